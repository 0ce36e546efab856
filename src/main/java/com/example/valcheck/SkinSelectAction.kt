/*
 * A callback with no arguments that, when invoked, passes its bound skin and the selection state
 * to setSkinState.
 */
package com.example.valcheck

import androidx.compose.runtime.MutableState

internal class SkinSelectAction(
    private val skin: com.example.valcheck.SkinItem,
    private val selectedSkin: MutableState<com.example.valcheck.SkinItem?>
) : Function0<Unit> {
    override fun invoke() {
        setSkinState(selectedSkin, skin)
    }
}
