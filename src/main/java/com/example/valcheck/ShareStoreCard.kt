/*
 * Builds a shareable card image for either the night market or the regular store and shows a short
 * toast if that fails. For the night market, at most the first six offers are rewritten before
 * rendering. Each gets an icon picked from the cached level and chroma images, and an owned flag
 * that is true if either the local owned ids or the server flag say so. The result then goes to
 * renderMarketCard. Otherwise renderStoreCard gets the store and the cached names map. The
 * caller's shareLoading flag is cleared once a result comes back.
 */
package com.example.valcheck

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.shareStoreCard(
    sharingNightMarket: Boolean,
    store: StoreData,
    context: Context,
    data: DashboardResponse,
    ownedSkinIds: Set<String>,
    globalSkinsCache: MutableState<Map<String, Pair<List<String>?, List<ChromaImage>?>>>,
    globalNamesCache: MutableState<Map<String, String>>,
    shareLoading: MutableState<Boolean>,
) {
    val result: Result<Any?> =
        if (sharingNightMarket) {
            val nightMarket = store.nightMarket
            if (nightMarket == null) {
                // A missing night market becomes a failure result rather than a thrown exception,
                // so it reaches the same toast below.
                Result.failure(IllegalStateException(TextResolver.resolve("", "")))
            } else {
                // take(6) caps the card at six offers; a market with fewer keeps all of them.
                val updatedOffers = nightMarket.offers.take(6).map { offer ->
                    val isOwned = ownedSkinIds.contains(offer.uuid) || offer.isOwnedServer
                    // The lookup lowercases the uuid, so an offer uuid "AbC" reads the entry under
                    // "abc"; a miss leaves both icon lists null for chooseSkinImage.
                    val cachedImages =
                        globalSkinsCache.value[offer.uuid.lowercase()]
                    val levelIcons = cachedImages?.first
                    val chromaIcons = cachedImages?.second
                    offer.copy(icon = chooseSkinImage(offer.name, offer.icon, levelIcons, chromaIcons), isOwnedServer = isOwned)
                }
                renderMarketCard(
                    context,
                    nightMarket.copy(offers = updatedOffers),
                    data.profile,
                )
            }
        } else {
            renderStoreCard(
                context,
                store,
                data.profile,
                globalNamesCache.value,
            )
        }
    // Cleared before the toast check, so loading ends on success and on failure alike.
    shareLoading.value = false
    // The exception's own message is shown; only a null message falls back to a resolved text
    // chosen by which card was being shared.
    result.exceptionOrNull()?.let { e ->
        Toast.makeText(
            context,
            e.message ?: if (sharingNightMarket) {
                TextResolver.resolve("", "")
            } else {
                TextResolver.resolve("", "")
            },
            Toast.LENGTH_SHORT,
        ).show()
    }
}
