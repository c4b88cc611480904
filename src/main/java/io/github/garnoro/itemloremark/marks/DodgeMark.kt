/*
 * Gives a damaged player a chance, taken as a percentage from their lore, to dodge the hit. On
 * success the player is told who attacked, and the DamageEvent is cancelled.
 */
package io.github.garnoro.itemloremark.marks

import io.github.garnoro.itemloremark.AbstractLoreMark
import io.github.garnoro.itemloremark.events.DamageEvent
import io.github.garnoro.minecraftlib.extensions.getEntityName
import io.github.garnoro.minecraftlib.extensions.sendColorMessage
import io.github.garnoro.minecraftlib.utils.PlayerUtils
import io.github.garnoro.minecraftlib.utils.RandomUtils
import org.bukkit.entity.Player
import org.greenrobot.eventbus.Subscribe

class DodgeMark : AbstractLoreMark() {

    override var name: String = "dodge"
    override var text: String = "闪避"

    /**
     * Priority 99 is the highest among these marks, so the dodge roll comes before the others
     * receive the event.
     */
    @Subscribe(priority = 99)
    fun onDamage(event: DamageEvent) {
        (event.entity as? Player)?.let { player ->
            PlayerUtils.getPlayerMarkPercentValue(player, loreRegex)?.let { valuePercent ->
                if (RandomUtils.randomPercent(valuePercent)) {
                    player.sendColorMessage("&b成功闪避 ${event.damager.getEntityName()} 的伤害")
                    event.cancelled = true
                    // Runs only after the cancelled flag is set, so both calls happen together on
                    // every successful dodge.
                    event.cancelPost()
                }
            }
        }
    }

}
