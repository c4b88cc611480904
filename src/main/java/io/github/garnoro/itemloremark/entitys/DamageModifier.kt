/*
 * Kinds of damage components keyed in a DamageEvent. The ORIGIANL_ entries hold the vanilla
 * values.
 */
package io.github.garnoro.itemloremark.entitys

import io.github.garnoro.itemloremark.events.DamageEvent
import io.github.garnoro.itemloremark.utils.MarkUtils
import io.github.garnoro.minecraftlib.utils.LivingEntityUtils

enum class DamageModifier {

    ATTACK,
    MAGIC,
    ATTACK_ARMOR,
    MAGIC_ARMOR,

    ORIGIANL_ATTACK,
    ORIGIANL_ARMOR,

    TRUE_DAMAGE {
        // Takes the value straight from health, skipping armor; MarkUtils.fixDamage adjusts the
        // result first.
        override fun executeDamage(event: DamageEvent, value: Double) {
            LivingEntityUtils.setHealth(event.entity, MarkUtils.fixDamage(LivingEntityUtils.getHealth(event.entity) - value))
        }
    };

    /**
     * True only for ORIGIANL_ATTACK and ORIGIANL_ARMOR.
     */
    fun hasOriginalModifier(): Boolean {
        return arrayOf(
                ORIGIANL_ATTACK,
                ORIGIANL_ARMOR
        ).contains(this)
    }

    /**
     * Does nothing by default, so TRUE_DAMAGE is the only constant that acts directly.
     */
    open fun executeDamage(event: DamageEvent, value: Double) {

    }

}
