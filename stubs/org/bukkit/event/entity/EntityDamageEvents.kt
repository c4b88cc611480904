// Stand-in for the Bukkit server API (no Minecraft server can be had here): only what the plug-in calls.
package org.bukkit.event.entity

import org.bukkit.entity.Entity

open class EntityDamageEvent(val entity: Entity, modifiers: Map<DamageModifier, Double>) {

    private val modifiers = modifiers.toMutableMap()

    var isCancelled = false

    /** The sum of all modifiers; ARMOR is zero or negative. */
    val finalDamage: Double get() = modifiers.values.sum()

    fun getDamage(type: DamageModifier): Double = modifiers[type] ?: 0.0

    fun setDamage(type: DamageModifier, damage: Double) {
        modifiers[type] = damage
    }

    enum class DamageModifier { BASE, ARMOR }

}

class EntityDamageByEntityEvent(val damager: Entity, entity: Entity, modifiers: Map<DamageModifier, Double>) :
    EntityDamageEvent(entity, modifiers)
