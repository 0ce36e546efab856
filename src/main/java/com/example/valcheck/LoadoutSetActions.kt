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
    if (getSets(setsState).size >= maxSets) {
        Toast.makeText(
            context,
            if (showFirstMessage) TextResolver.resolve("", "")
            else TextResolver.resolve("", ""),
            Toast.LENGTH_LONG
        ).show()
        return
    }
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

fun readHint(state: MutableState<String>): String {
    return getHint(state)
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

fun mergeEntries(
    sets: List<Map<String, Any?>>,
    label: String,
    mainWeaponLabel: String,
    secondaryWeaponLabel: String,
    sidearmLabel: String,
    editingSetUuid: String?,
    skillUuid: String?,
    buddies: List<BuddyItem>
): MutableList<MutableMap<String, Any?>> {
    return mergeEntriesInternal(
        sets, label, mainWeaponLabel, secondaryWeaponLabel, sidearmLabel,
        editingSetUuid, skillUuid, buddies
    )
}

private fun getBuddy(state: MutableState<BuddyItem>): BuddyItem = state.value

private fun getHint(state: MutableState<String>): String = state.value

private fun mergeEntriesInternal(
    sets: List<Map<String, Any?>>,
    label: String,
    mainWeaponLabel: String,
    secondaryWeaponLabel: String,
    sidearmLabel: String,
    editingSetUuid: String?,
    skillUuid: String?,
    buddies: List<BuddyItem>
): MutableList<MutableMap<String, Any?>> {
    val result = sets.map { it.toMutableMap() }.toMutableList()
    val lowerLabel = label.lowercase()

    // When the selected buddy already sits on as many other sets as it has copies, it is
    // taken off the first of those sets. Without a buddy both ids are null and nothing is stripped.
    if (editingSetUuid != null && skillUuid != null) {
        val lowerUuid = editingSetUuid.lowercase()
        val selectedBuddy = buddies.find {
            it.uuid.lowercase() == lowerUuid || it.levelUuid.lowercase() == skillUuid.lowercase()
        }

        val requiredCount = selectedBuddy?.total ?: 1
        val assignedCount = result.count {
            val assignedLabel = (it[TextResolver.resolve("", "")] as? String)?.lowercase()
            val assignedUuid = (it[TextResolver.resolve("", "")] as? String)?.lowercase()
                ?: (it[TextResolver.resolve("", "")] as? String)?.lowercase()
            val matchesUuid = assignedUuid == lowerUuid || assignedUuid == skillUuid.lowercase()

            assignedLabel != lowerLabel && matchesUuid
        }
        if (assignedCount >= requiredCount) {
            val setIdx = result.indexOfFirst {
                val l = (it[TextResolver.resolve("", "")] as? String)?.lowercase()
                val assignedUuid = (it[TextResolver.resolve("", "")] as? String)?.lowercase()
                    ?: (it[TextResolver.resolve("", "")] as? String)?.lowercase()
                val matchesUuid = assignedUuid == lowerUuid || assignedUuid == skillUuid.lowercase()
                l != lowerLabel && matchesUuid
            }
            if (setIdx != -1) {
                result[setIdx].remove(TextResolver.resolve("", ""))
                result[setIdx].remove(TextResolver.resolve("", ""))
                result[setIdx].remove(TextResolver.resolve("", ""))
                result[setIdx].remove(TextResolver.resolve("", ""))
                result[setIdx].remove(TextResolver.resolve("", ""))
            }
        }
    }

    // A set with the same label is replaced, otherwise the new set is appended.
    val idx = result.indexOfFirst {
        (it[TextResolver.resolve("", "")] as? String)?.lowercase() == lowerLabel
    }
    val newSet = mutableMapOf<String, Any?>(
        TextResolver.resolve("", "") to label,
        TextResolver.resolve("", "") to mainWeaponLabel,
        TextResolver.resolve("", "") to secondaryWeaponLabel,
        TextResolver.resolve("", "") to sidearmLabel
    )
    if (editingSetUuid != null) {
        newSet[TextResolver.resolve("", "")] = editingSetUuid
        newSet[TextResolver.resolve("", "")] = skillUuid!!
    }

    if (idx != -1) {
        result[idx] = newSet
        return result
    }
    result.add(newSet)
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
    val loaded = mutableStateOf(isLoadoutLoaded(currentLoadout))
    onCreateSet(maxSets, !isPro, context, scope, sets, loaded, repository, showCreateDialog)
}
