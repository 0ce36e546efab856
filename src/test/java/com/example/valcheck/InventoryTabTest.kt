package com.example.valcheck

import android.content.Context
import android.os.Environment
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.util.UUID
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import server.ValCheckServer

// Inventory tab jobs (loadout, saved sets, identity) against the server stand-in
@RunWith(RobolectricTestRunner::class)
class InventoryTabTest {
    // Effects resume on the main thread between frames, as on the app's UI dispatcher (see SettingsTest)
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val rule = createComposeRule(StandardTestDispatcher())

    private lateinit var repository: ValCheckRepository
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    // An owned weapon with one skin of two levels and two chromas, and a buddy that fits it
    private val buddy = BuddyItem("buddy1", "buddyLevel1", "Buddy", null, 1, 0, 1)
    private val skin = SkinItem(
        "skin1", "Skin", null,
        listOf(SkinLevel("level1", null, null, null, true), SkinLevel("level2", null, null, null, true)),
        listOf(SkinChroma("chroma1", "", null, null, null, true), SkinChroma("chroma2", "", null, null, null, true))
    )
    private val weapon = InventoryItem("weapon1", "Weapon", "Rifle", listOf(skin), listOf(buddy))
    private val title = SectionTitle("title7", "Title")

    @Before
    fun setUp() {
        ValCheckServer.start()
        repository = ValCheckRepository(context)
    }

    // A fresh signed-in user who owns the weapon, the buddy and a title (its Riot data on the stand-in); only a linked Riot account may change its loadout
    private fun signUp(linked: Boolean = true) = runBlocking {
        val name = "inv" + UUID.randomUUID().toString().take(8)
        assertTrue(ApiClient.api.register(RegisterRequest(name, "secret1")).isSuccessful)
        ValCheckServer.setGameData(repository.login(LoginRequest(name, "secret1")).getOrThrow().userId!!, mapOf("inventory" to listOf(weapon), "owned_buddies" to listOf(buddy), "owned_titles" to listOf(title)))
        if (linked) assertTrue(repository.linkRiotManual(mapOf("name" to "P" + name, "tag" to "EUW")))
    }

    private fun dashboard() = runBlocking { repository.refreshCache(forceRefresh = true).getOrThrow() }

    private fun equip(data: DashboardResponse, onDone: () -> Unit, isEquipping: androidx.compose.runtime.MutableState<Boolean>) =
        runBlocking {
            coroutineScope {
                equipPicked(this, repository, data, onDone, isEquipping, "weapon1", "skin1", "level2", "chroma2", "buddy1", "buddyLevel1")
            }
        }

    @Test
    @Config(qualifiers = "h1000dp")
    fun equippingASkinWithLevelChromaAndBuddyChangesTheDashboardLoadout() {
        signUp()
        val data = dashboard()
        var refreshed = false
        rule.setContent { InventoryTab(data, repository) { refreshed = true } }

        // The weapon's card opens the skin picker; pick the skin in its list and level 1, then the buddy through the picker's buddy search
        rule.onNodeWithText("WEAPON").performClick()
        rule.onNode(hasText("Skin") and hasAnyAncestor(hasScrollToIndexAction())).performClick()
        rule.onNodeWithText("1").performClick()
        val noRole = SemanticsMatcher.keyNotDefined(SemanticsProperties.Role)
        rule.onNode(hasText("-") and hasClickAction() and noRole).performClick()
        rule.onNode(hasSetTextAction()).performTextInput("Bud")
        // The buddy's cell in the search grid shows its remaining / total count
        rule.onNode(hasText("1 / 1") and hasClickAction() and hasAnyAncestor(hasScrollToIndexAction())).performClick()
        rule.onNodeWithText("Buddy").assertExists()
        rule.onNode(hasText("-") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).performClick()

        rule.waitUntil(10_000) { refreshed }
        val loadout = dashboard().loadout.toString()
        assertTrue(loadout, listOf("weapon1", "skin1", "level1", "chroma1", "buddy1", "buddyLevel1").all { it in loadout })
    }

    @Test
    fun aRefusedEquipPutsNoBuddyOnAndStillFinishes() {
        signUp(linked = false)
        var refreshed = false
        equip(dashboard(), { refreshed = true }, mutableStateOf(false))

        assertTrue(refreshed)
        val loadout = dashboard().loadout.toString()
        assertFalse(loadout, "skin1" in loadout || "buddy1" in loadout)
    }

    // The identity page (the tab's third): its card banner opens the sheet, whose row equips the title on the server.
    // Every selector type is the one hidden placeholder, so that sheet always lists titles: cards and sprays can't be
    // reached there (TitleItemContent and SelectorItemContent, which pick them, are built and nothing calls them).
    @Test
    fun aTitleIsEquippedFromTheIdentityPagesSheet() {
        signUp()
        val data = dashboard()
        var refreshed = false
        rule.setContent { InventoryTab(data, repository) { refreshed = true } }
        rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))[2].performClick()
        // The card banner is the page's first clickable without a role; the title's row is the sheet's list item, the last
        rule.onAllNodes(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Role))[0].performClick()
        rule.onAllNodes(hasClickAction() and hasAnyAncestor(hasScrollToIndexAction())).onLast().performClick()

        rule.waitUntil(10_000) { refreshed }
        val identity = dashboard().loadout.toString()
        assertTrue(identity, "title7" in identity)
    }

    // The sets page (the tab's second): its save button opens the create dialog, then the set's own row edits, applies,
    // shares and deletes it; the server's sets and loadout show each result
    @Test
    @Config(qualifiers = "h1000dp")
    fun aSetIsCreatedFromTheLoadoutEditedAppliedSharedAndDeleted() {
        signUp()
        val data = dashboard()
        rule.setContent { InventoryTab(data, repository) {} }
        val button = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)
        val dialogButtons = { rule.onAllNodes(button and hasAnyAncestor(isDialog())) }
        rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))[1].performClick()

        // Create: the dialog's confirm button (its last, after cancel) saves the current loadout as a new set
        rule.onNode(button).performClick()
        rule.onNode(hasSetTextAction()).performTextInput("Main")
        dialogButtons().onLast().performClick()
        rule.waitUntil(10_000) { dashboard().sets.map { it.name } == listOf("Main") }

        // Edit: the name, a title from the identity sheet (the dialog's first button) and a gun from the gun sheet (its
        // second; the skin picker's equip button is the last) go into the set
        rule.onNodeWithText("ИЗМЕНИТЬ").performClick()
        rule.onNode(hasSetTextAction()).performTextReplacement("Renamed")
        dialogButtons()[0].performClick()
        rule.onNodeWithText("Title").performClick()
        dialogButtons()[1].performClick()
        rule.onNodeWithText("WEAPON").performClick()
        rule.onNode(hasText("Skin") and hasAnyAncestor(hasScrollToIndexAction())).performClick()
        rule.onAllNodes(hasText("-") and button).onLast().performClick()
        dialogButtons().onLast().performClick()
        rule.waitUntil(10_000) { dashboard().sets.map { it.name } == listOf("Renamed") }
        val saved = dashboard().sets.single()
        assertTrue(saved.toString(), "title7" in saved.identity.toString() && "chroma1" in saved.skins.toString())

        // Apply: the set's guns and identity become the account's loadout (a gun entry's keys are hidden, so one of its
        // values, the chroma, stands for the gun)
        rule.onNodeWithText("ПРИМЕНИТЬ").performClick()
        rule.waitUntil(10_000) { dashboard().loadout.toString().let { "chroma1" in it && "title7" in it } }

        // Share: the set's card is written as a PNG (the row's first button)
        val png = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.cacheDir, "Renamed")
        rule.onAllNodes(button)[0].performClick()
        rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); png.exists() && png.length() > 0 }
        assertEquals(0x89.toByte(), png.readBytes()[0])

        // Delete: the set leaves the list and the server
        rule.onNodeWithText("УДАЛИТЬ НАБОР").performClick()
        rule.waitUntil(10_000) { dashboard().sets.isEmpty() }
        rule.onNodeWithText("RENAMED").assertDoesNotExist()
    }

    @Test
    fun aNonProAccountKeepsOneSetAndAFailedSaveIsToldAsAToast() {
        signUp()
        val scope = MainScope()
        val sets = mutableStateOf(listOf(WeaponSet("Only", emptyList(), emptyMap())))
        val showCreateDialog = mutableStateOf(false)
        val isPro = dashboard().profile.license == TextResolver.resolve("", "")
        onSaveLoadoutClick(if (isPro) 30 else 1, isPro, context, scope, sets, mutableStateOf<Map<String, Any?>?>(dashboard().loadout), repository, showCreateDialog)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(showCreateDialog.value)
        assertNotNull(ShadowToast.getLatestToast())

        // Without a session the server never gets the sets: the list shows them and a toast tells of the failure
        repository.logout()
        ShadowToast.reset()
        applySets(scope, sets, repository, context, emptyList())
        assertTrue(sets.value.isEmpty())
        eventually { ShadowToast.getLatestToast() != null }
    }
}
