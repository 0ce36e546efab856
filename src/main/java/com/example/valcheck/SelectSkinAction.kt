/*
 * A no-argument callback that, when invoked, makes its fixed skin the current selection in the
 * shared state.
 */
package com.example.valcheck

import androidx.compose.runtime.MutableState

internal class SelectSkinAction(
    private val skin: SkinItem,
    private val selectedSkin: MutableState<SkinItem>
) : () -> Unit {
    fun selectSkin() {
        selectedSkin.value = skin
    }

    override operator fun invoke() {
        selectSkin()
    }
}
