/*
 * Subscribes to DamageEvent on the bus and sends a chat breakdown to the player involved. An
 * attacking player gets the damage parts plus the damage dealt and estimated remaining health.
 * Otherwise a victim player gets the damage parts, its armor values and the damage taken. When
 * neither side is a Player, nothing is sent.
 */
package io.github.garnoro.itemloremark.listeners

import io.github.garnoro.itemloremark.entitys.DamageModifier.ATTACK_ARMOR
import io.github.garnoro.itemloremark.entitys.DamageModifier.MAGIC_ARMOR
import io.github.garnoro.itemloremark.entitys.DamageModifier.TRUE_DAMAGE
import io.github.garnoro.itemloremark.events.DamageEvent
import io.github.garnoro.itemloremark.events.DamageValueOperationer
import io.github.garnoro.minecraftlib.extensions.convertDecimal
import io.github.garnoro.minecraftlib.extensions.getEntityName
import io.github.garnoro.minecraftlib.extensions.getOriginalDamager
import io.github.garnoro.minecraftlib.extensions.sendColorMessage
import io.github.garnoro.minecraftlib.utils.LivingEntityUtils
import org.bukkit.entity.Player
import org.greenrobot.eventbus.Subscribe

@Suppress("unused")
object DamageEntityListeners {

    @Subscribe
    fun onDamage(event: DamageEvent) {
        // The Player check uses the resolved original damager, while the victim's message names
        // event.damager itself.
        val damager = event.damager.getOriginalDamager()
        val entity = event.entity
        // Rounds to two decimals. If no lore set a damage and nothing positive is left, the message
        // falls back to the unrounded originalDamage.
        val finalDamage = event.finalDamage.convertDecimal(2).let {
            if (it > 0 || event.hasValidLore) {
                it
            } else event.originalDamage
        }
        if (damager is Player) {
            // Estimated from current health minus the shown damage. With health 20 and finalDamage
            // 25 this is -5, so hp shows 0.
            val health = LivingEntityUtils.getHealth(entity) - finalDamage
            // Typed Any because it holds either the Int 0 or a rounded Double.
            val hp: Any = if (health < 0) {
                0
            } else health.convertDecimal(2)

            sendDamageMessage(damager, event)

            damager.sendColorMessage("&b你对 ${entity.getEntityName()} 造成了 $finalDamage 点伤害, 对方剩余: $hp")
        } else if (entity is Player) {
            sendDamageMessage(entity, event)
            sendArmorMessage(entity, event)

            entity.sendColorMessage("&b${damager.getEntityName()} 对你造成了 $finalDamage 点伤害")
        }

    }

    private fun sendDamageMessage(target: Player, event: DamageValueOperationer) {
        target.sendColorMessage("&b物理伤害: ${event.attackDamage}")
        target.sendColorMessage("&b魔法伤害: ${event.magicDamage}")
        // True damage is shown separately because finalDamage leaves it out.
        target.sendColorMessage("&b真实伤害: ${event.getDamage(TRUE_DAMAGE) ?: 0.0}")
    }

    private fun sendArmorMessage(target: Player, event: DamageValueOperationer) {
        target.sendColorMessage("&b物理防御: ${event.getDamage(ATTACK_ARMOR) ?: 0.0}")
        target.sendColorMessage("&b魔法防御: ${event.getDamage(MAGIC_ARMOR) ?: 0.0}")
    }

}
