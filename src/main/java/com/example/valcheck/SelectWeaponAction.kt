/*
 * A no-argument callback, generic over the weapon type, that writes its weapon into the shared
 * selection before setting showSheet to true, so the sheet opens with the new weapon already
 * selected.
 */
package com.example.valcheck

import androidx.compose.runtime.MutableState

// Selects this weapon and shows its sheet.
internal class SelectWeaponAction<T>(
    private val weapon: T,
    private val selectedWeapon: MutableState<T?>,
    private val showSheet: MutableState<Boolean>
) : () -> Unit {
    fun selectWeaponAndShowSheet() {
        selectedWeapon.value = weapon
        showSheet.value = true
    }

    override fun invoke() {
        selectWeaponAndShowSheet()
    }
}
