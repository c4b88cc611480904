/*
 * Tests DamageEvent on its own, with no server or plug-in involved. Each test builds an event
 * whose ORIGIANL_ATTACK starts at 6.0, changes modifiers or specials, and then checks the totals,
 * the lore flag, the special data or the victim's health. Only the last test registers a handler
 * and posts the event.
 */
package io.github.garnoro.itemloremark

import io.github.garnoro.itemloremark.entitys.DamageModifier.ATTACK
import io.github.garnoro.itemloremark.entitys.DamageModifier.ATTACK_ARMOR
import io.github.garnoro.itemloremark.entitys.DamageModifier.MAGIC
import io.github.garnoro.itemloremark.entitys.DamageModifier.ORIGIANL_ARMOR
import io.github.garnoro.itemloremark.entitys.DamageModifier.ORIGIANL_ATTACK
import io.github.garnoro.itemloremark.entitys.DamageModifier.TRUE_DAMAGE
import io.github.garnoro.itemloremark.entitys.DamageSpecial.CRIT
import io.github.garnoro.itemloremark.events.DamageEvent
import io.github.garnoro.itemloremark.marks.CritEffectMark
import org.bukkit.entity.LivingEntity
import org.greenrobot.eventbus.EventBus
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class DamageEventTest {

    /**
     * JUnit makes a new instance for each test, so this victim always starts at the default health
     * of 20.0, which the executeDamage test checks against.
     */
    private val victim = LivingEntity("V")

    /**
     * The default bus is new on each call, so a handler registered in one test never sees another
     * test's event.
     */
    private fun event(bus: EventBus = EventBus(), damager: TestPlayer = TestPlayer("A")) =
        DamageEvent(bus, damager, victim, ORIGIANL_ATTACK, 6.0)

    @Test
    fun `attack below armour gives no damage`() {
        val event = event()
        event.setDamage(ATTACK, 2.0)
        event.setDamage(ATTACK_ARMOR, 5.0)
        // ATTACK 2 against ATTACK_ARMOR 5 leaves a shortfall of 3, which is expected to yield 0.0
        // rather than -3.0.
        assertEquals(0.0, event.finalDamage)
    }

    @Test
    fun `only lore modifiers mark the event and clearing leaves zero`() {
        val event = event()
        // The constructor sets ORIGIANL_ARMOR nowhere, so it reads null here and only reads 0.0
        // after clearing.
        assertNull(event.getDamage(ORIGIANL_ARMOR))
        event.clearOriginalArmor()
        event.clearOriginalDamage()
        assertEquals(0.0, event.getDamage(ORIGIANL_ARMOR))
        assertEquals(0.0, event.getDamage(ORIGIANL_ATTACK))
        // Clearing the original values alone leaves the flag false; setting a lore modifier such
        // as MAGIC turns it on.
        assertFalse(event.hasValidLore)
        event.setDamage(MAGIC, 1.0)
        assertTrue(event.hasValidLore)
    }

    @Test
    fun `specials merge and an empty one still counts`() {
        val event = event()
        // A special with an empty data map still counts as present.
        event.setSpecial(CRIT, mapOf())
        assertTrue(event.containsSpecial(CRIT))
        event.setSpecial(CRIT, mapOf("a" to 1))
        event.setSpecial(CRIT, mapOf("b" to 2))
        // The second setSpecial merges into the first instead of replacing it, so both keys
        // survive.
        assertEquals(1, event.getSpecialData(CRIT)!!.get<Int>("a"))
        assertEquals(2, event.getSpecialData(CRIT)!!.get<Int>("b"))
    }

    @Test
    fun `executeDamage skips amounts of zero or less`() {
        val event = event()
        // A negative amount must not heal the victim, so health stays at 20.0.
        event.setDamage(TRUE_DAMAGE, -5.0)
        event.executeDamage()
        assertEquals(20.0, victim.health)
    }

    @Test
    fun `crit effect with no attack clears the original damage`() {
        val bus = EventBus()
        bus.register(CritEffectMark())
        // The held item has one lore line with a 50% value. ATTACK is set to 0.0, and the mark is
        // expected to clear the 6.0 ORIGIANL_ATTACK and send no message.
        val attacker = TestPlayer("A", "暴击倍率: 50%")
        val event = event(bus, attacker)
        event.setDamage(ATTACK, 0.0)
        event.setSpecial(CRIT, mapOf())
        bus.post(event)
        assertEquals(0.0, event.getDamage(ORIGIANL_ATTACK))
        assertTrue(attacker.messages.isEmpty())
    }

}
