/*
 * Special damage effects; CRIT is the only one declared.
 */
package io.github.garnoro.itemloremark.entitys

enum class DamageSpecial {

    CRIT

}
