/*
 * Draws the save button of the create-set dialog and, on click, turns the loaded loadout into a
 * new WeaponSet. The class holds the dialog's MutableStates. render remembers a click handler that
 * calls saveSet. saveSet reads the name and loadout, builds an identity map and a list of skin
 * maps, appends the new set to the current sets through applySets, then closes the dialog and
 * clears the name. A click while the name is blank or no loadout is loaded does nothing.
 */
package com.example.valcheck

import android.content.Context
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope

internal class CreateSetSaveButton(
    private val scope: CoroutineScope,
    private val repository: ValCheckRepository,
    private val context: Context,
    private val newSetName: MutableState<String>,
    private val currentLoadout: MutableState<Map<String, Any?>?>,
    private val sets: MutableState<List<WeaponSet>>,
    private val showCreateDialog: MutableState<Boolean>
) {
    @Composable
    fun render() {
        TextResolver.resolve("", "")
        TextResolver.resolve("", "")
        // The remember is keyed only on scope, repository and context. The lambda reads the
        // states' values when it is clicked, not when it is remembered, so later edits to the name
        // or loadout are still seen.
        val onSave = remember(
            scope,
            repository,
            context
        ) {
            {
                saveSet(
                    newSetName = newSetName,
                    currentLoadout = currentLoadout,
                    sets = sets,
                    scope = scope,
                    repository = repository,
                    context = context,
                    showCreateDialog = showCreateDialog
                )
            }
        }

        // The button is always enabled. A click with a blank name or no loadout is ignored inside
        // saveSet rather than blocked here.
        TextButton(
            onClick = onSave,
            enabled = true,
            colors = ButtonDefaults.textButtonColors(containerColor = ThemeColors.onSurface),
            content = ComposableSingletons3.createSaveLabel
        )
    }

    private fun saveSet(
        newSetName: MutableState<String>,
        currentLoadout: MutableState<Map<String, Any?>?>,
        sets: MutableState<List<WeaponSet>>,
        scope: CoroutineScope,
        repository: ValCheckRepository,
        context: Context,
        showCreateDialog: MutableState<Boolean>
    ) {
        // Both checks guard everything below. When either fails, nothing is saved and the dialog
        // stays open.
        if (!readSetName(newSetName).isBlank() && isLoadoutLoaded(currentLoadout)) {
            // A missing or non-map identity entry becomes an empty map, so each lookup below falls
            // back to an empty string.
            val loadoutIdentity = (getLoadoutState(currentLoadout)?.get(TextResolver.resolve("", "")) as? Map<*, *>).orEmpty()
            val items = getLoadoutState(currentLoadout)?.get(TextResolver.resolve("", "")) as? List<*> ?: emptyList<Any>()
            // The map keeps at most the first four items: six items give four values, and two
            // items give two. Each of those items must be a map, because the cast throws
            // otherwise.
            val identity = linkedMapOf(
                TextResolver.resolve("", "") to (loadoutIdentity[TextResolver.resolve("", "")] ?: ""),
                TextResolver.resolve("", "") to (loadoutIdentity[TextResolver.resolve("", "")] ?: ""),
                TextResolver.resolve("", "") to items.take(4).map {
                    (it as Map<*, *>)[TextResolver.resolve("", "")] ?: ""
                }
            )
            val skins = getLoadoutState(currentLoadout)?.get(TextResolver.resolve("", ""))
            // mapNotNull drops entries that are not maps. Each kept entry yields a mutable map, so
            // the variant keys can be added after it is built.
            val skinSpecs = (skins as? List<*>).orEmpty().mapNotNull { item ->
                (item as? Map<*, *>)?.let {
                    mutableMapOf(
                        TextResolver.resolve("", "") to (
                            it[TextResolver.resolve("", "")]
                                ?: ""
                            ),
                        TextResolver.resolve("", "") to (
                            it[TextResolver.resolve("", "")]
                                ?: ""
                            ),
                        TextResolver.resolve("", "") to (
                            it[TextResolver.resolve("", "")]
                                ?: ""
                            ),
                        TextResolver.resolve("", "") to (
                            it[TextResolver.resolve("", "")]
                                ?: ""
                            )
                    ).also { ref ->
                        val variant = it[TextResolver.resolve("", "")]
                            ?: it[TextResolver.resolve("", "")]
                        // Both the variant and the label take their first key, else their second.
                        val variantLabel = it[TextResolver.resolve("", "")]
                            ?: it[TextResolver.resolve("", "")]
                        // The label falls back to the variant itself when none is given
                        if (variant != null && variant.toString() != TextResolver.resolve("", "")) {
                            // These two entries are added only when a variant is present and its
                            // text differs from the resolved value it is compared with. Otherwise
                            // the map keeps only its four base entries.
                            ref[TextResolver.resolve("", "")] = variant
                            ref[TextResolver.resolve("", "")] = variantLabel ?: variant
                        }
                    }
                }
            }

            // The new set goes at the end of a fresh list, and the old list is not changed in
            // place. The name is read here, before it is cleared below.
            applySets(
                scope = scope,
                setsState = sets,
                repository = repository,
                context = context,
                newSets = readListValue(sets) +
                    listOf(
                        WeaponSet(
                            name = readSetName(newSetName),
                            skins = skinSpecs,
                            identity = identity
                        )
                    )
            )
            // The dialog closes and the name resets only on the saving path, after applySets has
            // been called.
            setCreateDialogVisible(showCreateDialog, false)
            setStateString(newSetName, "")
        }
    }
}
