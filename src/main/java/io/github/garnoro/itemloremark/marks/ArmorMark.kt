/*
 * Replaces a damaged player's armor with the ranged value read from this mark's lore on that
 * player. It clears the original armor and stores the value as ATTACK_ARMOR on the DamageEvent.
 */
package io.github.garnoro.itemloremark.marks

import io.github.garnoro.itemloremark.AbstractLoreMark
import io.github.garnoro.itemloremark.entitys.DamageModifier
import io.github.garnoro.itemloremark.events.DamageEvent
import io.github.garnoro.minecraftlib.utils.PlayerUtils
import org.bukkit.entity.Player
import org.greenrobot.eventbus.Subscribe

class ArmorMark : AbstractLoreMark() {

    override var name: String = "armor"
    override var text: String = "护甲"

    /**
     * Priority 9 runs after the priority-10 marks that set the damage values. Targets that are not
     * players are skipped.
     */
    @Subscribe(priority = 9)
    fun onDamage(event: DamageEvent) {
        (event.entity as? Player)?.let { player ->
            PlayerUtils.getPlayerMarkRangeValue(player, loreRegex)?.let { value ->
                event.clearOriginalArmor()
                event.setDamage(DamageModifier.ATTACK_ARMOR, value)
            }
        }
    }

}
