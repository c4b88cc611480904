// Example, not part of the plug-in: plays a Bukkit server's part on the stand-ins in stubs/. It loads
// the plug-in that plugin.yml names, enables it, delivers one hit built from the arguments, applies
// the final damage unless the hit was cancelled, and disables the plug-in.
import org.bukkit.Server
import org.bukkit.entity.LivingEntity
import org.bukkit.entity.Player
import org.bukkit.entity.Projectile
import org.bukkit.event.entity.EntityDamageByEntityEvent
import org.bukkit.event.entity.EntityDamageEvent.DamageModifier
import org.bukkit.inventory.ItemMeta
import org.bukkit.inventory.ItemStack
import org.bukkit.plugin.java.JavaPlugin

/** Loads the class that plugin.yml names as main and enables it on the server. */
fun loadPlugin(server: Server): JavaPlugin {
    val main = JavaPlugin::class.java.getResource("/plugin.yml")!!.readText().lines()
        .first { it.startsWith("main:") }.substringAfter(':').trim()
    return (Class.forName(main).getDeclaredConstructor().newInstance() as JavaPlugin).also {
        it.server = server
        it.onEnable()
    }
}

fun main(args: Array<String>) {
    fun values(flag: String) = args.indices.filter { args[it] == flag }.map { args[it + 1] }
    val attacker = if ("--mob-attacker" in args) LivingEntity("Zombie") else Player("Attacker")
    val victim = if ("--mob-victim" in args) LivingEntity("Zombie") else Player("Victim")
    (attacker as? Player)?.inventory?.itemInMainHand = ItemStack(ItemMeta(values("--attacker")))
    (victim as? Player)?.inventory?.armorContents = arrayOf(ItemStack(ItemMeta(values("--victim"))))
    val damager = if ("--arrow" in args) Projectile("Arrow", attacker) else attacker
    val modifiers = mapOf(
        DamageModifier.BASE to (values("--damage").lastOrNull()?.toDouble() ?: 6.0),
        DamageModifier.ARMOR to (values("--armor").lastOrNull()?.toDouble() ?: 0.0)
    )

    val server = Server()
    val plugin = loadPlugin(server)
    val event = EntityDamageByEntityEvent(damager, victim, modifiers)
    val before = victim.health
    server.pluginManager.callEvent(event)
    if (!event.isCancelled) {
        victim.health = maxOf(0.0, victim.health - event.finalDamage)
    }
    println("cancelled: ${event.isCancelled}, final damage: ${event.finalDamage}, ${victim.name} health: $before -> ${victim.health}")
    plugin.onDisable()
}
