/*
 * Click handler that forwards the skin's uuid to onSkinClick, and does nothing when that uuid is
 * null.
 */
package com.example.valcheck

internal class SkinClickAction(
    private val skin: StoreSkinItem,
    private val onSkinClick: (String) -> Unit
) : () -> Unit {

    override fun invoke() {
        val skinUuid = skin.uuid ?: return
        onSkinClick(skinUuid)
    }
}
