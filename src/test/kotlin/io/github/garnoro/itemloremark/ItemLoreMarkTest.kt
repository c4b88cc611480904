/*
 * Runs whole hits through the loaded plug-in. Hits.hit sends an EntityDamageByEntityEvent with
 * BASE 6.0 and ARMOR 0.0 unless overridden, and TestPlayer puts the given lore on the held item
 * and records its messages. The tests assert on the modifiers, on finalDamage (the sum of BASE and
 * ARMOR), on cancellation, on health and on the recorded messages. The plug-in stays loaded for
 * the whole run, so each test makes its own players.
 */
package io.github.garnoro.itemloremark

import io.github.garnoro.itemloremark.Hits.hit
import org.bukkit.entity.Entity
import org.bukkit.entity.LivingEntity
import org.bukkit.entity.Projectile
import org.bukkit.event.entity.EntityDamageEvent.DamageModifier.ARMOR
import org.bukkit.event.entity.EntityDamageEvent.DamageModifier.BASE
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ItemLoreMarkTest {

    @Test
    fun `attack replaces the vanilla damage`() {
        // Without lore, BASE 6 and ARMOR -2 would give 4. The lore attack of 10 replaces BASE and
        // zeroes ARMOR.
        val event = hit(TestPlayer("A", "攻击力: 10"), TestPlayer("V"), armor = -2.0)
        assertEquals(10.0, event.getDamage(BASE))
        assertEquals(0.0, event.getDamage(ARMOR))
    }

    @Test
    fun `magic attack is reduced by magic armour`() {
        // The magic attack of 8 minus the magic defence of 3 gives 5.
        assertEquals(5.0, hit(TestPlayer("A", "魔法攻击: 8"), TestPlayer("V", "魔法防御: 3")).finalDamage)
    }

    @Test
    fun `true damage lowers the victim's health directly`() {
        val victim = TestPlayer("V")
        val event = hit(TestPlayer("A", "真实伤害: 5"), victim)
        // Health drops from 20 to 15 during the hit. finalDamage stays 0, so the server's own
        // damage step adds nothing more.
        assertEquals(15.0, victim.health)
        assertEquals(0.0, event.finalDamage)
    }

    @Test
    fun `armour on the victim reduces the attack`() {
        // The attack of 10 minus the armour of 3 gives 7.
        assertEquals(7.0, hit(TestPlayer("A", "攻击力: 10"), TestPlayer("V", "护甲: 3")).finalDamage)
    }

    @Test
    fun `a crit scales the attack and tells the attacker`() {
        val attacker = TestPlayer("A", "攻击力: 10", "暴击: 100%", "暴击倍率: 50%")
        // A 100% chance makes the crit certain, and 10 scaled by 1 + 50% gives 15.
        assertEquals(15.0, hit(attacker, TestPlayer("V")).finalDamage)
        assertEquals("此次攻击触发暴击效果, 伤害达到: 15.0", attacker.messages.first())
        // With no attack line, the expected 6.0 is neither 6 + -2 nor 6 scaled by 1.5.
        assertEquals(6.0, hit(TestPlayer("A", "暴击: 100%", "暴击倍率: 50%"), TestPlayer("V"), armor = -2.0).finalDamage)
    }

    @Test
    fun `a dodge cancels the hit and tells only the victim`() {
        val attacker = TestPlayer("A", "攻击力: 10")
        val victim = TestPlayer("V", "闪避: 100%")
        val event = hit(attacker, victim)
        // A 100% chance makes the dodge certain.
        assertTrue(event.isCancelled)
        assertEquals(listOf("§b成功闪避 A 的伤害"), victim.messages)
        assertEquals(emptyList<String>(), attacker.messages)
    }

    @Test
    fun `players are told the damage report`() {
        val attacker = TestPlayer("A", "攻击力: 10")
        // Hits.hit applies no damage itself, so the remaining 10.0 is the mob's 20 minus the 10
        // dealt.
        hit(attacker, LivingEntity("Zombie"))
        assertEquals(
            listOf("§b物理伤害: 10.0", "§b魔法伤害: 0.0", "§b真实伤害: 0.0", "§b你对 Zombie 造成了 10.0 点伤害, 对方剩余: 10.0"),
            attacker.messages
        )
        val victim = TestPlayer("V", "护甲: 2")
        // The mob's BASE of 6 minus the armour of 2 gives 4. The victim's report also lists its
        // defences.
        assertEquals(4.0, hit(LivingEntity("Zombie"), victim).finalDamage)
        assertEquals(
            listOf("§b物理伤害: 4.0", "§b魔法伤害: 0.0", "§b真实伤害: 0.0", "§b物理防御: 2.0", "§b魔法防御: 0.0", "§bZombie 对你造成了 4.0 点伤害"),
            victim.messages
        )
        val armoured = TestPlayer("V", "护甲: 10")
        hit(LivingEntity("Zombie"), armoured)
        // Armour of 10 exceeds the BASE of 6, so the report shows 0.0, not a negative amount.
        assertEquals("§bZombie 对你造成了 0.0 点伤害", armoured.messages.last())
    }

    @Test
    fun `an arrow carries its shooter's lore`() {
        val shooter = TestPlayer("A", "攻击力: 10")
        // The shooter's lore supplies the attack, and the report goes to the shooter.
        assertEquals(10.0, hit(Projectile("Arrow", shooter), TestPlayer("V")).getDamage(BASE))
        assertFalse(shooter.messages.isEmpty())
    }

    @Test
    fun `hits the marks leave alone keep the server's damage`() {
        val plain = TestPlayer("A")
        val noLore = hit(plain, TestPlayer("V"), armor = -2.0)
        // With no lore, the server's 6 + -2 = 4 is kept, ARMOR stays at -2, and the report still
        // gives 20 - 4 = 16.
        assertEquals(4.0, noLore.finalDamage)
        assertEquals(-2.0, noLore.getDamage(ARMOR))
        assertEquals("§b你对 V 造成了 4.0 点伤害, 对方剩余: 16.0", plain.messages.last())
        val attacker = TestPlayer("A", "攻击力: 10")
        // A boat is not a LivingEntity, so the lore is ignored: damage stays 6 and no report is
        // sent.
        assertEquals(6.0, hit(attacker, Entity("Boat")).finalDamage)
        assertTrue(attacker.messages.isEmpty())
        // A magic attack of 0 and a magic defence with no magic attack both leave the 6.0
        // unchanged.
        assertEquals(6.0, hit(TestPlayer("A", "魔法攻击: 0"), TestPlayer("V")).finalDamage)
        assertEquals(6.0, hit(LivingEntity("Zombie"), TestPlayer("V", "魔法防御: 3")).finalDamage)
    }

}
