/*
 * Builds the composable row for one weapon set, taking the set from items by index. It checks
 * whether that set is the one being shared, builds edit, save, share and remove callbacks bound to
 * the set and the shared states, and hands all of them to SharePanel. Each callback is remembered,
 * so recomposition reuses it until its keys change.
 */
package com.example.valcheck

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import android.content.Context
import kotlinx.coroutines.CoroutineScope

class SetItemContent(
    private val items: List<WeaponSet>,
    private val scope: CoroutineScope,
    private val repository: ValCheckRepository,
    private val context: Context,
    private val shareLoading: MutableState<Any?>,
    private val showEditDialog: MutableState<WeaponSet?>,
    private val newSetName: MutableState<String>,
    private val editingGuns: MutableState<List<Any>>,
    private val editingIdentity: MutableState<Map<String, Any>>,
    private val arsenalData: MutableState<ArsenalData?>,
    private val localizedTitles: MutableState<Map<String, String>>,
    private val sets: MutableState<List<WeaponSet>>
) {
    @Composable
    fun item(index: Int) {
        TextResolver.resolve("", "")
        // An index outside items throws IndexOutOfBoundsException.
        val set = items[index]
        TextResolver.resolve("", "")
        // True when the value read from shareLoading equals this set's name, which marks the row
        // whose set is being shared.
        val isSharing = readText(shareLoading) == set.name
        TextResolver.resolve("", "")
        // Keyed on set only, so a different dialog or editing state object passed in later would
        // not rebuild this callback.
        val onEdit = remember(set) {
            WeaponSetStateUpdater(
                set = set,
                showEditDialog = showEditDialog,
                newSetName = newSetName,
                editingGuns = editingGuns,
                editingIdentity = editingIdentity
            )
        }
        TextResolver.resolve("", "")
        val onSave = remember(scope, set, repository, context) {
            SaveWeaponSetLauncher(
                scope = scope,
                set = set,
                repository = repository,
                context = context
            )
        }
        TextResolver.resolve("", "")
        val onShare = remember(set, context, scope) {
            ShareWeaponSetLauncher(
                set = set,
                context = context,
                scope = scope,
                shareLoading = shareLoading,
                arsenalData = arsenalData,
                localizedTitles = localizedTitles
            )
        }
        TextResolver.resolve("", "")
        // Keyed on index rather than set, so removal targets a list position; sets is captured but
        // is not a key.
        val onRemove = remember(scope, index, repository, context) {
            RemoveWeaponSetAction(
                sets = sets,
                index = index,
                scope = scope,
                repository = repository,
                context = context
            )
        }

        SharePanel(set, isSharing, onEdit, onSave, onShare, onRemove)
    }
}
