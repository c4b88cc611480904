/*
 * Plugin entry point. On enable it finds every direct AbstractLoreMark subclass in the package and
 * creates one instance of each. It registers each instance as a Bukkit listener, calls init on it,
 * and adds the instances that have @Subscribe methods to the EventBus. At HIGHEST priority, each
 * entity-on-living-entity hit becomes a DamageEvent posted on the EventBus, and the subscribers'
 * result is then written back into the Bukkit event. On disable it calls destory on every mark.
 */
package io.github.garnoro.itemloremark

import io.github.garnoro.itemloremark.events.DamageEvent
import io.github.garnoro.itemloremark.entitys.DamageModifier
import io.github.garnoro.itemloremark.listeners.DamageEntityListeners
import io.github.garnoro.minecraftlib.extensions.containsWith
import io.github.garnoro.minecraftlib.extensions.getAllClass
import org.bukkit.entity.LivingEntity
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.entity.EntityDamageByEntityEvent
import org.bukkit.event.entity.EntityDamageEvent
import org.bukkit.plugin.java.JavaPlugin
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ItemLoreMark : JavaPlugin(), Listener {

    private lateinit var marks: List<AbstractLoreMark>

    override fun onEnable() {
        // Registers this plugin so that onDamageForward receives Bukkit damage events.
        server.pluginManager.registerEvents(this, this)
        EventBus.getDefault().register(DamageEntityListeners)
        // Instantiate every direct subclass of AbstractLoreMark found in the plugin package
        marks = getAllClass(this::class.java, listOf("io.github.garnoro.itemloremark"))
                .filter { it.superclass == AbstractLoreMark::class.java }
                .map { it.newInstance() as AbstractLoreMark }
        // A mark's init runs only after its Bukkit listener registration.
        marks.forEach {
            server.pluginManager.registerEvents(it, this)
            it.init(this)
        }
        // Only marks that declare @Subscribe methods can be registered on the EventBus
        marks.filter {
            it.javaClass.methods.toList().containsWith {
                it.getAnnotation(Subscribe::class.java) != null
            }
        }.forEach {
            EventBus.getDefault().register(it)
        }
    }

    override fun onDisable() {
        marks.forEach {
            it.destory(this)
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    fun onDamageForward(event: EntityDamageByEntityEvent) {
        // Non-living victims return early and keep vanilla damage unchanged.
        val entity = event.entity as? LivingEntity ?: return
        // Example: finalDamage 6 with an ARMOR modifier of -2 gives ORIGIANL_ATTACK 8, the damage
        // before armor.
        val damageEvent = DamageEvent(
                EventBus.getDefault(),
                event.damager,
                entity,
                mapOf(DamageModifier.ORIGIANL_ATTACK to event.finalDamage - event.getDamage(EntityDamageEvent.DamageModifier.ARMOR))
        )
        // Records the vanilla armor reduction, as a positive amount, before it is zeroed below, so
        // subscribers can still read it.
        damageEvent.setDamage(DamageModifier.ORIGIANL_ARMOR, -event.getDamage(EntityDamageEvent.DamageModifier.ARMOR))
        EventBus.getDefault().post(damageEvent)
        // A cancelled DamageEvent cancels the whole Bukkit hit.
        if (damageEvent.cancelled) {
            event.isCancelled = true
            return
        }
        // Vanilla damage is overridden only when the attack has valid lore.
        if (damageEvent.hasValidLore) {
            damageEvent.executeDamage()
            // Armor is zeroed so that vanilla armor does not reduce the damage that was already
            // computed a second time.
            event.setDamage(EntityDamageEvent.DamageModifier.ARMOR, 0.0)
            event.setDamage(EntityDamageEvent.DamageModifier.BASE, damageEvent.finalDamage)
        }
    }

}
