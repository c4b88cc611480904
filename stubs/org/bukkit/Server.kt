// Stand-in for the Bukkit server API (no Minecraft server can be had here): only what the plug-in calls.
package org.bukkit

import org.bukkit.plugin.PluginManager

class Server {

    val pluginManager = PluginManager()

}
