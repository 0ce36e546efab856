/*
 * Runs a Compose screen under Robolectric with a four-page HorizontalPager below a TabRow whose
 * tabs come from TabRowContent with hasNightMarket set. It then clicks the tabs labelled Night
 * market and Stats and checks that the pager shows page 2 and then page 3.
 */
package com.example.valcheck

import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoreTabsTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun nightMarketTabOpensItsPageAndStatsMovesBehindIt() {
        rule.setContent {
            val pager = rememberPagerState(pageCount = { 4 })
            val scope = rememberCoroutineScope()
            Column {
                // selectedTabIndex reads pager.currentPage, so the highlighted tab follows
                // whichever page the tab clicks scroll to.
                TabRow(selectedTabIndex = pager.currentPage) { TabRowContent(pager, scope, hasNightMarket = true).render() }
                HorizontalPager(pager) { Text("page $it") }
            }
        }
        rule.onNodeWithText("Night market").performClick()
        rule.onNodeWithText("page 2").assertExists()
        rule.onNodeWithText("Stats").performClick()
        rule.onNodeWithText("page 3").assertExists()
    }
}
