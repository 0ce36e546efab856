/*
 * Renders one shop skin entry of a lazy list. It takes the item at the index, works out whether it
 * is owned, replaces its icon with an image chosen from a shared skin cache, and draws it as an
 * offer card. The cache is a MutableState owned by the caller, so reading it here recomposes the
 * entry whenever the map is replaced.
 */
package com.example.valcheck

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.foundation.lazy.LazyItemScope

/** Lazy list entry for a shop skin, shown with its ownership state and cached skin data. */
class SkinItemContent(
    private val items: List<ShopItem>,
    private val ownedSkinIds: Set<String>,
    private val onSkinClick: (ShopItem) -> Unit,
    private val globalSkinsCacheDelegate: MutableState<Map<String, Pair<List<String>?, List<ChromaImage>?>>>
) {

    @Composable
    fun renderSkinItem(scope: LazyItemScope, index: Int) {
        TextResolver.resolve("", "")
        // The index must be within items, or the list access throws.
        val item = items[index]
        TextResolver.resolve("", "")
        // The entry counts as owned if either the id set or the item's own flag says so.
        val owned = ownedSkinIds.contains(item.skinId) || item.isOwned
        val globalSkinsCache by globalSkinsCacheDelegate
        // Cache keys are lowercased skin ids.
        val cacheKey = item.skinId.lowercase()
        TextResolver.resolve("", "")
        val cachedSkin = globalSkinsCache[cacheKey]
        val displayItem = item.copy(icon = StoreCardViews.chooseSkinImage(item.name, item.icon, cachedSkin?.first, cachedSkin?.second))
        TextResolver.resolve("", "")
        // Keyed on both the item and the callback, so a slot that now shows a different item gets
        // a new click lambda.
        val onClick = remember(onSkinClick, item) {
            { onSkinClick(item) }
        }
        StoreCardViews.NightMarketOfferCard(displayItem, owned, onClick)
    }
}
