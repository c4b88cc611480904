/*
 * Contract for a store keyed by name whose values are read back as nullable.
 */
package io.github.garnoro.itemloremark.entitys

interface IDynamicContainer {

    fun <T : Any> set(name: String, value: T)

    fun <T> get(name: String): T?

}
