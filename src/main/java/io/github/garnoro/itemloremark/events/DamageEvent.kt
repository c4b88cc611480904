/*
 * Holds the damage amounts, keyed by DamageModifier, for one damager hitting one living entity,
 * and is posted on a greenrobot EventBus. Subscribers read the derived attack, magic and original
 * damage values and write amounts through setDamage. Writing any non-original modifier flags the
 * event as carrying lore damage. executeDamage hands each positive amount back to its modifier.
 * cancelPost stops delivery to later subscribers, and the specials map gathers extra per-special
 * data merged key by key.
 */
package io.github.garnoro.itemloremark.events

import io.github.garnoro.itemloremark.entitys.DamageModifier
import io.github.garnoro.itemloremark.entitys.DamageModifier.ATTACK
import io.github.garnoro.itemloremark.entitys.DamageModifier.ATTACK_ARMOR
import io.github.garnoro.itemloremark.entitys.DamageModifier.MAGIC
import io.github.garnoro.itemloremark.entitys.DamageModifier.MAGIC_ARMOR
import io.github.garnoro.itemloremark.entitys.DamageModifier.ORIGIANL_ARMOR
import io.github.garnoro.itemloremark.entitys.DamageModifier.ORIGIANL_ATTACK
import io.github.garnoro.itemloremark.entitys.DamageSpecial
import io.github.garnoro.itemloremark.entitys.DynamicContainer
import io.github.garnoro.itemloremark.entitys.IDynamicContainer
import io.github.garnoro.itemloremark.utils.MarkUtils
import io.github.garnoro.minecraftlib.extensions.getOriginalDamager
import org.bukkit.entity.Entity
import org.bukkit.entity.LivingEntity
import org.bukkit.entity.Player
import org.greenrobot.eventbus.EventBus

class DamageEvent(
    val eventBus: EventBus,
    val damager: Entity,
    val entity: LivingEntity,
    modifier: Map<DamageModifier, Double>
) : DamageValueOperationer, DamageSpecialOperationer, EventCanceler {

    /**
     * Wraps a single modifier and amount in a one-entry map, so DamageEvent(bus, a, b, MAGIC, 5.0)
     * starts with only MAGIC set to 5.0.
     */
    constructor(
        eventBus: EventBus,
        damager: Entity,
        entity: LivingEntity,
        type: DamageModifier,
        damage: Double
    ) : this(eventBus, damager, entity, mapOf(Pair(type, damage)))

    var cancelled: Boolean = false

    /**
     * Resolves the damager through getOriginalDamager and yields null whenever the result is not a
     * Player.
     */
    override val originalDamager: Player? get() = damager.getOriginalDamager() as? Player

    /**
     * Only attack (the original damage where no ATTACK is set) and magic after armor count here.
     * TRUE_DAMAGE and other modifiers are left out.
     * Example: ATTACK 10, ATTACK_ARMOR 4, MAGIC 5 gives fixDamage(6) + fixDamage(5).
     */
    override val finalDamage: Double get() = attackDamage + magicDamage

    /**
     * Falls back to originalDamage only when ATTACK is absent. With no ATTACK, ORIGIANL_ATTACK 8,
     * ORIGIANL_ARMOR 2 and ATTACK_ARMOR 1, this gives fixDamage(fixDamage(6) - 1).
     */
    override val attackDamage: Double get() {
        val attack = damageTypes[ATTACK] ?: originalDamage
        val armor = damageTypes.getOrDefault(ATTACK_ARMOR, 0.0)
        return MarkUtils.fixDamage(attack - armor)
    }

    /**
     * A missing entry counts as 0, so with no MAGIC and MAGIC_ARMOR 3 this gives fixDamage(-3).
     */
    override val magicDamage: Double get() {
        val magic = damageTypes.getOrDefault(MAGIC, 0.0)
        val armor = damageTypes.getOrDefault(MAGIC_ARMOR, 0.0)
        return MarkUtils.fixDamage(magic - armor)
    }

    /**
     * setDamage only ever turns this on; this class never turns it back off.
     */
    var hasValidLore: Boolean = false

    private val damageTypes: MutableMap<DamageModifier, Double> = mutableMapOf()

    val specials: MutableMap<DamageSpecial, IDynamicContainer> = mutableMapOf()

    /**
     * This must stay below the damageTypes declaration, because initializers run in source order.
     * The caller's map is copied, so later setDamage calls leave it untouched.
     */
    init {
        damageTypes.putAll(modifier)
    }

    /**
     * Returns null for an unset modifier, while the derived properties treat unset as 0.
     */
    override fun getDamage(type: DamageModifier): Double? {
        return damageTypes[type]
    }

    override val originalDamage: Double get() {
        val attack = damageTypes.getOrDefault(ORIGIANL_ATTACK, 0.0)
        val armor = damageTypes.getOrDefault(ORIGIANL_ARMOR, 0.0)
        return MarkUtils.fixDamage(attack - armor)
    }

    override fun setDamage(type: DamageModifier, damage: Double) {
        // any modifier other than the original ones marks this event as carrying lore damage
        if (!hasValidLore && !type.hasOriginalModifier()) {
            hasValidLore = true
        }
        damageTypes[type] = damage
    }

    /**
     * Stores 0 rather than removing the key, so executeDamage skips it while getDamage still
     * returns 0.0.
     */
    fun clearOriginalDamage() {
        setDamage(ORIGIANL_ATTACK, 0.0)
    }

    fun clearOriginalArmor() {
        setDamage(ORIGIANL_ARMOR, 0.0)
    }

    /**
     * Zero and negative amounts are skipped. Order follows insertion order of the underlying
     * linked map. filter builds a list before any modifier runs.
     */
    fun executeDamage() {
        damageTypes.entries.filter { it.value > 0 }.forEach {
            it.key.executeDamage(this, it.value)
        }
    }

    /**
     * greenrobot only allows this from a subscriber that is currently handling this event on the
     * posting thread.
     */
    override fun cancelPost() {
        eventBus.cancelEventDelivery(this)
    }

    override fun toString(): String {
        return "DamageEvent(damager=$damager, entity=$entity, hasValidLore=$hasValidLore, damageTypes=$damageTypes)"
    }

    override fun getSpecialData(special: DamageSpecial): IDynamicContainer? {
        return specials[special]
    }

    /**
     * The container is created on first use, so even an empty data map makes containsSpecial true.
     * Existing keys are overwritten and others kept.
     */
    override fun setSpecial(special: DamageSpecial, data: Map<String, Any>) {
        val container = specials.getOrPut(special) { DynamicContainer() }
        for ((k, v) in data) {
            container.set(k, v)
        }
    }

    /**
     * Ignores eventBus, cancelled and specials, matching hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DamageEvent

        if (damager != other.damager) return false
        if (entity != other.entity) return false
        if (hasValidLore != other.hasValidLore) return false
        if (damageTypes != other.damageTypes) return false

        return true
    }

    override fun hashCode(): Int {
        var result = damager.hashCode()
        result = 31 * result + entity.hashCode()
        result = 31 * result + hasValidLore.hashCode()
        result = 31 * result + damageTypes.hashCode()
        return result
    }

}
