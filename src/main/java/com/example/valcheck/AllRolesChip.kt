/*
 * A grid chip with a resolved label that is drawn selected while the shared activeRoleUuid holds
 * null; clicking it sets that state back to null.
 */
package com.example.valcheck

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class AllRolesChip(private val activeRoleUuid: MutableState<String?>) {
    private fun clearRole(activeRoleUuid: MutableState<String?>) {
        activeRoleUuid.value = null
    }

    @Composable
    fun LazyGridItemScope.Content() {
        TextResolver.resolve("", "")
        TextResolver.resolve("", "")
        val label = TextResolver.resolve("", "")
        // Null stands for no active role, so this chip is selected exactly then.
        val selected = activeRoleUuid.value == null
        makeSelectableChip(label, selected = selected) { clearRole(activeRoleUuid) }
    }
}
