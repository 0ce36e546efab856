/*
 * Renders ranked stat cards in a lazy grid: statItems registers one cell per list entry, and each
 * cell looks up its item by index, picks an image and shows the card with a 1-based place.
 */
package com.example.valcheck

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable

private class SkinItemLambda(
    private val currentList: List<StoreStatItem>,
    private val suffix: String,
    private val onSkinClick: (String) -> Unit,
) {
    @Composable
    fun invoke(scope: LazyGridItemScope, index: Int) {
        val skin = currentList[index]
        val image = chooseSkinImage(
            skin.name,
            skin.icon,
            null,
            null,
        )
        // Places start at 1, so the item at index 0 is shown as place 1.
        val position = index + 1
        // copy creates a new item with the chosen image, so the entries of currentList stay
        // unchanged.
        val skinWithLabel = skin.copy(icon = image)
        StatSkinCard(
            place = position,
            skin = skinWithLabel,
            suffix = suffix,
            onClick = { onSkinClick(skin.uuid) },
        )
    }
}

// The stats grid's cells, one ranked card per skin of the list
internal fun LazyGridScope.statItems(currentList: List<StoreStatItem>, suffix: String, onSkinClick: (String) -> Unit) {
    val cell = SkinItemLambda(currentList, suffix, onSkinClick)
    // A single SkinItemLambda serves every cell, and an empty list registers no cells.
    items(currentList.size) { cell.invoke(this, it) }
}
