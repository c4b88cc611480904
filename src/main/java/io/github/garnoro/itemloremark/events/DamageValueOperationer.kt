/*
 * Read and write access to a damage event's per-modifier amounts and the damage values derived
 * from them.
 */
package io.github.garnoro.itemloremark.events

import io.github.garnoro.itemloremark.entitys.DamageModifier
import org.bukkit.entity.Player

interface DamageValueOperationer {

    val originalDamager: Player?

    val finalDamage: Double

    val attackDamage: Double

    val magicDamage: Double

    val originalDamage: Double

    fun getDamage(type: DamageModifier): Double?

    fun setDamage(type: DamageModifier, damage: Double)

}
