/*
 * Compose UI tests of ProfileTab under Robolectric, each against a fresh user on the
 * ValCheckServer test server. signIn registers and logs in a random user, stores Riot game data
 * for that user on the server and force-refreshes the dashboard. Each test passes that dashboard
 * and the repository into ProfileTab; parts the tab fetches itself arrive later, so the tests poll
 * with waitFor. Match tests open a row, press share in the details dialog, then follow the started
 * chooser intent to the PNG under the cache directory that shareMatch returns.
 */
package com.example.valcheck

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlin.math.abs
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import server.ValCheckServer

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class ProfileTabTest {
    /**
     * Effects run on a StandardTestDispatcher, so coroutines the tab launches resume on the main
     * thread between frames rather than on the thread that finished the network call.
     */
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>(effectContext = StandardTestDispatcher())

    /**
     * Read on each use; the repositories, the started-activity queue, the package name checked
     * against the share Uri and the cache directory all come from this one context.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    // A user registered and signed in on the server stand-in with the given Riot game data, and the dashboard the server builds for it
    private fun signIn(game: Map<String, Any> = emptyMap()): Pair<ValCheckRepository, DashboardResponse> {
        ValCheckServer.start()
        // A random eight-character suffix keeps each username unique on a server that may still
        // hold users from earlier tests.
        val name = "pro" + UUID.randomUUID().toString().take(8)
        val repository = ValCheckRepository(app)
        val dashboard = runBlocking {
            ApiClient.api.register(RegisterRequest(name, "secret1"))
            // Game data can only be set after login, which yields the user id, and must precede
            // the forced refresh so the returned dashboard already contains it.
            ValCheckServer.setGameData(repository.login(LoginRequest(name, "secret1")).getOrThrow().userId!!, game)
            repository.refreshCache(forceRefresh = true).getOrThrow()
        }
        return repository to dashboard
    }

    /**
     * The regex must match a whole text value, not a part of it: Regex("3d") matches a node
     * reading 3d but not one reading 3d 0h.
     */
    private fun textMatches(regex: Regex) = SemanticsMatcher("text matches $regex") { node ->
        node.config.getOrNull(SemanticsProperties.Text)?.any { regex.matches(it.text) } == true
    }

    /**
     * Polls for up to five seconds until at least one node matches and fails on timeout; it says
     * nothing about how many match.
     */
    private fun waitFor(matcher: SemanticsMatcher) =
        rule.waitUntil(5_000) { rule.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    private fun iso(millisFromNow: Long) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }
        .format(Date(System.currentTimeMillis() + millisFromNow))

    @Test
    fun battlePassShowsLevelXpCountdownAndRewardsOfTheChosenTrack() {
        // The season ends 259,260,000 ms from now (3 × 24 × 3600 × 1000 plus 60,000), three days
        // and one minute, so the countdown still reads 3 days and 0 hours after the test's first
        // seconds pass.
        val bp = BattlepassData(
            seasonName = "S9", endsAt = iso(3L * 24 * 3600 * 1000 + 60_000), currentLevel = 12, currentXp = 400,
            nextReward = BpReward(13, "Next13", null, true, 1000, false),
            chapters = listOf(
                BpChapter("Ch1", listOf(BpReward(1, "Free1", null, true, 100, true), BpReward(2, "Paid2", null, false, 200, false)))
            )
        )
        val (repository, served) = signIn(mapOf("battlepass" to bp))
        rule.setContent { ProfileTab(served, repository, {}, {}) }

        // Level and next reward come from the served dashboard, so they exist on the first frame
        // without waiting; the reward's name is shown upper-cased.
        rule.onNodeWithText("УРОВЕНЬ 12").assertExists()
        rule.onNodeWithText("NEXT13").assertExists()
        // The card's countdown is a node reading exactly 3d, unlike the dialog's 3d 0h below.
        waitFor(textMatches(Regex("3d")))

        rule.onNodeWithText("%username% bought this pass for %price%").performClick()
        rule.onNode(hasText("S9") and hasAnyAncestor(isDialog())).assertExists()
        waitFor(textMatches(Regex("3d 0h")))
        rule.onNodeWithText("Free1").assertExists()
        rule.onNodeWithText("Paid2").assertExists()

        // The dialog's second tab keeps Free1 and drops Paid2, which differ in the fourth BpReward
        // argument, true for Free1 and false for Paid2.
        rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))[1].performClick()
        rule.onNodeWithText("Free1").assertExists()
        rule.onNodeWithText("Paid2").assertDoesNotExist()
    }

    @Test
    fun missionsComeFromTheServerAndReplaceTheDashboardCopy() {
        val (repository, served) = signIn(mapOf("missions" to listOf(Mission("Win 5 games", 1, 5, 300))))
        // Progress made after the dashboard was loaded: /proxy/missions brings it
        ValCheckServer.setGameData(repository.userId!!, mapOf("missions" to listOf(Mission("Win 5 games", 3, 5, 300))))
        rule.setContent { ProfileTab(served, repository, {}, {}) }

        // 3/5 can only come from the tab's own missions request; the absence of 1/5 then shows the
        // fetched list replaced the dashboard copy rather than being added to it.
        waitFor(hasText("3/5"))
        rule.onNodeWithText("Win 5 games").assertExists()
        rule.onNodeWithText("+300").assertExists()
        rule.onNodeWithText("1/5").assertDoesNotExist()
    }

    @Test
    fun missionsOfTheDashboardStayWhenTheMissionCallFails() {
        val (_, served) = signIn(mapOf("missions" to listOf(Mission("Cached mission", 2, 5, 300))))
        // A second, logged-out repository makes the tab's missions call fail, as getMissions does
        // without a session in RepositoryTest, while the dashboard passed in still holds the
        // signed-in user's missions.
        val signedOut = ValCheckRepository(app).apply { logout() }
        rule.setContent { ProfileTab(served, signedOut, {}, {}) }

        // No new text is expected, so waiting for idle is enough before checking that the
        // dashboard's entry survived.
        rule.waitForIdle()
        rule.onNodeWithText("Cached mission").assertExists()
        rule.onNodeWithText("2/5").assertExists()
    }

    @Test
    @Config(qualifiers = "h1000dp")
    fun matchHistoryLoadsPerModeAndAMatchOpensItsDetailsAndSharesItsCardAsPng() {
        // A match's fields are hidden keys, one placeholder for all: under it stands the map, here also its result
        val match = mapOf(TextResolver.resolve("", "") to "Haven")
        // The tracker data keys the one-match list by the first mode of getModeItems, so that
        // mode's request returns it.
        val (repository, served) = signIn(mapOf("tracker" to mapOf(getModeItems().keys.first() to listOf(match))))
        rule.setContent { ProfileTab(served, repository, {}, {}) }

        // One mode is chosen and /proxy/tracker answers its matches: the row shows the map and opens the match's details
        rule.onAllNodes(isSelectable() and isSelected()).assertCountEquals(1)
        // The row shows the map name both upper-cased and as given.
        val file = shareMatch(hasText("HAVEN") and hasText("Haven"))
        assertTrue(file.length() > 0)
        // A PNG file's signature holds the ASCII bytes PNG right after its first byte, so this
        // checks the format without decoding the image.
        assertTrue(String(file.readBytes()).contains("PNG"))
    }

    // Opens the match row and shares its card from the details dialog: the file the card was written to
    private fun shareMatch(rowText: SemanticsMatcher): File {
        // Requiring a click action picks the row itself, not the plain text nodes inside it.
        val row = rowText and hasClickAction()
        waitFor(row)
        rule.onNode(row).performClick()

        // The dialog's share button draws the card, writes it as a PNG and shares it through the FileProvider; it is disabled meanwhile
        val share = hasClickAction() and hasAnyAncestor(isDialog())
        rule.onNode(share).performClick()
        // The share button loses its Disabled property once the card is drawn and written; up to
        // twenty seconds are allowed for that.
        rule.waitUntil(20_000) { SemanticsProperties.Disabled !in rule.onNode(share).fetchSemanticsNode().config }
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Exactly one Uri must be among the send intent's extras, whatever its key; single() fails
        // on none or several.
        val uri = send.extras!!.keySet().map { send.extras!!.get(it) }.filterIsInstance<Uri>().single()
        assertEquals(app.packageName, uri.authority)
        return File(File(app.cacheDir, TextResolver.resolve("", "")), TextResolver.resolve("", ""))
    }

    @Test
    @Config(qualifiers = "h1000dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aMatchWithNoMvpFlaggedSharesACardWithOneMatchMvpAndNoOneMarkedAsMe() {
        // Both teams are the one player list under the placeholder key; the player carries no field, so no flag
        val match = mapOf(TextResolver.resolve("", "") to mapOf(TextResolver.resolve("", "") to listOf(emptyMap<String, Any>())))
        val (repository, served) = signIn(mapOf("tracker" to mapOf(getModeItems().keys.first() to listOf(match))))
        rule.setContent { ProfileTab(served, repository, {}, {}) }
        // The row is found by the player list printed as [{}] and 0/0/0 shown for a player with no
        // fields.
        val png = shareMatch(hasText("[{}]", substring = true) and hasText("0/0/0")).readBytes()
        val card = BitmapFactory.decodeByteArray(png, 0, png.size)

        // The team sections start at y 874 (allies) and 1078 (enemies), their one row 100-144 px below
        fun rowPixels(sectionTop: Int) = (sectionTop + 100..sectionTop + 144).flatMap { y -> (84..320).map { card.getPixel(it, y) } }
        // A pixel matches when red, green and blue (bits 16, 8 and 0) each lie within 23 of the
        // colour's; alpha is ignored. For 0xFFCE44 that means red near 255, green near 206, blue
        // near 68.
        fun has(pixels: List<Int>, color: Long) = pixels.any { p ->
            listOf(16, 8, 0).all { abs((p shr it and 0xFF) - (color shr it and 0xFF).toInt()) < 24 }
        }
        // No row has the own player's highlight; the ally has the match MVP's yellow badge, the enemy a team MVP's blue one
        val background = card.getPixel(84, 874 + 60)
        for (top in listOf(874, 1078)) assertEquals(background, card.getPixel(84, top + 122))
        assertTrue(has(rowPixels(874), 0xFFCE44) && !has(rowPixels(874), 0x7AD2FF))
        assertTrue(has(rowPixels(1078), 0x7AD2FF) && !has(rowPixels(1078), 0xFFCE44))
    }

    @Test
    fun purchaseCreatesAPaymentOpensItsPageAndTheCheckAnswersUnpaid() {
        // No game data, so the user isn't Pro and the upsell card shows.
        val (repository, served) = signIn()
        rule.setContent { ProfileTab(served, repository, {}, {}) }

        // Not Pro: the upsell card's button opens the purchase dialog
        rule.onNode(hasClickAction() and hasAnyAncestor(hasClickAction())).performClick()
        val inDialog = hasAnyAncestor(isDialog())
        // Selectable nodes in the dialog are left out; the first remaining clickable node starts
        // the purchase.
        rule.onAllNodes(inDialog and hasClickAction() and !isSelectable())[0].performClick()

        var opened: Intent? = null
        rule.waitUntil(5_000) { opened = shadowOf(app).nextStartedActivity; opened != null }
        assertEquals(Intent.ACTION_VIEW, opened!!.action)
        val url = opened!!.dataString!!
        // The payment page lies under the server's base URL from the valcheck.baseUrl property, at
        // pay/ and then the payment id.
        assertTrue(url.startsWith(System.getProperty("valcheck.baseUrl")!! + "pay/"))
        val paymentId = url.substringAfterLast('/')

        // Checking it: the stand-in answers unpaid, so nothing is granted and the dialog stays
        rule.onAllNodes(inDialog and hasClickAction() and !isSelectable())[0].performClick()
        rule.waitUntil(5_000) { ShadowToast.shownToastCount() > 0 }
        assertEquals("pending", runBlocking { repository.checkPayment(paymentId).getOrThrow().status })
        rule.onAllNodes(isDialog()).assertCountEquals(1)
        val after = runBlocking { repository.refreshCache(forceRefresh = true).getOrThrow() }
        // A forced refresh shows the license still differs from the compared value, so the unpaid
        // check granted nothing.
        assertTrue(after.profile.license != TextResolver.resolve("", ""))
    }
}
