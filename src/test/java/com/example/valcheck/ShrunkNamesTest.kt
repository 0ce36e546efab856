package com.example.valcheck

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShrunkNamesTest {
    @get:Rule
    val rule = createComposeRule()

    // The LFG card's rank and text, invoked with the Composer as ServerDetailsContent invokes them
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

    // A Java body that hands its Composer to Text (the settings holder's first text; its hidden text shows as -)
    @Test
    fun javaBodyDrawsItsText() {
        rule.setContent {
            FirstTextContent.INSTANCE.invoke(currentComposer, 0)
        }
        rule.onNodeWithText("-").assertIsDisplayed()
    }
}
