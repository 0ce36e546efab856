package com.example.valcheck

import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteractionCollection
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import server.ValCheckServer

// The dashboard shell as the nav graph composes it (AccountNavGraph.kt), against the server stand-in.
// The screen is tall enough for the whole profile list to be composed.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class DashboardContentTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    // The host activity, driven through its lifecycle as the system drives MainActivity
    private lateinit var host: ActivityController<ComponentActivity>
    private val activity get() = host.get()

    private lateinit var repository: ValCheckRepository
    private val ids = mutableMapOf<String, String>()
    private val tokens = mutableMapOf<String, String>()
    private var refreshTrigger by mutableIntStateOf(0)

    @Before
    fun setUp() {
        ValCheckServer.start()
        repository = ValCheckRepository(ApplicationProvider.getApplicationContext())
        host = Robolectric.buildActivity(ComponentActivity::class.java).setup()
    }

    private fun user(prefix: String): String = registeredUser(prefix, ids, tokens)

    // The user the dashboard is signed in as; nothing is loaded before the dashboard shows
    private fun me(): String = user("me").also { runBlocking { repository.login(LoginRequest(it, "secret1")).getOrThrow() } }

    private fun befriend(a: String, b: String) = runBlocking {
        ApiClient.api.sendFriendRequest(mapOf("token" to tokens.getValue(a), "user_id" to ids.getValue(b)))
        ApiClient.api.sendFriendRequest(mapOf("token" to tokens.getValue(b), "user_id" to ids.getValue(a)))
    }

    private fun send(from: String, to: String, text: String) = runBlocking {
        assertTrue(ApiClient.api.sendMessage(mapOf("token" to tokens.getValue(from), "friend_id" to ids.getValue(to), "text" to text)).isSuccessful)
    }

    private fun showDashboard() = activity.setContent {
        DashboardContent(repository, refreshTrigger, DashboardTab.Profile, {}, {})
    }

    // The bottom bar's items: the tabs outside the pager (their labels and icon descriptions are hidden)
    private val pager = SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange)
    private val navItem = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab) and !hasAnyAncestor(pager)
    private fun navItems() = rule.onAllNodes(navItem)

    private fun waitForText(text: String) = rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    // The profile list's buttons stand beside the valcheck id: the card, unlink Riot (only when linked), logout
    private fun profileButtons(me: String) = rule.onAllNodes(hasClickAction() and hasAnySibling(hasText(ids.getValue(me))))

    private fun count(nodes: SemanticsNodeInteractionCollection) = nodes.fetchSemanticsNodes().size

    @Test
    fun theDashboardLoadsAndAForcedRefreshFetchesItAgain() {
        val me = me()
        showDashboard()
        // Loaded from the server: the profile shows this user's valcheck id
        waitForText(ids.getValue(me))
        val unlinked = count(profileButtons(me))

        // Settings links a Riot account and bumps the trigger: the dashboard is fetched again, not served from the cache
        runBlocking { assertTrue(repository.linkRiotManual(mapOf("name" to "Ace" + me, "tag" to "EU1"))) }
        refreshTrigger++
        rule.waitUntil(10_000) { count(profileButtons(me)) == unlinked + 1 }
        assertEquals(true, repository.lastSuccessfulResponse?.linked)

        // The profile's unlink button refreshes through the shell's forced refresh once the server has unlinked
        profileButtons(me)[unlinked - 1].performClick()
        rule.waitUntil(20_000) { count(profileButtons(me)) == unlinked }
        assertEquals(false, repository.lastSuccessfulResponse?.linked)
    }

    @Test
    fun aFailedLoadTakesTheSpinnerAway() {
        repository.logout()
        showDashboard()
        rule.waitUntil(10_000) {
            rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).fetchSemanticsNodes().isEmpty()
        }
        navItems()[0].assertIsSelected()
    }

    @Test
    fun theFiveTabsSwitch() {
        val me = me()
        showDashboard()
        waitForText(ids.getValue(me))
        assertEquals(DashboardTab.values().size, count(navItems()))
        for (index in listOf(4, 1, 3, 2, 0)) {
            navItems()[index].performClick()
            rule.waitForIdle()
            for (other in DashboardTab.values().indices) {
                if (other == index) navItems()[other].assertIsSelected() else navItems()[other].assertIsNotSelected()
            }
            // The pager keeps only the shown tab and its neighbours: the profile is gone two tabs away
            assertEquals(index <= 1, count(rule.onAllNodesWithText(ids.getValue(me))) > 0)
        }
    }

    @Test
    fun theSocialBadgeCountsUnreadMessagesOfAllChats() {
        val me = me()
        val alice = user("alice")
        val carol = user("carol")
        befriend(me, alice)
        befriend(me, carol)
        send(alice, me, "hi")
        send(carol, me, "one")
        send(carol, me, "two")
        showDashboard()
        fun badge(text: String) = rule.onAllNodes(hasText(text) and hasAnyAncestor(navItem), useUnmergedTree = true)
        rule.waitUntil(10_000) { count(badge("3")) == 1 }

        // A chat read elsewhere: the next poll of the social view model lowers the count
        runBlocking { assertTrue(repository.markMessagesAsRead(ids.getValue(carol))) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        rule.waitUntil(10_000) { count(badge("1")) == 1 }
    }

    // The dashboard's store request (extra name, its value and the action) is hidden text: the placeholder
    // stands for all three, so the widget's own intent (StoreWidgetProvider) can't be matched here
    private val storeRequest = TextResolver.resolve("", "")

    @Test
    fun aStoreRequestInTheIntentOpensTheStoreTabOnce() {
        me()
        activity.intent = Intent(Intent.ACTION_MAIN).putExtra(storeRequest, storeRequest)
        showDashboard()
        rule.waitForIdle()
        navItems()[DashboardTab.Store.ordinal].assertIsSelected()
        assertFalse(activity.intent.hasExtra(storeRequest))

        // Consumed: back on the profile, the next resume stays there
        navItems()[DashboardTab.Profile.ordinal].performClick()
        resume()
        navItems()[DashboardTab.Profile.ordinal].assertIsSelected()

        // A request by action arriving while the dashboard shows (MainActivity.onNewIntent sets it) is read on resume
        activity.intent = Intent(storeRequest)
        resume()
        navItems()[DashboardTab.Store.ordinal].assertIsSelected()
        assertEquals("", activity.intent.action)
    }

    private fun resume() {
        host.pause().resume()
        rule.waitForIdle()
    }
}
