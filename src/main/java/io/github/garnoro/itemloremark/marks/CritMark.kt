/*
 * Treats the damager's percentage lore value as a chance to roll. On success it flags the hit with
 * a CRIT special, which CritEffectMark later reads at a lower priority.
 */
package io.github.garnoro.itemloremark.marks

import io.github.garnoro.itemloremark.AbstractLoreMark
import io.github.garnoro.itemloremark.entitys.DamageSpecial
import io.github.garnoro.itemloremark.events.DamageEvent
import io.github.garnoro.minecraftlib.utils.PlayerUtils
import io.github.garnoro.minecraftlib.utils.RandomUtils
import org.greenrobot.eventbus.Subscribe

class CritMark : AbstractLoreMark() {

    override var name: String = "crit"
    override var text: String = "暴击"

    @Subscribe(priority = 9)
    fun onDamage(event: DamageEvent) {
        val damager = event.originalDamager ?: return
        PlayerUtils.getPlayerMarkPercentValue(damager, loreRegex)?.let { valuePercent ->
            if (RandomUtils.randomPercent(valuePercent)) {
                // An empty map only marks the crit; CritEffectMark fills in the effect percentage
                // afterwards.
                event.setSpecial(DamageSpecial.CRIT, mapOf())
            }
        }
    }

}
