/*
 * Compose UI tests of SettingsScreen under Robolectric. setUp starts the server and signs a random
 * user into a new repository; showSettings links the given Riot accounts, force-refreshes the
 * cache, then reads the linked flag, accounts and profile before composing the screen. Server
 * actions report completion through the screen's change callback, which increments changes, and
 * clickAndWait clicks a tagged node and waits for that count to rise, so what follows reads the
 * repository's state after the call.
 */
package com.example.valcheck

import android.app.Application
import android.content.Intent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import java.util.UUID
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ValCheckServer

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    // The rule's default effect dispatcher is unconfined: the status the screen loads would be written on OkHttp's
    // thread, in the middle of the Scaffold's first subcomposition, and the recomposer, resumed in place there, would
    // drop the change before that subcomposition is registered. A standard test dispatcher resumes effects on the
    // main thread between frames, as the app's UI dispatcher does.
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val rule = createComposeRule(StandardTestDispatcher())

    private lateinit var repository: ValCheckRepository
    /**
     * Counts calls of the screen's change callback; clickAndWait compares against it.
     */
    private var changes = 0

    @Before
    fun setUp() {
        ValCheckServer.start()
        repository = ValCheckRepository(ApplicationProvider.getApplicationContext())
        val name = "abc" + UUID.randomUUID().toString().take(8)
        runBlocking {
            ApiClient.api.register(RegisterRequest(name, "secret1"))
            assertTrue(repository.login(LoginRequest(name, "secret1")).isSuccess)
        }
    }

    // Links Riot accounts on the server, then shows the settings with the state the nav host loads
    private fun showSettings(vararg riotIds: String, onThemeModeChange: (ThemeMode) -> Unit = {}, onBack: () -> Unit = {}) {
        runBlocking {
            // Each id is split at #, so P1a2b3c#EU1 links name P1a2b3c with tag EU1.
            riotIds.forEach { assertTrue(repository.linkRiotManual(mapOf("name" to it.substringBefore("#"), "tag" to it.substringAfter("#")))) }
            repository.refreshCache(forceRefresh = true)
        }
        val linked = runBlocking { repository.isRiotLinked() }
        val accounts = runBlocking { repository.getRiotAccounts() }
        // These three values are read once, before composition; the screen isn't recomposed with
        // later ones.
        val profile = runBlocking { repository.getSettingsProfile() }
        rule.setContent {
            SettingsScreen(repository, ThemeMode.BLUE, linked, accounts, profile, onThemeModeChange, { changes++ }, onBack)
        }
    }

    /**
     * Waits up to five seconds for the change callback after the click; without it the assertions
     * could read state before the server answered.
     */
    private fun clickAndWait(tag: String) {
        val before = changes
        rule.onNodeWithTag(tag).performClick()
        rule.waitUntil(5_000) { changes > before }
    }

    private fun riotId() = "P" + UUID.randomUUID().toString().take(6) + "#EU1"

    /**
     * single fails unless exactly one cached account is active.
     */
    private fun active() = repository.cachedAccounts.single { it.isActive }.name

    @Test
    fun themeChipAppliesTheModeAndBackLeaves() {
        var mode: ThemeMode? = null
        var back = false
        showSettings(onThemeModeChange = { mode = it }, onBack = { back = true })
        // Each theme chip's tag is TAG_THEME followed by the mode's name.
        rule.onNodeWithTag(TAG_THEME + ThemeMode.DARK.name).performClick()
        assertEquals(ThemeMode.DARK, mode)
        // The top bar's back button comes last
        rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).let { it[it.fetchSemanticsNodes().size - 1] }.performClick()
        assertTrue(back)
    }

    @Test
    fun linkRiotAccountReachesConnect() {
        val id = riotId()
        showSettings()
        rule.onNodeWithTag(TAG_RIOT_ID).performTextInput(id)
        clickAndWait(TAG_LINK_RIOT)
        assertEquals(listOf(id), runBlocking { repository.getRiotAccounts() })
    }

    @Test
    fun switchMakesTheOtherAccountActive() {
        val first = riotId()
        showSettings(first, riotId())
        // After the two links the first account isn't the active one.
        assertFalse(active() == first.substringBefore("#"))
        // The numeric suffix picks the row, 0 being the first account.
        clickAndWait(TAG_SWITCH + 0)
        assertEquals(first.substringBefore("#"), active())
    }

    @Test
    fun unlinkOneThenAll() {
        val first = riotId()
        val second = riotId()
        showSettings(first, second, riotId())
        clickAndWait(TAG_UNLINK_ONE + 0)
        // Of three accounts two remain, and the first is the one removed.
        assertEquals(2, repository.cachedAccounts.size)
        assertFalse(repository.cachedAccounts.any { it.name == first.substringBefore("#") })
        clickAndWait(TAG_UNLINK_ALL)
        assertEquals(false, runBlocking { repository.isRiotLinked() })
        assertTrue(repository.cachedAccounts.isEmpty())
    }

    @Test
    fun telegramLinkOpensTheLinkTheServerMakes() {
        showSettings()
        rule.onNodeWithTag(TAG_TELEGRAM_LINK).performClick()
        var opened: Intent? = null
        val app = ApplicationProvider.getApplicationContext<Application>()
        rule.waitUntil(5_000) { shadowOf(app).nextStartedActivity?.also { opened = it } != null }
        assertEquals(Intent.ACTION_VIEW, opened!!.action)
        // start() answers the server's base URL, and the opened link must begin with it.
        assertTrue(opened!!.dataString!!.startsWith(ValCheckServer.start()))
    }

    @Test
    fun telegramUnlinkReachesTheServer() {
        val link = runBlocking { repository.generateTgLink() }.getOrThrow()
        // Fetching the generated link with a plain client links Telegram on the server, so the
        // screen later offers the unlink button.
        OkHttpClient().newCall(Request.Builder().url(link).build()).execute().close()
        showSettings()
        // Up to ten seconds for the screen's status request to show the unlink button.
        rule.waitUntil(10_000) { rule.onAllNodes(hasTestTag(TAG_TELEGRAM_UNLINK)).fetchSemanticsNodes().isNotEmpty() }
        clickAndWait(TAG_TELEGRAM_UNLINK)
        assertFalse(runBlocking { repository.getUserStatus() }.getOrThrow().telegramLinked)
    }

    @Test
    fun avatarIsSaved() {
        showSettings()
        rule.onNodeWithTag(TAG_AVATAR).performTextInput("avatar-7")
        clickAndWait(TAG_AVATAR_SAVE)
        // Saving updates the repository's cached profile, not only the server.
        assertEquals("avatar-7", repository.cachedProfile?.valcheck_avatar)
    }
}
