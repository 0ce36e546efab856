package com.example.valcheck

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Store tab: daily offers, bundles, night market (only when the store has one) and stats, one pager page each
@Composable
fun StoreTab(dashboardData: DashboardResponse?, onSkinClick: (String) -> Unit) {
    val store = dashboardData?.store ?: return
    val hasNm = store.nightMarket?.offers?.isNotEmpty() == true
    val storePagerState = rememberPagerState(pageCount = { if (hasNm) 4 else 3 })
    val scope = rememberCoroutineScope()

    Column(modifier = Modifier.fillMaxSize()) {
        TabRow(selectedTabIndex = storePagerState.currentPage) {
            TabRowContent(storePagerState, scope, hasNm).render()
        }
        HorizontalPager(state = storePagerState, modifier = Modifier.fillMaxSize()) { page ->
            when (page) {
                0 -> LazyColumn(modifier = Modifier.fillMaxSize()) {
                    items(store.skins) { skin ->
                        StoreSkinRow(skin.name, skin.price, SkinClickAction(skin, onSkinClick))
                    }
                }
                1 -> LazyColumn(modifier = Modifier.fillMaxSize()) {
                    items(store.bundles) { bundle -> StoreSkinRow(bundle.name, bundle.price, null) }
                }
                2 -> if (hasNm) {
                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        items(store.nightMarket!!.offers) { offer ->
                            StoreSkinRow(offer.name, offer.price, OfferClickAction(onSkinClick, offer))
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun StoreSkinRow(name: String, price: Int, onClick: (() -> Unit)?) {
    val base = Modifier.fillMaxWidth()
    Text(
        text = "$name  $price",
        modifier = (if (onClick != null) base.clickable(onClick = onClick) else base).padding(16.dp)
    )
}
