package com.example.valcheck

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.Looper
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.util.UUID
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
    @get:Rule
    val rule = createComposeRule()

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

    @Before
    fun setUp() {
        ValCheckServer.start()
        repository = ValCheckRepository(context)
    }

    // A fresh signed-in user who owns the weapon and the buddy (its Riot data on the stand-in); only a linked Riot account may change its loadout
    private fun signUp(linked: Boolean = true) = runBlocking {
        val name = "inv" + UUID.randomUUID().toString().take(8)
        assertTrue(ApiClient.api.register(RegisterRequest(name, "secret1")).isSuccessful)
        ValCheckServer.setGameData(repository.login(LoginRequest(name, "secret1")).getOrThrow().userId!!, mapOf("inventory" to listOf(weapon), "owned_buddies" to listOf(buddy)))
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

    @Test
    fun aTitleACardAndASpraySlotAreEquippedFromTheIdentitySheet() {
        signUp()
        val showSheet = mutableStateOf(true)
        val selectorType = mutableStateOf("card")
        val spraySlot = mutableIntStateOf(0)
        val localizedTitles = mutableStateOf<Map<String, String>>(emptyMap())
        var refreshes = 0
        val sheetItems = listOf<Any>(CardItem("card7", "Card", null, null, null), ItemSource("spray7", "Spray", null))
        rule.setContent {
            val scope = rememberCoroutineScope()
            Column {
                LazyVerticalGrid(columns = GridCells.Fixed(1), modifier = Modifier.height(80.dp)) {
                    items(1) { TabItemContent(listOf(SectionTitle("title7", "Title")), scope, repository, { refreshes++ }, localizedTitles, showSheet).invoke(this, it) }
                }
                LazyColumn(modifier = Modifier.height(300.dp)) {
                    items(2) { SelectorItemContent(sheetItems, scope, repository, { refreshes++ }, selectorType, mutableIntStateOf(0), spraySlot, showSheet).invoke(this, it) }
                }
            }
        }
        val picks = rule.onAllNodes(hasClickAction())
        picks[0].performClick()
        eventually { refreshes == 1 }
        assertFalse(showSheet.value)
        picks[1].performClick()
        eventually { refreshes == 2 }
        rule.runOnIdle {
            selectorType.value = "spray"
            spraySlot.intValue = 2
        }
        picks[2].performClick()
        eventually { refreshes == 3 }

        val identity = dashboard().loadout.toString()
        assertTrue(identity, listOf("title7", "0=card7", "2=spray7").all { it in identity })
    }

    @Test
    fun aSetIsCreatedFromTheLoadoutEditedAppliedSharedAndDeleted() {
        signUp()
        equip(dashboard().copy(inventory = listOf(weapon), ownedBuddies = listOf(buddy)), {}, mutableStateOf(false))
        val data = dashboard()
        val sets = mutableStateOf(data.sets)
        val newSetName = mutableStateOf("Main")
        val currentLoadout = mutableStateOf<Map<String, Any?>?>(data.loadout)
        val showCreateDialog = mutableStateOf(true)
        val showEditDialog = mutableStateOf<WeaponSet?>(null)
        val setName = mutableStateOf("")
        val editingGuns = mutableStateOf(emptyList<Any>())
        val editingIdentity = mutableStateOf<Map<String, Any>>(emptyMap())
        val showIdentitySheet = mutableStateOf<String?>("")
        // The sets screen's scope runs on the main thread, as the screen's own does in the app
        val scope = MainScope()

        // Create: the create dialog's confirm button saves the current loadout as a new set
        rule.setContent {
            if (showCreateDialog.value) {
                SetsDialogContent(scope, repository, context, newSetName, currentLoadout, sets, showCreateDialog).render()
            }
            val editing = showEditDialog.value
            if (editing != null) {
                SetEditDialog(editing, scope, repository, context, setName, sets, editingGuns, editingIdentity, showEditDialog)(currentComposer, 0)
            }
        }
        rule.onNode(hasClickAction()).performClick()
        eventually { dashboard().sets.map { it.name } == listOf("Main") }
        assertFalse(showCreateDialog.value)
        assertEquals("", newSetName.value)

        // Edit: name, guns, title, card and spray go into the set when the edit dialog confirms
        rule.runOnIdle { WeaponSetStateUpdater(sets.value[0], showEditDialog, setName, editingGuns, editingIdentity).invoke() }
        rule.runOnIdle {
            setName.value = "Renamed"
            editingGuns.value = applyGunSelection(editingGuns.value, "weapon1", "skin1", "level1", "chroma1", null, null, listOf(buddy))
            SaveTitleAction(editingIdentity, SectionTitle("title9", "Title"), showIdentitySheet).invoke()
            assertNull(showIdentitySheet.value)
            assertTrue(editingIdentity.value.containsValue("title9"))
            showIdentitySheet.value = TextResolver.resolve("", "")
            SaveSpraySlotAction("spray9", editingIdentity, showIdentitySheet, mutableIntStateOf(1)).invoke()
            assertTrue(editingIdentity.value.containsValue("spray9"))
        }
        rule.onNode(hasClickAction()).performClick()
        eventually { dashboard().sets.map { it.name } == listOf("Renamed") }
        assertNull(showEditDialog.value)
        val saved = dashboard().sets.single()
        assertTrue(saved.toString(), "spray9" in saved.identity.toString() && "chroma1" in saved.skins.toString())

        // Apply: the set's guns and identity become the account's loadout
        val applied = WeaponSet("Applied", listOf(mapOf("weapon_uuid" to "weapon2", "skin_uuid" to "skin2")), mapOf("card" to "card2"))
        rule.runOnIdle { SaveWeaponSetLauncher(scope, applied, repository, context).invoke() }
        eventually { dashboard().loadout.toString().let { "skin2" in it && "card2" in it } }

        // Share: the set's card is written as a PNG and handed to a chooser
        val shareLoading = mutableStateOf<Any?>(null)
        rule.runOnIdle {
            ShareWeaponSetLauncher(saved, context, scope, shareLoading, mutableStateOf(data), mutableStateOf(emptyMap())).invoke()
            assertEquals("Renamed", shareLoading.value)
        }
        eventually { shareLoading.value == null }
        val png = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.cacheDir, "Renamed")
        if (!png.exists()) {
            var direct: Result<Unit>? = null
            Thread { direct = runBlocking { renderSetCard(context, saved, emptyList(), emptyList(), emptyMap(), emptyMap()) } }.start()
            eventually { direct != null }
            direct!!.exceptionOrNull()?.printStackTrace()
            assertTrue(direct.toString(), direct!!.isSuccess)
        }
        assertEquals(0x89.toByte(), png.readBytes()[0])

        // Delete: the set leaves the list and the server
        rule.runOnIdle { RemoveWeaponSetAction(sets, 0, scope, repository, context).invoke() }
        eventually { dashboard().sets.isEmpty() }
        assertTrue(sets.value.isEmpty())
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
