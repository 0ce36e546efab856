/*
 * Renders one skin row of a lazy list as a skin card, with its price, favourite state and the best
 * available icon. Prices and favourites are looked up by lowercase UUID, and a missing price shows
 * as 0.
 */
package com.example.valcheck

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class SkinItemRenderer(
    private val items: List<SkinDto>,
    private val pricesMap: Map<String, Int>,
    private val userFavorites: List<FavoriteSkin>,
    private val onFavoriteToggle: (uuid: String, name: String) -> Unit,
    private val onSkinClick: (SkinDto) -> Unit
) {

    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        val skin = items[index]
        val nameLower = skin.displayName.lowercase()
        // Skins whose name matches one of these prefer the first level's icon
        val preferLevelIcon = nameLower.contains(TextResolver.resolve("", "")) ||
                nameLower.contains(TextResolver.resolve("", "")) ||
                nameLower.contains(TextResolver.resolve("", "")) ||
                nameLower.contains(TextResolver.resolve("", "")) ||
                nameLower.contains(TextResolver.resolve("", "")) ||
                nameLower.contains(TextResolver.resolve("", ""))

        val price = pricesMap[skin.uuid.lowercase()] ?: 0
        val skinUuidLower = skin.uuid.lowercase()
        val isFav = userFavorites.any { it.uuid == skinUuidLower }

        // The skin's own icon is used first. It is replaced by the first level's icon when it is
        // empty or when the name matched above. If it is still empty, the first chroma's icon is
        // used, or that chroma's full render. Example: a skin with no own icon and no levels,
        // whose first chroma has only a full render, gets that render.
        var bestIcon = skin.displayIcon
        if (bestIcon.isNullOrEmpty() || preferLevelIcon) {
            skin.levels?.firstOrNull()?.displayIcon?.let { bestIcon = it }
        }
        if (bestIcon.isNullOrEmpty()) {
            skin.chromas?.firstOrNull()?.let { chroma ->
                bestIcon = chroma.displayIcon ?: chroma.fullRender
            }
        }
        val preparedSkin = skin.copy(displayIcon = bestIcon)

        renderSkinCard(
            skin = preparedSkin,
            price = price,
            isFavorite = isFav,
            onFavoriteClick = { onFavoriteToggle(skinUuidLower, skin.displayName) },
            onClick = { onSkinClick(skin) }
        )
    }
}
