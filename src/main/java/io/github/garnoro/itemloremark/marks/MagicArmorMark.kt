/*
 * Applies a damaged player's magic defence from their lore, but only when the hit carries positive
 * MAGIC damage. It clears the original armor and records the value as MAGIC_ARMOR.
 */
package io.github.garnoro.itemloremark.marks

import io.github.garnoro.itemloremark.AbstractLoreMark
import io.github.garnoro.itemloremark.entitys.DamageModifier
import io.github.garnoro.itemloremark.events.DamageEvent
import io.github.garnoro.minecraftlib.utils.PlayerUtils
import org.bukkit.entity.Player
import org.greenrobot.eventbus.Subscribe

class MagicArmorMark : AbstractLoreMark() {

    override var name: String = "magicArmor"
    override var text: String = "魔法防御"

    @Subscribe(priority = 9)
    fun onDamage(event: DamageEvent) {
        (event.entity as? Player)?.let { player ->
            val damage = event.getDamage(DamageModifier.MAGIC)
            // MAGIC is set by MagicMark at priority 10, before this priority-9 handler runs. A
            // missing or non-positive value returns without touching the armor.
            if (damage == null || damage <= 0) return
            PlayerUtils.getPlayerMarkRangeValue(player, loreRegex)?.let { value ->
                event.clearOriginalArmor()
                event.setDamage(DamageModifier.MAGIC_ARMOR, value)
            }
        }
    }

}
