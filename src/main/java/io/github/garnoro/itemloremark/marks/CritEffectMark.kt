/*
 * Raises the attack damage of a hit that is already flagged as critical by the damager's
 * percentage lore value. It tells the damager the result and stores that percentage in the CRIT
 * special.
 */
package io.github.garnoro.itemloremark.marks

import io.github.garnoro.itemloremark.AbstractLoreMark
import io.github.garnoro.itemloremark.entitys.DamageModifier
import io.github.garnoro.itemloremark.entitys.DamageSpecial
import io.github.garnoro.itemloremark.events.DamageEvent
import io.github.garnoro.minecraftlib.extensions.sendColorMessage
import io.github.garnoro.minecraftlib.utils.PlayerUtils
import org.bukkit.entity.Player
import org.greenrobot.eventbus.Subscribe

class CritEffectMark : AbstractLoreMark() {

    override var name: String = "critEffect"
    override var text: String = "暴击倍率"

    /**
     * Priority 8 runs after CritMark, at priority 9, has had its chance to flag CRIT.
     */
    @Subscribe(priority = 8)
    fun onDamage(event: DamageEvent) {
        val damager = event.originalDamager ?: return
        if (!event.containsSpecial(DamageSpecial.CRIT)) {
            return
        }
        PlayerUtils.getPlayerMarkPercentValue(damager, loreRegex)?.let { valuePercent ->
            val curAttackDamage = event.getDamage(DamageModifier.ATTACK) ?: event.originalDamage
            // Zero or negative damage clears the original damage and skips the crit entirely.
            if (curAttackDamage <= 0.0) {
                event.clearOriginalDamage()
                return@let
            }
            // Adds the percentage on top of the current damage: 10 damage with a value of 50 gives
            // 10 + 10 × (50 / 100) = 15.
            val criticalAttackDamage = curAttackDamage + (curAttackDamage * (valuePercent / 100))
            damager.sendColorMessage("此次攻击触发暴击效果, 伤害达到: $criticalAttackDamage")
            event.setDamage(DamageModifier.ATTACK, criticalAttackDamage)
            event.setSpecial(DamageSpecial.CRIT, mapOf("effect" to valuePercent))
        }
    }

}
