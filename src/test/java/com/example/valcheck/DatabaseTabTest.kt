/*
 * Robolectric Compose tests of DatabaseTab, where no test reaches outside data: each hands
 * DatabaseTab a load lambda that fills the pages' state holders directly and then clears the
 * loading flag, which is what lets the pages draw. The shared load gives one Vandal with one skin
 * and one crosshair, and the map and agent tests pass their own loads. Pages are reached by
 * position among the nodes whose text is "-". The assertions then check what each page shows or
 * does with that data: the store-picked skin, the favourite toggle, the clipboard copy, damage
 * ranges, callouts and abilities.
 */
package com.example.valcheck

import android.content.ClipboardManager
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DatabaseTabTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * The id is upper case here, but the first test passes "ab12", so the test expects the store
     * lookup to ignore case.
     */
    private val skin = SkinDto("AB12", "Prime Vandal", null, "tier", null, null)
    /**
     * The one damage range (0 to 30, then 160.0, 40.0 and 34.0) is expected to be drawn as "0-30"
     * and "160 / 40 / 34", with no decimals.
     */
    private val vandal = WeaponDto(
        "w1", "Vandal", null, null, null, null, null,
        WeaponStats(null, null, null, null, null, null, null, null, null, null, listOf(DamageRange(0, 30, 160.0, 40.0, 34.0))),
        listOf(skin)
    )

    // The outside data's URLs are hidden: the pages get their data the way loadDatabase hands it on
    private val load: suspend (DatabaseTabPages, androidx.compose.runtime.MutableState<Boolean>, androidx.compose.runtime.MutableState<List<CrosshairDto>>) -> Unit =
        { pages, loading, crosshairs ->
            pages.weaponsState.value = listOf(vandal)
            pages.allSkinsState.value = listOf(skin)
            crosshairs.value = listOf(CrosshairDto("Dot", "0;P;c;5;h;0"))
            loading.value = false
        }

    @Before
    fun startServer() {
        server.ValCheckServer.start()
    }

    @Test
    fun aSkinPickedInTheStoreOpensAndANonProUserIsHeldAtTheFavouriteToggle() {
        // Set by the third argument's callback, which the test expects to run once the
        // store-picked skin has opened.
        var consumed = false
        // Receives any changed favourites list, and stays null while the toggle is refused.
        var changed: List<FavoriteSkin>? = null
        rule.setContent {
            DatabaseTab(null, "ab12", { consumed = true }, { changed = it }, load = load)
        }
        rule.onNodeWithText("Prime Vandal").assertIsDisplayed()
        assertTrue(consumed)

        // The last node described as "-" is used as the favourite toggle; with a null first
        // argument the test expects no change and a toast instead.
        rule.onAllNodesWithContentDescription("-").onLast().performClick()
        rule.waitForIdle()
        assertNull(changed)
        assertEquals("-", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun copyingACrosshairPutsItsCodeOnTheClipboard() {
        rule.setContent { DatabaseTab(null, null, {}, {}, load = load) }
        // The fifth "-" node opens the crosshair page; it is scrolled into view first because the
        // tab may lie off screen.
        rule.onAllNodesWithText("-")[4].performScrollTo().performClick()
        // The crosshair named "Dot" is drawn in upper case.
        rule.onNodeWithText("DOT").assertIsDisplayed()
        rule.onAllNodesWithContentDescription("-").onLast().performClick()
        val clipboard = ApplicationProvider.getApplicationContext<android.content.Context>()
            .getSystemService(ClipboardManager::class.java)
        // The clipboard holds the crosshair code exactly as load gave it.
        assertEquals("0;P;c;5;h;0", clipboard!!.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun aWeaponShowsItsDamageByRange() {
        rule.setContent { DatabaseTab(null, null, {}, {}, load = load) }
        // The third "-" node opens the weapons page, where weapon names are drawn in upper case.
        rule.onAllNodesWithText("-")[2].performScrollTo().performClick()
        rule.onNodeWithText("VANDAL").performClick()
        rule.onNodeWithText("0-30").assertIsDisplayed()
        rule.onNodeWithText("160 / 40 / 34").assertIsDisplayed()
    }

    @Test
    fun aMapShowsItsCalloutTitles() {
        // The maps as loadDatabase reads them, with each callout's region and location
        val maps = """{"maps":[{"displayName":"Ascent","callouts":[
            {"regionName":"Market","superRegionName":"Mid","location":{"x":1.5,"y":-2.0}},
            {"regionName":"Tree","superRegionName":"B","location":{"x":-3.0,"y":4.0}}]}]}"""
        rule.setContent {
            DatabaseTab(null, null, {}, {}, load = { pages, loading, _ ->
                pages.mapsState.value = Gson().fromJson(maps, MapResponse::class.java).maps
                loading.value = false
            })
        }
        // The second "-" node opens the maps page.
        rule.onAllNodesWithText("-")[1].performScrollTo().performClick()
        rule.onNodeWithText("ASCENT").performClick()
        // Callout names are drawn in upper case, and each is scrolled to because the list may run
        // past the screen.
        rule.onNodeWithText("MARKET").performScrollTo().assertIsDisplayed()
        rule.onNodeWithText("TREE").performScrollTo().assertIsDisplayed()
    }

    @Test
    fun anAgentShowsItsAbilities() {
        val abilities = listOf(
            AbilityDto("Updraft", "Rise into the air.", "file:///updraft.png"),
            AbilityDto("Tailwind", "Dash a short way.", "file:///tailwind.png")
        )
        val jett = AgentDto("a1", "Jett", "Duelist.", null, null, null, abilities, true)
        rule.setContent {
            DatabaseTab(null, null, {}, {}, load = { pages, loading, _ ->
                pages.agentsState.value = listOf(jett)
                loading.value = false
            })
        }
        // No tab is clicked first, so the agents page is expected to be the one showing when the
        // tab opens.
        rule.onNodeWithText("JETT").performClick()
        rule.onNodeWithText("UPDRAFT").performScrollTo().assertIsDisplayed()
        rule.onNodeWithText("TAILWIND").performScrollTo().assertIsDisplayed()
        // The ability description is expected exactly as given, while ability names are drawn in
        // upper case.
        rule.onNodeWithText("Dash a short way.").assertIsDisplayed()
    }
}
