/*
 * Invoking sends the stored id wrapped in colons to the callback: "abc" becomes ":abc:".
 */
package com.example.valcheck

class EmojiIdClickAction(
    private val onSelected: (String) -> Unit,
    private val id: String
) : () -> Unit {
    override fun invoke() {
        emitSelectedId()
    }

    fun emitSelectedId() {
        onSelected(":$id:")
    }
}
