/*
 * Acts as a plain lambda; invoke and selectMap both write this map into the shared selected-map
 * state.
 */
package com.example.valcheck

import androidx.compose.runtime.MutableState

class SelectMapAction(private val map: MapDto, private val selectedMap: MutableState<MapDto?>) : () -> Unit {
    fun selectMap() {
        selectedMap.value = map
    }

    override fun invoke() {
        selectedMap.value = map
    }
}
