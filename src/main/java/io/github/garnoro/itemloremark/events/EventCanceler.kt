/*
 * Lets a subscriber stop further delivery of the current event.
 */
package io.github.garnoro.itemloremark.events

interface EventCanceler {

    fun cancelPost()

}
