// Stand-in for the Bukkit server API (no Minecraft server can be had here): only what the plug-in calls.
package org.bukkit.plugin

import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.plugin.java.JavaPlugin

class PluginManager {

    private val listeners = mutableListOf<Listener>()

    fun registerEvents(listener: Listener, plugin: JavaPlugin) {
        listeners += listener
    }

    /** Calls every @EventHandler method that takes the event, lowest priority first. */
    fun callEvent(event: Any) {
        listeners.flatMap { listener ->
            listener.javaClass.methods
                .filter { it.isAnnotationPresent(EventHandler::class.java) && it.parameterTypes.singleOrNull()?.isInstance(event) == true }
                .map { listener to it }
        }.sortedBy { it.second.getAnnotation(EventHandler::class.java).priority }
            .forEach { (listener, method) -> method.invoke(listener, event) }
    }

}
