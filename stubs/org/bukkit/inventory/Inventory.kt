// Stand-in for the Bukkit server API (no Minecraft server can be had here): only what the library calls.
package org.bukkit.inventory

class PlayerInventory {

    var itemInMainHand: ItemStack? = null
    var armorContents: Array<ItemStack?> = arrayOfNulls(4)

}

class ItemStack(val itemMeta: ItemMeta? = null)

class ItemMeta(val lore: List<String>? = null)
