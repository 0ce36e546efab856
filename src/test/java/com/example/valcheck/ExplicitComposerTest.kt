package com.example.valcheck

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.material3.TabRow
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExplicitComposerTest {
    @get:Rule
    val rule = createComposeRule()

    // The LFG card's rank and text, invoked with the Composer as FriendRequestCard invokes them
    @Test
    fun lfgTextsDrawTheProfileRankAndText() {
        val lfg = LfgProfile(text = "Looking for a duo", rank = "Gold 2")
        rule.setContent {
            Column {
                LfgTitleText(lfg).invoke(currentComposer, 0)
                LfgSubtitleText(lfg).invoke(currentComposer, 0)
            }
        }
        rule.onNodeWithText("Gold 2").assertIsDisplayed()
        rule.onNodeWithText("Looking for a duo").assertIsDisplayed()
    }

    // The identity sheet's tabs (in a TabRow, as the sets screen shows them) draw the ComposableSingletons3
    // labels; a click on the second selects it
    @Test
    fun sheetTabsDrawTheirLabelsAndSelect() {
        val sheetTab = mutableIntStateOf(0)
        rule.setContent {
            TabRow(selectedTabIndex = sheetTab.intValue) { SheetTabs(sheetTab) }
        }
        val labels = rule.onAllNodesWithText("-")
        labels.assertCountEquals(2)
        labels[1].performClick()
        rule.runOnIdle { assertEquals(1, sheetTab.intValue) }
    }

    // A card body from ComposableSingletons5 (Card, its colours and padded Text, all handed the Composer)
    @Test
    fun cardLambdaDrawsItsText() {
        rule.setContent {
            LazyColumn {
                item { ComposableSingletons5.lambda5.invoke(this, currentComposer, 0) }
            }
        }
        rule.onNodeWithText("-").assertIsDisplayed()
    }

    // A Java body that hands its Composer to Text (the settings holder's first text; its hidden text shows as -)
    @Test
    fun javaBodyDrawsItsText() {
        rule.setContent {
            FirstTextContent.INSTANCE.invoke(currentComposer, 0)
        }
        rule.onNodeWithText("-").assertIsDisplayed()
    }
}
