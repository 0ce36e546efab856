package com.example.valcheck

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Button
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Store tab: daily offers under the bundle carousel, the accessory store, the night market (only when the store
// has one) and the stats, one pager page each, laid out by ShopPanelContent. Share draws the night market's card on its page, else the store's.
@Composable
fun StoreTab(dashboardData: DashboardResponse?, onSkinClick: (String) -> Unit) {
    val data = dashboardData ?: return
    val store = data.store
    val nightMarket = store.nightMarket
    val hasNightMarket = nightMarket?.offers?.isNotEmpty() == true
    val storePagerState = rememberPagerState(pageCount = { if (hasNightMarket) 4 else 3 })
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // The timers count the store's seconds down from when its data came
    val startTime = remember(store) { System.currentTimeMillis() }
    val timeTicker = remember { mutableLongStateOf(System.currentTimeMillis()) }
    val ownedSkinIds = remember(data) { data.inventory.flatMap { it.skins }.map { it.uuid }.toSet() }
    // Skin images and names from outside data (FetchSkinListCoroutine, whose URLs are hidden); empty, the cards use the offers' own
    val globalSkinsCache = remember { mutableStateOf(emptyMap<String, LevelRes>()) }
    val globalNamesCache = remember { mutableStateOf(emptyMap<String, String>()) }
    val previewAccessory = remember { mutableStateOf<AccessoryOffer?>(null) }
    // The Pro promo heads the daily offers for a user without the licence; it opens the payment dialog
    val showWishlistPromo = remember(data) { mutableStateOf(data.profile.license != TextResolver.resolve("", "")) }
    val showPaymentDialog = remember { mutableStateOf(false) }
    val shareLoading = remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        while (true) {
            timeTicker.longValue = System.currentTimeMillis()
            delay(1000)
        }
    }

    Column(modifier = Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TabRow(selectedTabIndex = storePagerState.currentPage, modifier = Modifier.weight(1f)) {
                TabRowContent(storePagerState, scope, hasNightMarket).render()
            }
            Button(
                onClick = {
                    shareLoading.value = true
                    val sharingNightMarket = hasNightMarket && storePagerState.currentPage == 2
                    scope.launch {
                        shareStoreCard(sharingNightMarket, store, context, data, ownedSkinIds, globalSkinsCache, globalNamesCache, shareLoading)
                    }
                },
                enabled = !shareLoading.value,
                modifier = Modifier.padding(horizontal = 8.dp)
            ) {
                ShareLoadingContent(shareLoading)
            }
        }
        HorizontalPager(state = storePagerState, modifier = Modifier.fillMaxSize()) { page ->
            ShopPanelContent(
                onSkinClick, store, startTime, hasNightMarket, data, showWishlistPromo, showPaymentDialog, timeTicker,
                globalSkinsCache, globalNamesCache, previewAccessory, ownedSkinIds
            )(this, page, currentComposer, 0)
        }
    }
    AccessoryPreviewDialog(previewAccessory, globalNamesCache)
    if (showPaymentDialog.value) {
        PaymentDialogContent(data, ValCheckRepository(context), showPaymentDialog)
    }
}
