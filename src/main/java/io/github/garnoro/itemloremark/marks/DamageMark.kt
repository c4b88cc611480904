/*
 * Replaces a damaging player's base attack with the ranged value from their lore. It clears the
 * original damage and stores the value as ATTACK.
 */
package io.github.garnoro.itemloremark.marks

import io.github.garnoro.itemloremark.AbstractLoreMark
import io.github.garnoro.itemloremark.entitys.DamageModifier
import io.github.garnoro.itemloremark.events.DamageEvent
import io.github.garnoro.minecraftlib.utils.PlayerUtils
import org.greenrobot.eventbus.Subscribe

class DamageMark : AbstractLoreMark() {

    override var name: String = "damage"
    override var text: String = "攻击力"

    /**
     * Priority 10 places this before CritEffectMark, which reads ATTACK to scale a crit.
     */
    @Subscribe(priority = 10)
    fun onDamageEntity(event: DamageEvent) {
        val damager = event.originalDamager ?: return
        PlayerUtils.getPlayerMarkRangeValue(damager, loreRegex)?.let { value ->
            event.clearOriginalDamage()
            event.setDamage(DamageModifier.ATTACK, value)
        }
    }

}
