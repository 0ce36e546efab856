package com.example.valcheck

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Button
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Store tab: daily offers under the bundle carousel, the accessory store, the night market (only when the store
// has one) and the stats, one pager page each. Share draws the night market's card on its page, else the store's.
@Composable
fun StoreTab(dashboardData: DashboardResponse?, onSkinClick: (String) -> Unit) {
    val data = dashboardData ?: return
    val store = data.store
    val nightMarket = store.nightMarket
    val hasNm = nightMarket?.offers?.isNotEmpty() == true
    val storePagerState = rememberPagerState(pageCount = { if (hasNm) 4 else 3 })
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // The timers count the store's seconds down from when its data came
    val startTime = remember(store) { System.currentTimeMillis() }
    val timeTicker = remember { mutableLongStateOf(System.currentTimeMillis()) }
    val ownedSkinIds = remember(data) { data.inventory.flatMap { it.skins }.map { it.uuid }.toSet() }
    // Skin images and names from outside data (FetchSkinListCoroutine, whose URLs are hidden); empty, the cards use the offers' own
    val globalSkinsCache = remember { mutableStateOf(emptyMap<String, Pair<List<String>?, List<AppPrice>?>>()) }
    val globalNamesCache = remember { mutableStateOf(emptyMap<String, String>()) }
    val previewAccessory = remember { mutableStateOf<StoreAccessoryPreviewData?>(null) }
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
                TabRowContent(storePagerState, scope, hasNm).render()
            }
            Button(
                onClick = {
                    shareLoading.value = true
                    val sharingNightMarket = hasNm && storePagerState.currentPage == 2
                    scope.launch {
                        invokeTyped(sharingNightMarket, store, context, data, ownedSkinIds, globalSkinsCache, globalNamesCache, shareLoading)
                    }
                },
                enabled = !shareLoading.value,
                modifier = Modifier.padding(horizontal = 8.dp)
            ) {
                ShareLoadingContent(shareLoading)
            }
        }
        HorizontalPager(state = storePagerState, modifier = Modifier.fillMaxSize()) { page ->
            when {
                page == 0 -> {
                    val skinRows = SkinRowContent(store.skins, globalSkinsCache) { SkinClickAction(it, onSkinClick).invoke() }
                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        if (store.bundles.isNotEmpty()) item { NightMarketCard(store, startTime, timeTicker) }
                        if (store.skins.isNotEmpty()) {
                            item { DailyOffersHeader(timeTicker) }
                            items(store.skins.size) { skinRows.renderSkinRow(this, it) }
                        }
                    }
                }
                page == 1 -> store.accessoryStore?.let { accessoryStore ->
                    val accessoryRows = ItemRowContent(accessoryStore.offers, globalNamesCache, previewAccessory)
                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        item { StoreTimerLine("ОБНОВЛЕНИЕ ЧЕРЕЗ: ", accessoryStore.seconds, startTime, timeTicker, AppTheme.onSurface) }
                        items(accessoryStore.offers.size) { accessoryRows.invoke(this, it) }
                    }
                }
                page == 2 && hasNm -> {
                    val offerRows = SkinItemContent(nightMarket.offers, ownedSkinIds, { OfferClickAction(onSkinClick, it).invoke() }, globalSkinsCache)
                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        item { StoreTimerLine("ЗАКРОЕТСЯ ЧЕРЕЗ: ", nightMarket.seconds, startTime, timeTicker, Color(0xFFA372F0)) }
                        items(nightMarket.offers.size) { offerRows.renderSkinItem(this, it) }
                    }
                }
                else -> StatsTabContentApp(onSkinClick)
            }
        }
    }
    AccessoryPreviewDialog(previewAccessory)
}
