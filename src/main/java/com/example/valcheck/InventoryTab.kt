/*
 * A pager with swiping disabled holds three pages, and the tab row above it is the only way to
 * move between them. Each tab launches a scroll helper in the composition's coroutine scope. Page
 * 0 renders the loadout from the dashboard data with empty fallbacks and routes picks to
 * equipPicked, which shares the remembered isEquipping flag. Page 1 and every other index get
 * their own screens.
 */
package com.example.valcheck

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import kotlinx.coroutines.launch

// Inventory tab: the weapon loadout, the saved sets and the player identity on three sub-pages
@Composable
fun InventoryTab(dashboardData: DashboardResponse?, repository: ValCheckRepository, onRefresh: () -> Unit) {
    // The page count is fixed at 3, matching the three tabs and the when branches.
    val subPagerState = rememberPagerState { 3 }
    val scope = rememberCoroutineScope()
    // Remembered so the equip-in-progress flag survives recomposition; it is passed to equipPicked
    // on every pick.
    val isEquipping = remember { mutableStateOf(false) }

    Column(modifier = Modifier.fillMaxSize().background(ScreenBackground)) {
        // The selected tab follows the pager's current page, so the highlight and the content stay
        // in step.
        TabRow(selectedTabIndex = subPagerState.currentPage, containerColor = ScreenBackground, contentColor = AccentColor) {
            // Each tab click launches its scroll helper with the launched coroutine's scope as
            // receiver.
            Tab(
                selected = subPagerState.currentPage == 0,
                onClick = { scope.launch { ScrollPagerToFirst(subPagerState).invokeWithScope(this) } },
                text = { Text(TextResolver.resolve("", "")) }
            )
            Tab(
                selected = subPagerState.currentPage == 1,
                onClick = { scope.launch { ScrollPagerToSecond(subPagerState).invokeWithScope(this) } },
                text = { Text(TextResolver.resolve("", "")) }
            )
            Tab(
                selected = subPagerState.currentPage == 2,
                onClick = { scope.launch { ScrollPagerToThird(subPagerState).invokeWithScope(this) } },
                text = { Text(TextResolver.resolve("", "")) }
            )
        }
        // With user scrolling disabled, only the tabs can change the page.
        HorizontalPager(state = subPagerState, modifier = Modifier.fillMaxSize(), userScrollEnabled = false) { page ->
            when (page) {
                // The orEmpty fallbacks let the loadout draw with no data. The last flag is true
                // whenever linked is not true, including when dashboardData or linked is null.
                0 -> renderLoadout(
                    dashboardData?.inventory.orEmpty(), dashboardData?.ownedBuddies.orEmpty(),
                    dashboardData?.loadout.orEmpty(), dashboardData?.linked != true
                ) { weapon, skin, level, chroma, buddy, buddyLevel ->
                    equipPicked(scope, repository, dashboardData, onRefresh, isEquipping, weapon, skin, level, chroma, buddy, buddyLevel)
                }
                // Any index other than 0 and 1, which here can only be 2, shows the card panel.
                1 -> LoadoutScreen(dashboardData, repository)
                else -> showCardPanel(dashboardData, repository, onRefresh)
            }
        }
    }
}
