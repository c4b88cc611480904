/*
 * Runtime class annotation that carries a mark's name and lore text.
 */
package io.github.garnoro.itemloremark

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class MarkMetadata(val name: String, val text: String)
