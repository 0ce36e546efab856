/*
 * Serves as the item-content lambda of a lazy grid. For each index it looks up the skin and marks
 * it selected when its uuid matches the skin held in the shared state. It then draws the skin with
 * renderItemCard. The select action is remembered per skin, so recomposition does not rebuild it.
 */
package com.example.valcheck

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.foundation.lazy.grid.LazyGridItemScope

class SkinGridItemContent(
    private val items: List<SkinItem>,
    private val selectedSkinDelegate: MutableState<SkinItem>
) : @Composable (LazyGridItemScope, Int) -> Unit {

    @Composable
    private fun renderSkinRow(index: Int){
        val skin = items[index]
        val isSelected = skin.uuid == selectedSkinDelegate.getSelectedItem().uuid
        val onSelect = remember(skin) { SelectSkinAction(skin, selectedSkinDelegate) }
        renderItemCard(skin, isSelected, onSelect)
    }

	@Composable
	override fun invoke(scope: LazyGridItemScope, index: Int) {
		renderSkinRow(index)
	}
}

// The skin the grid holds
internal fun MutableState<SkinItem>.getSelectedItem(): SkinItem = getSelectedSkin(this)
