/*
 * Binds one emoji to a callback, so invoking the handler passes that emoji to it.
 */
package com.example.valcheck

internal class EmojiClickHandler(private val onEmojiSelected: (String) -> Unit, private val emoji: String) : () -> Unit {
    fun selectEmoji() {
        onEmojiSelected(emoji)
    }

    override fun invoke() { selectEmoji() }
}
