package com.example.valcheck

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoreTabTest {
    @get:Rule
    val rule = createComposeRule()

    private fun dashboard(nightMarket: NightMarket?) = DashboardResponse(
        linked = true,
        expired = false,
        profile = UserProfile("id", null, null, null, null, null, null, null, null, null),
        wallet = Wallet(),
        store = StoreData(
            bundles = listOf(BundleItem("Bundle A", null, 3600L, 5000)),
            skins = listOf(StoreSkinItem("skin-1", "Skin One", null, 1775, null)),
            accessoryStore = null,
            nightMarket = nightMarket
        ),
        inventory = emptyList(),
        loadout = null,
        flexInventory = null,
        ownedSprays = null,
        ownedCards = null,
        ownedTitles = null,
        ownedBuddies = null
    )

    @Test
    fun skinAndNightMarketClicksReachOnSkinClick() {
        val clicked = mutableListOf<String>()
        val offer = BonusOffer("nm-1", "Night One", null, 900, 1800, false, null)
        rule.setContent { StoreTab(dashboard(NightMarket(listOf(offer), 100L))) { clicked += it } }

        rule.onNodeWithText("Skin One", substring = true).performClick()
        rule.onNodeWithText("Night market").performClick()
        rule.onNodeWithText("Night One", substring = true).performClick()

        assertEquals(listOf("skin-1", "nm-1"), clicked)
    }
}
