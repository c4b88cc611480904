package io.github.garnoro.itemloremark.entitys

class DynamicContainer : IDynamicContainer {

    val data = mutableMapOf<String, Any>()

    override fun <T : Any> set(name: String, value: T) {
        data[name] = value
    }

    override fun <T> get(name: String): T? {
        // The cast is unchecked, so a wrong type T fails later, where the value is used.
        return data[name] as T?
    }

}
