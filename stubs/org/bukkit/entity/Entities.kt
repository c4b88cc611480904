// Stand-in for the Bukkit server API (no Minecraft server can be had here): plain classes, so that a
// player or a mob can be created directly.
package org.bukkit.entity

import org.bukkit.inventory.PlayerInventory

open class Entity(val name: String)

open class LivingEntity(name: String, var health: Double = 20.0) : Entity(name)

open class Player(name: String) : LivingEntity(name) {

    val inventory = PlayerInventory()

    open fun sendMessage(message: String) {
        println("[$name] $message")
    }

}

open class Projectile(name: String, val shooter: LivingEntity?) : Entity(name)
