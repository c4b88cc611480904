// Stand-in for the Bukkit server API (no Minecraft server can be had here): only what the plug-in calls.
package org.bukkit.plugin.java

import org.bukkit.Server

abstract class JavaPlugin {

    lateinit var server: Server

    open fun onEnable() {}

    open fun onDisable() {}

}
