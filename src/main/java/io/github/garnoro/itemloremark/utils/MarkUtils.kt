/*
 * Clamps negative damage to zero and leaves other values unchanged.
 */
package io.github.garnoro.itemloremark.utils

object MarkUtils {

    fun fixDamage(damage: Double): Double {
        // NaN fails this check and is returned as is.
        return if (damage < 0) {
            0.0
        } else damage
    }

}
