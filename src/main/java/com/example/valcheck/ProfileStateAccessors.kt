/*
 * Single-purpose readers and writers over Compose state holders. Each getter returns the holder's
 * current value, and each setter assigns one, which recomposes whatever reads that holder. They
 * keep no state of their own; the caller owns every holder passed in.
 */
package com.example.valcheck

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

// State readers and writers used by the profile tab pieces (battle pass, missions, match history)

internal fun getSelectedBpTab(state: MutableIntState): Int = state.intValue

/**
 * Writes through intValue, so the int is stored without boxing.
 */
internal fun setSelectedBpTab(state: MutableIntState, value: Int) {
    state.intValue = value
}

internal fun setIsCard(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun setIsBuddy(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun setIsSkin(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun setIsLoading(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Takes a non-null String, so it can set the URL but cannot reset the holder to null.
 */
internal fun setHdImageUrl(state: MutableState<String?>, value: String) {
    state.value = value
}

internal fun setChromas(state: MutableState<List<TempChroma>>, value: List<TempChroma>) {
    state.value = value
}

internal fun setSelectedChroma(state: MutableState<TempChroma?>, value: TempChroma?) {
    state.value = value
}

internal fun setMissionResponse(state: MutableState<MissionResponse?>, value: MissionResponse?) {
    state.value = value
}

internal fun getSelectedMode(state: MutableState<String>): String = state.value

internal fun selectMode(state: MutableState<String>, mode: String) {
    state.value = mode
}

internal fun selectMatch(state: MutableState<Map<String, Any>?>, match: Map<String, Any>) {
    state.value = match
}

internal fun setShareLoading(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun isShareLoading(state: MutableState<Boolean>): Boolean = state.value
