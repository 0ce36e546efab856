/*
 * Holds the actions of the weapon-set screen and many small state readers and writers. Creating a
 * set checks the set limit, loads the owned items on first use and then opens the create picker.
 * Changing the list of sets shows it at once and saves it in the background. mergeEntries puts one
 * picked gun into a list of gun entries and frees a buddy that is already used up on other guns.
 */
package com.example.valcheck

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Opens the create picker unless the list already holds the maximum number of sets.
// When the item data is not loaded yet, it is loaded first.
private fun onCreateSet(
    maxSets: Int,
    showFirstMessage: Boolean,
    context: Context,
    scope: CoroutineScope,
    setsState: MutableState<List<WeaponSet>>,
    loadedState: MutableState<Boolean>,
    repository: ValCheckRepository,
    pickerState: MutableState<Boolean>
) {
    // At or above the limit, a long toast explains why and nothing else happens; showFirstMessage
    // picks which of two texts it shows. Example: maxSets 3 with 3 sets stops here, but with 2
    // sets it goes on.
    if (getSets(setsState).size >= maxSets) {
        Toast.makeText(
            context,
            if (showFirstMessage) TextResolver.resolve("", "")
            else TextResolver.resolve("", ""),
            Toast.LENGTH_LONG
        ).show()
        return
    }
    // The load runs in a coroutine, so the picker opens only after the load reports success. On
    // failure a short toast shows and the flag stays false.
    if (!isItemDataLoaded(loadedState)) {
        scope.launch {
            // Loads the data the picker needs before it opens.
            if (repository.loadOwnedItems()) {
                loadedState.value = true
                setCreatePickerVisible(pickerState, true)
            } else {
                Toast.makeText(context, TextResolver.resolve("", ""), Toast.LENGTH_SHORT).show()
            }
        }
    } else {
        // When the data is already loaded, the picker opens right away.
        setCreatePickerVisible(pickerState, true)
    }
}

fun setFilterText(state: MutableState<String>, value: String) {
    setQueryText(state, value)
}

private fun getConfig(state: MutableState<SkinChroma>): SkinChroma {
    return state.value
}

private fun dismissCreatePicker(state: MutableState<Boolean>) {
    setCreatePickerVisible(state, false)
}

fun readMapState(state: MutableState<Map<String, Any?>>): Map<String, Any?> {
    return getMapState(state)
}

private fun setConfig(state: MutableState<SkinChroma>, value: SkinChroma) {
    state.value = value
}

private fun getQueryText(state: MutableState<String>): String = state.value

fun readSetName(state: MutableState<String>): String {
    return getSetName(state)
}

private fun getDetails(state: MutableState<SkinLevel>): SkinLevel = state.value

private fun setQueryText(state: MutableState<String>, value: String) {
    state.value = value
}

fun updateHint(state: MutableState<String>, value: String) {
    setHint(state, value)
}

private fun setDetails(state: MutableState<SkinLevel>, value: SkinLevel) {
    state.value = value
}

private fun getMapState(state: MutableState<Map<String, Any?>>): Map<String, Any?> = state.value

fun updateMapState(state: MutableState<Map<String, Any?>>, value: Map<String, Any?>) {
    setMapState2(state, value)
}

private fun getState(state: MutableState<SkinItem>): SkinItem {
    return state.value
}

private fun clearEditingSet(state: MutableState<WeaponSet?>) {
    setEditingSet(state, null)
}

/**
 * This is the public entry to updateSets.
 */
fun applySets(
    scope: CoroutineScope,
    setsState: MutableState<List<WeaponSet>>,
    repository: ValCheckRepository,
    context: Context,
    newSets: List<WeaponSet>
) {
    updateSets(scope, setsState, repository, context, newSets)
}

private fun setState(state: MutableState<SkinItem>, value: SkinItem) {
    state.value = value
}

private fun dismissOverlay(state: MutableState<Boolean>) {
    setOverlayVisible(state, false)
}

/**
 * This is the public entry to the merge; the work is done in mergeEntriesInternal.
 */
fun mergeEntries(
    entries: List<Map<String, Any?>>,
    weaponId: String,
    skinId: String,
    levelId: String,
    chromaId: String,
    buddyId: String?,
    buddyLevelId: String?,
    buddies: List<BuddyItem>
): MutableList<MutableMap<String, Any?>> {
    return mergeEntriesInternal(
        entries, weaponId, skinId, levelId, chromaId,
        buddyId, buddyLevelId, buddies
    )
}

private fun getBuddy(state: MutableState<BuddyItem>): BuddyItem = state.value

private fun getSetName(state: MutableState<String>): String = state.value

private fun mergeEntriesInternal(
    entries: List<Map<String, Any?>>,
    weaponId: String,
    skinId: String,
    levelId: String,
    chromaId: String,
    buddyId: String?,
    buddyLevelId: String?,
    buddies: List<BuddyItem>
): MutableList<MutableMap<String, Any?>> {
    // Each entry is copied into a new mutable map, so the caller's list and maps are left
    // unchanged.
    val result = entries.map { it.toMutableMap() }.toMutableList()
    // lowercase() uses the invariant locale, so ids compare the same whatever the device language.
    val lowerWeaponId = weaponId.lowercase()

    // When the selected buddy already sits on as many other gun entries as it has copies, it is
    // taken off the first of those entries. Without a buddy both ids are null and nothing is stripped.
    if (buddyId != null && buddyLevelId != null) {
        val lowerBuddyId = buddyId.lowercase()
        // The buddy is found by its uuid or its level uuid, ignoring case.
        val selectedBuddy = buddies.find {
            it.uuid.lowercase() == lowerBuddyId || it.levelUuid.lowercase() == buddyLevelId.lowercase()
        }

        // A buddy not in the list counts as having one copy.
        val requiredCount = selectedBuddy?.total ?: 1
        // Entries of the weapon being edited are left out, since that entry is replaced below.
        // Each entry's buddy id is read under one key, or under a second key when the first is
        // missing.
        val assignedCount = result.count {
            val entryWeaponId = (it[TextResolver.resolve("", "")] as? String)?.lowercase()
            val assignedUuid = (it[TextResolver.resolve("", "")] as? String)?.lowercase()
                ?: (it[TextResolver.resolve("", "")] as? String)?.lowercase()
            val matchesUuid = assignedUuid == lowerBuddyId || assignedUuid == buddyLevelId.lowercase()

            entryWeaponId != lowerWeaponId && matchesUuid
        }
        // Example: a buddy with total 2 that is already on two other guns gives 2 >= 2 and is
        // taken off the first of them. On only one other gun it stays.
        if (assignedCount >= requiredCount) {
            val holderIdx = result.indexOfFirst {
                val entryWeaponId = (it[TextResolver.resolve("", "")] as? String)?.lowercase()
                val assignedUuid = (it[TextResolver.resolve("", "")] as? String)?.lowercase()
                    ?: (it[TextResolver.resolve("", "")] as? String)?.lowercase()
                val matchesUuid = assignedUuid == lowerBuddyId || assignedUuid == buddyLevelId.lowercase()
                entryWeaponId != lowerWeaponId && matchesUuid
            }
            if (holderIdx != -1) {
                // These five keys are removed from that one entry; the rest of the entry stays.
                result[holderIdx].remove(TextResolver.resolve("", ""))
                result[holderIdx].remove(TextResolver.resolve("", ""))
                result[holderIdx].remove(TextResolver.resolve("", ""))
                result[holderIdx].remove(TextResolver.resolve("", ""))
                result[holderIdx].remove(TextResolver.resolve("", ""))
            }
        }
    }

    // The entry of the same weapon is replaced, otherwise the new entry is appended.
    val weaponIdx = result.indexOfFirst {
        (it[TextResolver.resolve("", "")] as? String)?.lowercase() == lowerWeaponId
    }
    // The weapon id is stored as given, not lowercased.
    val newEntry = mutableMapOf<String, Any?>(
        TextResolver.resolve("", "") to weaponId,
        TextResolver.resolve("", "") to skinId,
        TextResolver.resolve("", "") to levelId,
        TextResolver.resolve("", "") to chromaId
    )
    // Buddy fields are set only when there is a buddy id, and then buddyLevelId must not be null
    // or !! throws.
    if (buddyId != null) {
        newEntry[TextResolver.resolve("", "")] = buddyId
        newEntry[TextResolver.resolve("", "")] = buddyLevelId!!
    }

    // Replacing at the found index keeps the order of the entries.
    if (weaponIdx != -1) {
        result[weaponIdx] = newEntry
        return result
    }
    result.add(newEntry)
    return result
}

private fun setBuddy(state: MutableState<BuddyItem>, value: BuddyItem) {
    state.value = value
}

private fun setHint(state: MutableState<String>, value: String) {
    state.value = value
}

private fun getBooleanValue(state: MutableState<Boolean>): Boolean = state.value

private fun clearError(state: MutableState<String?>) {
    setErrorMessage(state, null)
}

private fun setBooleanValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getTitle(state: MutableState<String>): String = state.value

private fun setMapState2(state: MutableState<Map<String, Any?>>, value: Map<String, Any?>) {
    state.value = value
}

private fun setTitle(state: MutableState<String>, value: String) {
    state.value = value
}

// Shows the new sets at once and persists them in the background.
private fun updateSets(
    scope: CoroutineScope,
    setsState: MutableState<List<WeaponSet>>,
    repository: ValCheckRepository,
    context: Context,
    newSets: List<WeaponSet>
) {
    // A failed save only shows a toast; the state keeps the new sets.
    setSets(setsState, newSets)
    scope.launch {
        if (!repository.saveSets(newSets)) {
            Toast.makeText(context, TextResolver.resolve("", ""), Toast.LENGTH_SHORT).show()
        }
    }
}

private fun onTitleChange(state: MutableState<String>, value: String) {
    setTitle(state, value)
}

// The save button of the sets screen: the create dialog opens once the current loadout is loaded
fun onSaveLoadoutClick(
    maxSets: Int,
    isPro: Boolean,
    context: Context,
    scope: CoroutineScope,
    sets: MutableState<List<WeaponSet>>,
    currentLoadout: MutableState<Map<String, Any?>?>,
    repository: ValCheckRepository,
    showCreateDialog: MutableState<Boolean>
) {
    // Each click builds the loaded flag afresh from whether the current loadout is loaded. !isPro
    // picks the first limit message for users who are not pro.
    val loaded = mutableStateOf(isLoadoutLoaded(currentLoadout))
    onCreateSet(maxSets, !isPro, context, scope, sets, loaded, repository, showCreateDialog)
}
