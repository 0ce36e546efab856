/*
 * Renders one store item as a lazy list row. It takes the item at the index, picks its image using
 * a caller-owned skin cache, and draws a 200 dp card inside 16 dp horizontal and 6 dp vertical
 * padding. Because the cache is read through the state delegate, the row recomposes when the map
 * is replaced.
 */
package com.example.valcheck

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Lazy list row for a store item, shown as a padded card with the cached skin data. */
class SkinRowContent(
    private val items: List<StoreItem>,
    private val globalSkinsCacheDelegate: MutableState<Map<String, Pair<List<String>?, List<ChromaImage>?>>>,
    private val onSkinClick: (StoreItem) -> Unit
) {

    @Composable
    fun renderSkinRow(scope: LazyItemScope, index: Int) {
        TextResolver.resolve("", "")
        // The index must be within items, or the list access throws.
        val item = items[index]
        TextResolver.resolve("", "")
        val globalSkinsCache by globalSkinsCacheDelegate
        // The cache uses lowercased skin ids as keys. A null skinId gives a null key, which the
        // String-keyed map cannot hold, so cachedSkin is then null and only the item's own name
        // and icon reach chooseSkinImage.
        val cachedSkin = globalSkinsCache[item.skinId?.lowercase()]
        TextResolver.resolve("", "")
        Box(modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp)) {
            val icon = StoreCardViews.chooseSkinImage(item.name, item.icon, cachedSkin?.first, cachedSkin?.second)
            val caption = TextResolver.resolve("", "")
            TextResolver.resolve("", "")
            // Keyed on the item and the callback, so a reused row never keeps a click lambda for
            // an earlier item.
            val onClick = remember(item, onSkinClick) {
                { onSkinClick(item) }
            }
            StoreCardViews.ItemCard(item.name, icon, item.price, item.isOwned, item.rarityUuid, caption, false, modifier = Modifier.size(200.dp), onClick = onClick)
        }
    }
}
