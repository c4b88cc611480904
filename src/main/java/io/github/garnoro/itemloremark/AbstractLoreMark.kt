/*
 * Base type for lore marks. Each mark is a Bukkit listener with a lore label and separator, and
 * has init and destory hooks that the plugin calls.
 */
package io.github.garnoro.itemloremark

import org.bukkit.event.Listener
import org.greenrobot.eventbus.EventBus

abstract class AbstractLoreMark : Listener {

    abstract var name: String
    abstract var text: String
    var splitChar: String = ":"

    open fun init(plugin: ItemLoreMark) {

    }

    open fun destory(plugin: ItemLoreMark) {

    }

    // Matches a lore line of the form "<text> <splitChar> <value>"
    protected val loreRegex: String
        get() = "$text[ ]*$splitChar.*"

    fun registerEvent() {
        EventBus.getDefault().register(this)
    }

}
