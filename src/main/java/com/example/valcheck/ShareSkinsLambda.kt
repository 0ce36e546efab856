package com.example.valcheck

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.invokeTyped(
    sharingNightMarket: Boolean,
    store: StoreData,
    context: Context,
    data: DashboardResponse,
    ownedSkinIds: Set<String>,
    globalSkinsCache: MutableState<Map<String, Pair<List<String>?, List<AppPrice>?>>>,
    globalNamesCache: MutableState<Map<String, String>>,
    shareLoading: MutableState<Boolean>,
) {
    val result: Result<Any?> =
        if (sharingNightMarket) {
            val nm = store.nightMarket
            if (nm == null) {
                Result.failure(IllegalStateException(TextResolver.resolve("", "")))
            } else {
                val updatedOffers = nm.offers.take(6).map { offer ->
                    val isOwned = ownedSkinIds.contains(offer.uuid) || offer.isOwnedServer
                    val images =
                        globalSkinsCache.value[offer.uuid.lowercase()]
                    val em = images?.first
                    val ic = images?.second
                    offer.copy(icon = combineLabels(offer.name, offer.icon, em, ic), isOwnedServer = isOwned)
                }
                renderMarketCard(
                    context,
                    nm.copy(offers = updatedOffers),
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
    shareLoading.value = false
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
