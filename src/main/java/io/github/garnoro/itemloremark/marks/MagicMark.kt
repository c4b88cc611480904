/*
 * Turns a damaging player's hit into magic damage. It clears the original damage and stores their
 * ranged lore value as MAGIC.
 */
package io.github.garnoro.itemloremark.marks

import io.github.garnoro.itemloremark.AbstractLoreMark
import io.github.garnoro.itemloremark.entitys.DamageModifier
import io.github.garnoro.itemloremark.events.DamageEvent
import io.github.garnoro.minecraftlib.utils.PlayerUtils
import org.greenrobot.eventbus.Subscribe

class MagicMark : AbstractLoreMark() {

    override var name: String = "magic"
    override var text: String = "魔法攻击"

    @Subscribe(priority = 10)
    fun onDamage(event: DamageEvent) {
        val damager = event.originalDamager ?: return
        PlayerUtils.getPlayerMarkRangeValue(damager, loreRegex)?.let { value ->
            if (value <= 0) return
            event.clearOriginalDamage()
            event.setDamage(DamageModifier.MAGIC, value)
        }
    }

}
