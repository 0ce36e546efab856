/*
 * Shows the saved weapon sets, a save button, create and edit dialogs, and two bottom sheets for
 * picking guns and identity items, all driven by remembered state holders that these parts share.
 * The incoming DashboardResponse seeds local copies of the sets, the current loadout and the
 * arsenal. LaunchedEffect blocks replace those copies whenever a new non-null value arrives, so a
 * null refresh keeps the last data on screen. The set rows, dialogs and sheets are handed the same
 * holders. The gun sheet rewrites editingGuns, and the edit dialog's save button receives
 * editingGuns and editingIdentity together with the edited name. Whether a sheet is open depends
 * on showGunSheet and on the key held in showIdentitySheet.
 */
package com.example.valcheck

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

// Loadout screen: the list of saved sets, the save button, the create and edit dialogs,
// and the bottom sheets for picking guns and identity items.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoadoutScreen(data: DashboardResponse?, repository: ValCheckRepository) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // Holds a nullable Any and is only handed to the set list rows here.
    val sharingSetName = remember { mutableStateOf<Any?>(null) }
    // Starts as an empty string rather than null, and is only passed on to IdentityScreenContent.
    val selectorType = remember { mutableStateOf<String?>("") }
    val editingIdentity = remember { mutableStateOf<Map<String, Any>>(emptyMap()) }
    // Null keeps the identity sheet closed. A non-null key opens it, and comparing that key with
    // resolved texts picks the header and whether titles, sprays, or cards and badges are listed.
    val showIdentitySheet = remember { mutableStateOf<String?>(null) }
    // Spray slot index, starting at slot 0, shared by the identity screen and the grid items.
    val selectedSpraySlot = remember { mutableIntStateOf(0) }
    // In the tabbed identity sheet, 0 lists cards and 1 lists badges; any other value leaves the
    // grid empty.
    val sheetTab = remember { mutableIntStateOf(0) }
    // Seeded once, because remember has no key; later sets reach it only through the
    // LaunchedEffect below.
    val sets = remember { mutableStateOf(data?.sets ?: emptyList()) }

    // The comparison uses ==, so a null response or profile gives null, which never equals the
    // resolved text, and such users count as not pro.
    val isPro = data?.profile?.license == TextResolver.resolve("", "")
    // Pro users get 30 sets and everyone else 1; the limit is handed to the save button's handler.
    val maxSets = if (isPro) 30 else 1

    // Runs again each time a different sets list arrives. A null list skips the assignment, so the
    // previous sets stay visible instead of being cleared.
    LaunchedEffect(data?.sets) {
        if (data?.sets != null) {
            sets.value = data.sets
        }
    }

    // The create dialog is shown while this flag is true.
    val showCreateDialog = remember { mutableStateOf(false) }
    // Holds the set being edited; null means the edit dialog is closed.
    val showEditDialog = remember { mutableStateOf<WeaponSet?>(null) }
    val showGunSheet = remember { mutableStateOf(false) }
    val newSetName = remember { mutableStateOf("") }
    // Seeded from the response and refreshed by the effect below; the save button and the create
    // dialog's save button both read it.
    val currentLoadout = remember { mutableStateOf<Map<String, Any?>?>(data?.loadout) }
    // Whole-response copy. The sheets dereference it with !! only inside branches that first check
    // it for null.
    val arsenalData = remember { mutableStateOf(data) }
    // Filled once in the background by loadLocalizedTitles. The title filter looks here first and
    // then falls back to titleText.
    val localizedTitles = remember { mutableStateOf<Map<String, String>>(emptyMap()) }
    // Guns of the set under edit, typed as Any. GunEditor receives them, and every pick replaces
    // the whole list.
    val editingGuns = remember { mutableStateOf(emptyList<Any>()) }

    // Image lookup keyed by lower-case item id, rebuilt whenever the arsenal data changes.
    val imageMap = remember(arsenalData.value) {
        // Insertion order is cards first, then badges, so a badge whose lower-cased id matches a
        // card's overwrites that card's URL. An item without an image still gets an entry, holding
        // an empty string.
        val map = LinkedHashMap<String, String>()
        arsenalData.value?.cards?.let { cards ->
            for (card in cards) {
                // Locale.ROOT keeps the keys independent of the device language; for example
                // "Card_A1" always becomes "card_a1".
                map[card.id.lowercase(Locale.ROOT)] = card.imageUrl ?: ""
            }
        }
        arsenalData.value?.badges?.let { badges ->
            for (badge in badges) {
                map[badge.id.lowercase(Locale.ROOT)] = badge.imageUrl ?: ""
            }
        }
        map
    }

    // Same rule as for sets: a null loadout leaves the last one in place.
    LaunchedEffect(data?.loadout) {
        if (data?.loadout != null) {
            currentLoadout.value = data.loadout
        }
    }

    // A new non-null response replaces arsenalData. Because imageMap is remembered with
    // arsenalData.value as its key, this also rebuilds the image lookup.
    LaunchedEffect(data) {
        if (data != null) {
            arsenalData.value = data
        }
    }

    // Runs once each time the screen enters composition. The load goes to Dispatchers.IO through
    // the screen's coroutine scope, which is cancelled when the screen leaves.
    LaunchedEffect(Unit) {
        scope.launch(Dispatchers.IO) {
            loadLocalizedTitles(localizedTitles)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ScreenBackground)
            .padding(16.dp)
    ) {
        Text(
            text = TextResolver.resolve("", ""),
            color = TextPrimary,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
        )
        Spacer(Modifier.height(12.dp))
        // With no sets, a bordered 100 dp placeholder takes the list's place.
        if (sets.value.isEmpty()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp)
                    .border(1.dp, TextSecondary, RoundedCornerShape(8.dp)),
                contentAlignment = Alignment.Center,
            ) {
                Text(text = TextResolver.resolve("", ""), color = TextSecondary)
            }
        } else {
            LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each row receives the shared holders, so its actions can open the edit dialog or
                // fill the edit state directly.
                loadoutSetItems(
                    sets, scope, repository, context, sharingSetName, showEditDialog, newSetName,
                    editingGuns, editingIdentity, arsenalData, localizedTitles
                )
            }
        }
        Spacer(Modifier.height(24.dp))
        // Every decision about the set limit is left to onSaveLoadoutClick. It gets maxSets,
        // isPro, the current sets and loadout, and the flag that opens the create dialog.
        Button(
            onClick = {
                onSaveLoadoutClick(
                    maxSets, isPro, context, scope, sets, currentLoadout, repository, showCreateDialog
                )
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = AccentColor),
            content = ComposableSingletons3.saveButtonLabel,
        )
    }

    // Dismissing only clears the flag. newSetName keeps its text, so the field is prefilled the
    // next time the dialog opens.
    if (showCreateDialog.value) {
        AlertDialog(
            onDismissRequest = { showCreateDialog.value = false },
            confirmButton = {
                CreateSetSaveButton(
                    scope, repository, context, newSetName, currentLoadout, sets, showCreateDialog
                ).render()
            },
            dismissButton = {
                TextButton(
                    onClick = { showCreateDialog.value = false },
                    content = ComposableSingletons3.cancelLabel,
                )
            },
            title = ComposableSingletons3.createDialogTitle,
            text = {
                OutlinedTextField(
                    value = newSetName.value,
                    onValueChange = { newSetName.value = it },
                    label = ComposableSingletons3.setNameLabel,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = TextPrimary,
                        unfocusedTextColor = TextPrimary,
                        focusedBorderColor = AccentColor,
                        unfocusedBorderColor = TextSecondary,
                    ),
                )
            },
            containerColor = DialogBackground,
        )
    }

    // A separate name holder for the edit dialog, so typing there never changes the create
    // dialog's newSetName.
    val setName = remember { mutableStateOf("") }
    // Runs whenever the edited set changes and copies its name in when the dialog opens. Closing
    // (null) leaves the old text, which is overwritten on the next open.
    LaunchedEffect(showEditDialog.value) {
        val editing = showEditDialog.value
        if (editing != null) {
            setName.value = editing.name
        }
    }

    // Reading the state once into a local lets the dialog use it as a non-null WeaponSet.
    val editingSet = showEditDialog.value
    if (editingSet != null) {
        // The confirm button gets the edited set together with the new name, the edited guns and
        // the edited identity. The body shows the identity editor with the name field and the
        // sheet triggers.
        AlertDialog(
            onDismissRequest = { showEditDialog.value = null },
            confirmButton = {
                EditSetSaveButton(
                    editingSet, scope, repository, context, setName, sets, editingGuns, editingIdentity,
                    showEditDialog
                )(currentComposer, 0)
            },
            dismissButton = {
                TextButton(
                    onClick = { showEditDialog.value = null },
                    content = ComposableSingletons3.editCancelLabel,
                )
            },
            title = ComposableSingletons3.editDialogTitle,
            text = {
                IdentityScreenContent(
                    setName, 25, editingIdentity, showIdentitySheet, localizedTitles, arsenalData, imageMap,
                    selectedSpraySlot, selectorType, showGunSheet
                ).renderIdentityScreen()
            },
            containerColor = DialogBackground,
        )
    }

    // Both conditions are needed: if the flag is set while no arsenal data exists, no sheet
    // appears.
    if (showGunSheet.value && arsenalData.value != null) {
        // The same license comparison as isPro, evaluated again here.
        val isProUser = data?.profile?.license == TextResolver.resolve("", "")
        ModalBottomSheet(
            onDismissRequest = { showGunSheet.value = false },
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            containerColor = ScreenBackground,
        ) {
            // Two entries under resolved keys: the guns being edited, and the edited set's
            // identity, or an empty map when no set is open.
            val current = mapOf(
                TextResolver.resolve("", "") to editingGuns.value,
                TextResolver.resolve("", "") to (showEditDialog.value?.identity ?: emptyMap()),
            )
            // The !! relies on the non-null check in the enclosing if.
            val weapons = arsenalData.value!!.weapons
            val buddies = arsenalData.value!!.ownedBuddies ?: emptyList()
            GunEditor(
                weapons,
                buddies,
                current,
                isProUser,
            ) { weaponId: String, skinId: String, levelId: String, chromaId: String, buddyId: String?,
                buddyLevelId: String? ->
                val arsenal = arsenalData.value!!
                // Each pick builds a new list from the previous one, the picked weapon, skin,
                // level and chroma ids, the optional buddy ids and the owned buddies. Assigning it
                // recomposes the sheet with the result.
                editingGuns.value = applyGunSelection(
                    editingGuns.value, weaponId, skinId, levelId, chromaId, buddyId, buddyLevelId,
                    arsenal.ownedBuddies ?: emptyList()
                )
            }
        }
    }

    // Any non-null key opens the sheet, but only once arsenal data is present.
    if (showIdentitySheet.value != null && arsenalData.value != null) {
        // Remembered inside the if, so the search text is dropped when the sheet closes and starts
        // empty on every open.
        val identitySearch = remember { mutableStateOf("") }
        ModalBottomSheet(
            onDismissRequest = { showIdentitySheet.value = null },
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            containerColor = ScreenBackground,
        ) {
            Column(modifier = Modifier.fillMaxSize()) {
                // One key shows the card and badge tab row as the header; every other key shows a
                // plain title.
                if (showIdentitySheet.value == TextResolver.resolve("", "")) {
                    TabRow(
                        selectedTabIndex = sheetTab.intValue,
                        containerColor = ScreenBackground,
                        contentColor = AccentColor,
                        indicator = { tabPositions -> SheetTabIndicator(tabPositions, sheetTab) },
                        tabs = { SheetTabs(sheetTab) },
                    )
                } else {
                    // The title text is chosen by comparing the key with one more resolved text.
                    val sheetTitle = if (showIdentitySheet.value == TextResolver.resolve("", "")) {
                        TextResolver.resolve("", "")
                    } else {
                        TextResolver.resolve("", "")
                    }
                    Text(
                        text = sheetTitle,
                        modifier = Modifier
                            .padding(16.dp)
                            .align(Alignment.CenterHorizontally),
                        color = TextPrimary,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
                OutlinedTextField(
                    value = identitySearch.value,
                    onValueChange = { identitySearch.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    placeholder = ComposableSingletons3.searchPlaceholder,
                    singleLine = true,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = TextPrimary,
                        unfocusedTextColor = TextPrimary,
                        focusedBorderColor = AccentColor,
                    ),
                )
                // One key lists titles in a single column; every other key fills a three-column
                // grid.
                if (showIdentitySheet.value == TextResolver.resolve("", "")) {
                    val titles = arsenalData.value!!.titles ?: emptyList()
                    // The match text is the localized title looked up by lower-cased id, else
                    // titleText, else an empty string. An empty search keeps every title, because
                    // contains("") is always true.
                    val filteredTitles = titles.filter { title ->
                        val key = title.id?.lowercase(Locale.ROOT)
                        val localized = key?.let { localizedTitles.value[it] } ?: title.titleText ?: ""
                        localized.contains(identitySearch.value, ignoreCase = true)
                    }
                    LazyColumn(
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        items(filteredTitles) { title ->
                            TitleRow(title, editingIdentity, localizedTitles, showIdentitySheet)
                        }
                    }
                } else {
                    // The source depends on the key and, for the tabbed case, on sheetTab. A key
                    // matching no branch gives an empty grid.
                    val source: List<Any?> = if (showIdentitySheet.value == TextResolver.resolve("", "")) {
                        arsenalData.value!!.sprays ?: emptyList()
                    } else if (showIdentitySheet.value == TextResolver.resolve("", "") && sheetTab.intValue == 0) {
                        arsenalData.value!!.cards ?: emptyList()
                    } else if (showIdentitySheet.value == TextResolver.resolve("", "") && sheetTab.intValue == 1) {
                        arsenalData.value!!.badges ?: emptyList()
                    } else {
                        emptyList()
                    }
                    // Only Spray, PlayerCard and PlayerBadge have names here. Any other element
                    // gets "" and survives the filter only while the search is empty.
                    val filteredItems = source.filter { item ->
                        val name = when (item) {
                            is Spray -> item.name
                            is PlayerCard -> item.name
                            is PlayerBadge -> item.name
                            else -> ""
                        }
                        name.contains(identitySearch.value, ignoreCase = true)
                    }
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(3),
                        modifier = Modifier.weight(1f),
                        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        // Each cell gets the sheet key, the identity being edited and the selected
                        // spray slot.
                        items(filteredItems) { item ->
                            IdentityGridItem(item, showIdentitySheet, editingIdentity, selectedSpraySlot)
                        }
                    }
                }
                Spacer(Modifier.height(24.dp))
            }
        }
    }
}

// The gun picker of the edit dialog: the loadout grid over the set's guns
@Composable
fun GunEditor(
    weapons: List<InventoryItem>,
    buddies: List<BuddyItem>,
    current: Map<String, Any?>,
    isProUser: Boolean,
    onPick: (String, String, String, String, String?, String?) -> Unit
) {
    // Forwards the weapons, buddies, current selection and pick callback to renderLoadout, passing
    // false as its fourth argument.
    renderLoadout(weapons, buddies, current, false, onPick)
}
