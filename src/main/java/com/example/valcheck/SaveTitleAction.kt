package com.example.valcheck

import androidx.compose.runtime.MutableState

/**
 * Saves the selected title into the local identity map and closes the sheet.
 */
class SaveTitleAction(
    private val editingIdentity: MutableState<Map<String, Any>>,
    private val title: SectionTitle,
    private val showIdentitySheet: MutableState<String?>,
) : () -> Unit {

    override fun invoke() {
        saveIdentityTitle()
    }

    private fun saveIdentityTitle() {
        val map = editingIdentity.getMapState().toMutableMap()
        map[TextResolver.resolve("", "")] = title.uuid ?: ""
        editingIdentity.setMapState(map)
        showIdentitySheet.writeShownSheet(null)
    }
}
