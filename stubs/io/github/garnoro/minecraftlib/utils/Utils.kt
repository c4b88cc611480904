// Small working replacement for the maker's helper library, which no registry serves: only what the
// plug-in calls.
package io.github.garnoro.minecraftlib.utils

import org.bukkit.entity.LivingEntity
import org.bukkit.entity.Player
import kotlin.random.Random

object LivingEntityUtils {

    fun getHealth(entity: LivingEntity): Double = entity.health

    fun setHealth(entity: LivingEntity, health: Double) {
        entity.health = health
    }

}

object RandomUtils {

    /** True with a chance of percent in 100. */
    fun randomPercent(percent: Double): Boolean = Random.nextDouble(100.0) < percent

}

/**
 * Reads marks from the lore lines of the player's held item and armour that match a regex, such as
 * "攻击力[ ]*:.*". Each adds up its matching lines and gives null when no line matches; a line with
 * no number adds nothing.
 */
object PlayerUtils {

    private val number = Regex("""(-?\d+(?:\.\d+)?)(?:\s*-\s*(-?\d+(?:\.\d+)?))?""")

    /** "真实伤害: 5" gives 5.0. */
    fun getPlayerMarkValue(player: Player, regex: String): Double? =
        sumMarks(player, regex) { it.groupValues[1].toDouble() }

    /** "暴击: 25%" gives 25.0. */
    fun getPlayerMarkPercentValue(player: Player, regex: String): Double? = getPlayerMarkValue(player, regex)

    /** "攻击力: 10-12" gives a random value from 10 to 12; a single number gives that number. */
    fun getPlayerMarkRangeValue(player: Player, regex: String): Double? = sumMarks(player, regex) {
        val min = it.groupValues[1].toDouble()
        val max = it.groupValues[2].toDoubleOrNull() ?: min
        if (max > min) Random.nextDouble(min, max) else min
    }

    private fun sumMarks(player: Player, regex: String, value: (MatchResult) -> Double): Double? {
        val pattern = Regex(regex)
        val lines = (player.inventory.armorContents.toList() + player.inventory.itemInMainHand)
            .flatMap { it?.itemMeta?.lore.orEmpty() }
            .filter { pattern.matches(it) }
        return if (lines.isEmpty()) null else lines.sumOf { line -> number.find(line)?.let(value) ?: 0.0 }
    }

}
