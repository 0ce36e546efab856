/*
 * Draws one weapon card as a lazy-list item, always with isSelected false; a tap passes this
 * item's own weapon to onWeaponClick.
 */
package com.example.valcheck

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class WeaponItemContent(
    private val favoritesWeapon: WeaponDto,
    private val onWeaponClick: (WeaponDto) -> Unit,
) {
    @Composable
    fun LazyItemScope.Content() {
        TextResolver.resolve("", "")
        TextResolver.resolve("", "")
        WeaponCard(favoritesWeapon, { onWeaponClick(favoritesWeapon) }, isSelected = false)
    }
}
