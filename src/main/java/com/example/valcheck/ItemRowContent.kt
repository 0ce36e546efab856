/*
 * Renders one lazy-list row per index by taking the offer at that position and reading the shared
 * names cache through getNamesCache. It then shows both in an ItemCard whose preview callback
 * records the chosen accessory.
 */
package com.example.valcheck

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class ItemRowContent(
    private val items: List<AccessoryOffer>,
    private val globalNamesCache: MutableState<Map<String, String>>,
    private val previewAccessory: MutableState<StoreAccessoryPreviewData?>
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    fun renderItemRow(index: Int) {
        val item = items[index]

        val namesCache = getNamesCache(globalNamesCache)

        // The picked accessory is handed to setSelection together with the shared previewAccessory
        // state.
        val onPreviewSelected: (StoreAccessoryPreviewData) -> Unit = { accessory ->
            setSelection(previewAccessory, accessory)
        }

        ItemCard(item, namesCache, onPreviewSelected)
    }

    @Composable
    override fun invoke(p1: LazyItemScope, p2: Int) {
        renderItemRow(p2)
    }
}
