/*
 * Special-data access for a damage event; containsSpecial is derived from getSpecialData returning
 * non-null.
 */
package io.github.garnoro.itemloremark.events

import io.github.garnoro.itemloremark.entitys.DamageSpecial
import io.github.garnoro.itemloremark.entitys.IDynamicContainer

interface DamageSpecialOperationer {

    fun containsSpecial(special: DamageSpecial): Boolean {
        return getSpecialData(special) != null
    }

    fun getSpecialData(special: DamageSpecial): IDynamicContainer?

    fun setSpecial(special: DamageSpecial, data: Map<String, Any>)

}
