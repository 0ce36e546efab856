/*
 * Zero-argument action that, when invoked, hands its stored emoji string to the callback.
 */
package com.example.valcheck

class EmojiClickAction(
    private val onSelected: (String) -> Unit,
    private val emoji: String
) : () -> Unit {
    override fun invoke() {
        emitSelected()
    }

    fun emitSelected() {
        onSelected(emoji)
    }
}
