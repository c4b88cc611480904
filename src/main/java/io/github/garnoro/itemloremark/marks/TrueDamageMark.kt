/*
 * Converts a damaging player's hit into true damage. The original damage is cleared and their lore
 * value is stored as TRUE_DAMAGE, read through getPlayerMarkValue rather than the range form.
 */
package io.github.garnoro.itemloremark.marks

import io.github.garnoro.itemloremark.AbstractLoreMark
import io.github.garnoro.itemloremark.entitys.DamageModifier
import io.github.garnoro.itemloremark.events.DamageEvent
import io.github.garnoro.minecraftlib.utils.PlayerUtils
import org.greenrobot.eventbus.Subscribe

class TrueDamageMark : AbstractLoreMark() {

    override var name: String = "trueDamage"
    override var text: String = "真实伤害"

    /**
     * Shares priority 10 with DamageMark and MagicMark, so priority alone does not fix their order
     * relative to each other.
     */
    @Subscribe(priority = 10)
    fun onDamage(event: DamageEvent) {
        val damager = event.originalDamager ?: return
        PlayerUtils.getPlayerMarkValue(damager, loreRegex)?.let { value ->
            event.clearOriginalDamage()
            event.setDamage(DamageModifier.TRUE_DAMAGE, value)
        }
    }

}
