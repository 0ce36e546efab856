/*
 * Helpers that wrap Compose state holders, plus a title loader and two equip handlers. Most
 * functions only read or assign value or intValue, so callers pass the MutableState itself and
 * share it with whatever else observes it. loadLocalizedTitles makes a blocking HTTP call and
 * fills a uuid-to-title map. EquipTitleAction and ItemSelectHandler launch a repository call in
 * the given scope, run onRefresh after it returns, and hide the sheet right away without waiting
 * for it.
 */
package com.example.valcheck

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request

// State readers and writers of the inventory tab (loadout, sets, identity)

private fun writeStateString(state: MutableState<String>, value: String) {
        state.value = value
    }

/**
 * Public entry point that delegates to the private writer.
 */
fun setStateString(state: MutableState<String>, value: String) {
        writeStateString(state, value)
    }

fun readFlag(state: MutableState<Boolean>): Boolean = state.value

/**
 * Always writes false, whatever the current value.
 */
fun resetFlag(state: MutableState<Boolean>) {
    state.value = false
}

/**
 * setFlag, updateFlagState, setCreateDialogVisible, setCreatePickerVisible and setOverlayVisible
 * all perform the same plain assignment.
 */
fun setFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun updateFlagState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun setCreateDialogVisible(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun getSelectedWeapon(state: MutableState<InventoryItem?>): InventoryItem? = state.value

/**
 * Takes a non-null value, so this setter and setSkinState cannot clear the selection even though
 * the state type allows null.
 */
fun setSelectedBuddy(state: MutableState<BuddyItem?>, value: BuddyItem) {
    state.value = value
}

fun setSkinState(state: MutableState<SkinItem?>, value: SkinItem) {
    state.value = value
}

fun setQuery(state: MutableState<String?>, value: String?) {
    state.value = value
}

fun setLabel(state: MutableState<String?>, value: String?) {
    state.value = value
}

fun getTitleValue(state: MutableState<String>): String = state.value

fun getSelectorType(state: MutableState<String>): String = state.value

fun getLocalizedTitles(state: MutableState<Map<String, String>>): Map<String, String> = state.value

/**
 * getSets and readListValue return the same current list.
 */
fun getSets(state: MutableState<List<WeaponSet>>): List<WeaponSet> = state.value

fun setSets(state: MutableState<List<WeaponSet>>, value: List<WeaponSet>) {
    state.value = value
}

fun readListValue(state: MutableState<List<WeaponSet>>): List<WeaponSet> = state.value

fun isItemDataLoaded(state: MutableState<Boolean>): Boolean = state.value

fun setCreatePickerVisible(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun setOverlayVisible(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun setEditingSet(state: MutableState<WeaponSet?>, value: WeaponSet?) {
    state.value = value
}

fun getLoadoutState(state: MutableState<Map<String, Any?>?>): Map<String, Any?>? = state.value

// True once the current loadout has been loaded
fun isLoadoutLoaded(state: MutableState<Map<String, Any?>?>): Boolean = state.value != null

/**
 * An extension, so it is called on the state holder itself.
 */
fun MutableState<Map<String, Any>>.getMapState(): Map<String, Any> = value

fun MutableState<Map<String, Any>>.setMapState(map: Map<String, Any>) {
    value = map
}

fun MutableState<String?>.readShownSheet(): String? = value

fun MutableState<String?>.writeShownSheet(mode: String?) {
    value = mode
}

/**
 * Reads the int state through intValue, so no boxed Integer is created.
 */
fun MutableIntState.readCounter(): Int = intValue

// Localized player titles keyed by lower-case uuid; the list's address is hidden, so a failed read keeps the map
fun loadLocalizedTitles(localizedTitles: MutableState<Map<String, String>>) {
    // A null body makes Gson return null and associate throw, and runCatching catches that the
    // same way as network errors.
    runCatching {
        val request = Request.Builder().url(TextResolver.resolve("", "")).build()
        // execute blocks the calling thread, so this must run off Android's main thread. use
        // closes the response afterwards, and a new OkHttpClient is built for each call.
        OkHttpClient().newCall(request).execute().use { response ->
            val titles = Gson().fromJson(response.body?.string(), Array<SectionTitle>::class.java)
            // Keys are lower-cased, so lookups must lower-case too. When uuids repeat, the last
            // entry wins.
            localizedTitles.value = titles.associate { it.uuid.lowercase() to it.titleText }
        }
    }
}

// Equips the picked title, then refreshes the dashboard and closes the sheet
class EquipTitleAction(
    private val scope: CoroutineScope,
    private val repository: ValCheckRepository,
    private val title: SectionTitle,
    private val onRefresh: () -> Unit,
    private val showSheet: MutableState<Boolean>
) : () -> Unit {
    /**
     * launch returns at once, so the sheet closes before equipTitle finishes. onRefresh runs only
     * if equipTitle returns normally.
     */
    override fun invoke() {
        scope.launch {
            repository.equipTitle(title)
            onRefresh()
        }
        showSheet.value = false
    }
}

// Equips the picked card, spray (into the selected wheel slot) or flex item, then refreshes and closes the sheet
class ItemSelectHandler(
    private val scope: CoroutineScope,
    private val repository: ValCheckRepository,
    private val uuid: String,
    private val onRefresh: () -> Unit,
    private val selectorType: MutableState<String>,
    private val sheetTab: MutableIntState,
    private val selectedSpraySlot: MutableIntState,
    private val showSheet: MutableState<Boolean>
) : () -> Unit {
    /**
     * The selector type, tab index and spray slot are read when the coroutine body runs, which can
     * be after the sheet state has already been set to false.
     */
    override fun invoke() {
        scope.launch {
            repository.equipItem(getSelectorType(selectorType), sheetTab.intValue, selectedSpraySlot.readCounter(), uuid)
            onRefresh()
        }
        showSheet.value = false
    }
}
