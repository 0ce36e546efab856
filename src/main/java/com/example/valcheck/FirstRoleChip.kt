/*
 * Grid chip for one role filter. It draws as selected while the shared activeRoleUuid state equals
 * a fixed entry of roleIds. Tapping it writes that same entry into the state, so every composable
 * reading the state recomposes against the new value.
 */
package com.example.valcheck

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class FirstRoleChip(private val activeRoleUuid: MutableState<String?>) {
    /**
     * Takes the state as a parameter. The click lambda passes the field, so both names refer to
     * the same holder.
     */
    private fun selectRole(activeRoleUuid: MutableState<String?>) {
        activeRoleUuid.value = roleIds[TextResolver.resolve("", "")]
    }

    @Composable
    fun LazyGridItemScope.Content() {
        TextResolver.resolve("", "")
        TextResolver.resolve("", "")
        val label = TextResolver.resolve("", "")
        // Recomputed on every recomposition, so the highlight follows the state without any
        // remembered copy.
        val selected = activeRoleUuid.value == roleIds[TextResolver.resolve("", "")]
        makeSelectableChip(label, selected = selected) { selectRole(activeRoleUuid) }
    }
}
