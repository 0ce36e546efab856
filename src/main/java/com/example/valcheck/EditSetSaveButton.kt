/*
 * Compose-compiled lambda that draws a save button and, on click, writes the edited name, guns and
 * identity back into the set list. invoke keeps the click handler in the composer's remembered
 * slot, so it is rebuilt only when target, scope, repository or context changes. saveSet reads the
 * MutableState holders when the click happens. It replaces the edited set, passes the new list to
 * applySets, nulls showEditDialogDelegate and clears the name field.
 */
package com.example.valcheck

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.example.valcheck.ComposeCompat.ButtonDefaults
import com.example.valcheck.ComposeCompat.ButtonKt
import com.example.valcheck.ComposeCompat.ComposerKt
import kotlinx.coroutines.CoroutineScope

class EditSetSaveButton(private val target: WeaponSet, private val scope: CoroutineScope, private val repository: ValCheckRepository, private val context: Context, private val setNameDelegate: MutableState<String>, private val setsDelegate: MutableState<List<WeaponSet>>, private val editingGunsDelegate: MutableState<List<Any>>, private val editingIdentityDelegate: MutableState<Map<String, Any>>, private val showEditDialogDelegate: MutableState<WeaponSet?>) : (Composer, Int) -> Unit {

    /**
     * Returns before any state changes when the name is blank, so a name of "  " saves nothing.
     */
    private fun saveSet() {
        if (getTitleValue(setNameDelegate).isBlank()) {
            return
        }
        // Builds a new list instead of mutating the old one, so the state holder receives a new
        // value.
        val updatedSets = getListValue(setsDelegate).map {
            // Uses identity (===) rather than equality, so only the exact instance being edited is
            // replaced. Another set with equal fields stays as it is.
            if (it === target) {
                // copy takes name, guns and identity by position, so they fill WeaponSet's first
                // three constructor parameters in that order.
                it.copy(getTitleValue(setNameDelegate), getEditingGuns(editingGunsDelegate), getMapState(editingIdentityDelegate))
            } else {
                it
            }
        }
        // The list is applied first. Then the dialog state is nulled and the name field emptied
        // for the next edit.
        applySets(scope, setsDelegate, repository, context, updatedSets)
        setValue(showEditDialogDelegate, null)
        setFilter(setNameDelegate, "")
    }

    override fun invoke(`$composer`: Composer, `$changed`: Int) {
        TextResolver.resolve("", "")
        // Compose skip check: when the low two bits of $changed equal 2 and the composer is
        // skipping, the previous output is kept and nothing below runs.
        if ((`$changed` and 3) == 2 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
            return
        }
        // Trace markers are emitted only while a composition trace is running. This start pairs
        // with traceEventEnd at the bottom.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -727570895,
                `$changed`,
                -1,
                TextResolver.resolve("", ""),
            )
        }
        `$composer`.startReplaceGroup(59637520)
        TextResolver.resolve("", "")
        // The non-short-circuit or evaluates all four changedInstance calls, so every key is
        // compared and stored on each composition. A short-circuit would leave the later keys
        // unrecorded.
        val invalid = `$composer`.changedInstance(target) or `$composer`.changedInstance(scope) or `$composer`.changedInstance(repository) or `$composer`.changedInstance(context)
        var onClick = `$composer`.rememberedValue()
        // Composer.Empty means nothing is stored yet, as on first composition, so a fresh handler
        // is created and stored.
        if (invalid || onClick === Composer.Empty) {
            val saveAction: () -> Unit = { saveSet() }
            `$composer`.updateRememberedValue(saveAction)
            onClick = saveAction
        }
        `$composer`.endReplaceGroup()
        // The button's container color comes from ThemeColors.accent, and its label is the shared
        // editSaveLabel composable.
        ButtonKt.Button(
            onClick as () -> Unit, null, false, null,
            ButtonDefaults.INSTANCE.buttonColors(ThemeColors.accent, 0L, 0L, 0L, `$composer`, ButtonDefaults.stability shl 12, 14), null, null, null, null,
            ComposableSingletons3.editSaveLabel, `$composer`, 805306368, 494,
        )
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
}
