/*
 * Runs Store tab UI tests under Robolectric on dashboards built by the in-process ValCheckServer.
 * Each test signs up a fresh user, puts a store on that user's game data, then forces a refresh so
 * the repository fetches the dashboard built from it. The dashboard is passed to StoreTab, and the
 * test drives its pages, dialogs, timers and share button. Skin clicks are collected through the
 * tab's callback.
 */
package com.example.valcheck

import android.content.Context
import android.content.Intent
import android.os.Environment
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import java.io.DataInputStream
import java.io.File
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ValCheckServer

// Store tab jobs on a dashboard from the server stand-in, with the Riot store set on it
@RunWith(RobolectricTestRunner::class)
class StoreTabTest {
    @get:Rule
    val rule = createComposeRule()

    private lateinit var repository: ValCheckRepository
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    private val nightOffer = BonusOffer("nm-1", "Night One", null, 900, 1800, false, null)
    private val spray = AccessoryOffer("spray-1", "Spray One", 4000, null, "spray", false)

    @Before
    fun setUp() {
        ValCheckServer.start()
        repository = ValCheckRepository(context)
        // FileProvider keeps the file roots of the first app it served in a static cache; each test has its own dirs
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    // A fresh signed-in user
    private fun signUp() = runBlocking {
        val name = "store" + UUID.randomUUID().toString().take(8)
        assertTrue(ApiClient.api.register(RegisterRequest(name, "secret1")).isSuccessful)
        // getOrThrow fails the test if login fails; the login result is returned so setStore can
        // read its userId.
        repository.login(LoginRequest(name, "secret1")).getOrThrow()
    }

    // A fresh user with this Riot store on the stand-in
    private fun setStore(store: StoreData) = ValCheckServer.setGameData(signUp().userId!!, mapOf("store" to store))

    // The dashboard the server builds for a user whose store is one bundle, one daily skin, the given accessory store and night market
    private fun dashboard(accessoryStore: AccessoryStore? = null, nightMarket: NightMarket? = null): DashboardResponse {
        setStore(StoreData(listOf(BundleItem("Bundle A", null, 3600L, 5000)), listOf(StoreSkinItem("skin-1", "Skin One", null, 1775, null)), accessoryStore, nightMarket))
        // forceRefresh makes the repository fetch the store just set rather than reuse a cached
        // dashboard.
        return runBlocking { repository.refreshCache(forceRefresh = true).getOrThrow() }
    }

    /**
     * Picks the vertically scrolling lazy list of the page.
     */
    private val list = hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)

    // The store tests keep their longer wait: 10 s, polled every 20 ms
    private fun eventually(condition: () -> Boolean) = eventually(10_000, 20, condition)

    /**
     * Regex.matches needs the whole text to match; a node with no Text property matches nothing.
     */
    private fun textMatching(regex: String) = SemanticsMatcher("text matches $regex") { node ->
        node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { Regex(regex).matches(it.text) }
    }

    @Test
    fun dailyOffersShowTheBundleCarouselWithTimersAndASkinClickReachesOnSkinClick() {
        val clicked = mutableListOf<String>()
        val data = dashboard()
        rule.setContent { StoreTab(data) { clicked += it } }

        rule.onNodeWithText("Bundle A").assertExists()
        // The bundle has 3600 s left, shown as 01:00:00 or, if a second has passed, 00:59:xx.
        rule.onNode(textMatching("ОСТАЛОСЬ: (00:59:\\d\\d|01:00:00)")).assertExists()
        rule.onNode(list).performScrollToNode(textMatching("\\d\\d:\\d\\d:\\d\\d"))
        rule.onNode(list).performScrollToNode(hasText("1775", substring = true))
        rule.onNodeWithText("Skin One").performClick()

        assertEquals(listOf("skin-1"), clicked)
    }

    @Test
    fun theProPromoHeadsTheDailyOffersOfAUserWithoutTheLicenceAndOpensThePaymentDialog() {
        val data = dashboard()
        rule.setContent { StoreTab(data) {} }

        rule.onNode(isDialog()).assertDoesNotExist()
        // The only Button-role node inside the grid is the Pro promo's, which the page shows for a
        // fresh user.
        rule.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasAnyAncestor(hasScrollToIndexAction()))
            .performClick()
        rule.onNode(isDialog()).assertExists()
    }

    @Test
    fun theAccessoryStoreCountsDownToZeroAndAnOfferOpensItsPreview() {
        val data = dashboard(accessoryStore = AccessoryStore(listOf(spray), seconds = 0L))
        rule.setContent { StoreTab(data) {} }

        rule.onNodeWithText("Notices").performClick()
        // An offer store with 0 s left shows a countdown of zero.
        rule.onNodeWithText("ОБНОВЛЕНИЕ ЧЕРЕЗ: 00:00:00").assertExists()
        rule.onNodeWithText("Spray One").performClick()
        rule.onNode(isDialog()).assertExists()
        rule.onNode(hasText("4000") and hasAnyAncestor(isDialog())).assertExists()
        // The dialog's "-" node closes it.
        rule.onNode(hasText("-") and hasAnyAncestor(isDialog())).performClick()
        rule.onNode(isDialog()).assertDoesNotExist()
    }

    @Test
    fun nightMarketOffersShowTheirDiscountAndTimeAndAClickReachesOnSkinClick() {
        val clicked = mutableListOf<String>()
        // 2 × 86 400 s is two days, shown as 2d 00:00:00, or as 1d 23:59:xx once a second has
        // passed.
        val data = dashboard(nightMarket = NightMarket(listOf(nightOffer), seconds = 2 * 86_400L))
        rule.setContent { StoreTab(data) { clicked += it } }

        rule.onNodeWithText("Night market").performClick()
        rule.onNode(textMatching("ЗАКРОЕТСЯ ЧЕРЕЗ: (1d 23:59:\\d\\d|2d 00:00:00)")).assertExists()
        // The offer's 900 is half of 1800, hence -50%.
        rule.onNodeWithText("-50%").assertExists()
        rule.onNodeWithText("Night One").performClick()

        assertEquals(listOf("nm-1"), clicked)
    }

    @Test
    fun statsShowTheSkinsTheStoresOfferMostAndTheMostWishedAndASkinClickReachesOnSkinClick() {
        val offered = "top-" + UUID.randomUUID().toString().take(8)
        val wished = "wish-" + UUID.randomUUID().toString().take(8)
        // Two fresh users each get a store offering the skin and each wish for the other skin, so
        // both counts reach 2; the unique ids keep other tests from adding to them.
        repeat(2) {
            setStore(StoreData(emptyList(), listOf(StoreSkinItem(offered, "Offered Skin", null, 1775, null)), null))
            runBlocking { assertTrue(repository.toggleFavoriteSkin(wished, "Wished Skin")) }
        }
        val clicked = mutableListOf<String>()
        val data = dashboard()
        rule.setContent { StoreTab(data) { clicked += it } }

        // Each card shows its skin and how many stores offered it, or how many users wish for it
        rule.onNodeWithText("Stats").performClick()
        eventually { rule.onAllNodes(hasText("Offered Skin")).fetchSemanticsNodes().isNotEmpty() }
        // The card's merged text holds both the name and the count, so this picks only the card
        // with the count of 2.
        rule.onNode(hasText("Offered Skin") and hasText("2 -")).performClick()
        val wishedCard = hasText("Wished Skin") and hasText("2 -")
        // The wished cards may load after the offered ones, so scrolling is retried until the card
        // is found.
        eventually { runCatching { rule.onNode(list).performScrollToNode(wishedCard) }.isSuccess }
        rule.onNode(wishedCard).performClick()

        // Both clicks pass the skin id, in click order.
        assertEquals(listOf(offered, wished), clicked)
    }

    @Test
    fun shareDrawsTheNightMarketCardOnItsPageAndTheStoreCardElseAsPng() {
        // The store card draws the accessory offers too, on the accessory palettes
        val data = dashboard(AccessoryStore(listOf(spray), seconds = 3600L), NightMarket(listOf(nightOffer), seconds = 3600L))
        rule.setContent { StoreTab(data) {} }
        // The app-specific downloads directory, or the cache directory when there is no external
        // storage.
        val png = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.cacheDir, TextResolver.resolve("", ""))
        // The share button sits beside the tabs, outside the page's grid (whose Pro promo has a button too)
        val shareButton = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasAnyAncestor(hasScrollToIndexAction()).not()

        // The height of the written PNG (IHDR) tells the two cards apart
        fun share(): Int {
            // Deleted first so that the file existing again means this share wrote it.
            png.delete()
            rule.onNode(shareButton).performClick()
            // The button is disabled while a share runs, so both conditions together mean the
            // write has finished.
            eventually { png.exists() && rule.onNode(shareButton).fetchSemanticsNode().config.contains(SemanticsProperties.Disabled).not() }
            val chooser = shadowOf(context as android.app.Application).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            DataInputStream(png.inputStream()).use { input ->
                assertEquals(0x89504E47.toInt(), input.readInt())
                // Skips the rest of the signature (4), the IHDR chunk's length (4), its type (4)
                // and the width (4), leaving the height as the next int.
                input.skipBytes(16)
                return input.readInt()
            }
        }

        rule.onNodeWithText("Night market").performClick()
        // The night market page shares its own card, whose height differs from the store card's on
        // any other page.
        assertEquals(1572, share())
        rule.onNodeWithText("Skins").performClick()
        assertEquals(1700, share())
    }
}
