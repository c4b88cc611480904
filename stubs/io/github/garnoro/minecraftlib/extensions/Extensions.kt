// Small working replacement for the maker's helper library, which no registry serves: only what the
// plug-in calls.
package io.github.garnoro.minecraftlib.extensions

import org.bukkit.entity.Entity
import org.bukkit.entity.Player
import org.bukkit.entity.Projectile
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

fun <T> List<T>.containsWith(predicate: (T) -> Boolean): Boolean = any(predicate)

/** The classes under the packages, in the class directory that the type was loaded from. */
fun getAllClass(type: Class<*>, packages: List<String>): List<Class<*>> {
    val source = File(type.protectionDomain.codeSource.location.toURI())
    return source.walk().map { it.relativeTo(source).invariantSeparatorsPath }.filter { it.endsWith(".class") }
        .map { it.removeSuffix(".class").replace('/', '.') }
        .filter { name -> packages.any { name.startsWith("$it.") } }
        .map { Class.forName(it, false, type.classLoader) }.toList()
}

/** A projectile's shooter, else the entity itself. */
fun Entity.getOriginalDamager(): Entity = (this as? Projectile)?.shooter ?: this

fun Double.convertDecimal(scale: Int): Double = BigDecimal.valueOf(this).setScale(scale, RoundingMode.HALF_UP).toDouble()

fun Entity.getEntityName(): String = name

fun Player.sendColorMessage(text: String) {
    sendMessage(text.replace(Regex("&([0-9a-fk-orA-FK-OR])"), "§$1"))
}
