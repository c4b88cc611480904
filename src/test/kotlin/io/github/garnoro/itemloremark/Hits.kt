package io.github.garnoro.itemloremark

import loadPlugin
import org.bukkit.Server
import org.bukkit.entity.Entity
import org.bukkit.entity.Player
import org.bukkit.event.entity.EntityDamageByEntityEvent
import org.bukkit.event.entity.EntityDamageEvent.DamageModifier.ARMOR
import org.bukkit.event.entity.EntityDamageEvent.DamageModifier.BASE
import org.bukkit.inventory.ItemMeta
import org.bukkit.inventory.ItemStack

/** A player who keeps what it is told, with the lore lines on the item in its hand. */
class TestPlayer(name: String, vararg lore: String) : Player(name) {

    val messages = mutableListOf<String>()

    init {
        inventory.itemInMainHand = ItemStack(ItemMeta(lore.toList()))
    }

    override fun sendMessage(message: String) {
        messages += message
    }

}

/** The plug-in is enabled once per run, as the example enables it: EventBus.getDefault() is process-wide. */
object Hits {

    private val server = Server().also { loadPlugin(it) }

    fun hit(damager: Entity, victim: Entity, base: Double = 6.0, armor: Double = 0.0) =
        EntityDamageByEntityEvent(damager, victim, mapOf(BASE to base, ARMOR to armor))
            .also { server.pluginManager.callEvent(it) }

}
