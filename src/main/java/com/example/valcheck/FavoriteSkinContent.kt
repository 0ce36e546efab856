/*
 * Shows the detail view of the selected skin, if any, and handles toggling it as a favourite.
 * Favourite status comes from a shared list of local favourites, matched by lowercase UUID. A
 * toggle proceeds only when the profile license equals a resolved value, and otherwise shows a
 * short toast. When it proceeds, it rewrites the list, notifies the parent, and then sends the
 * change to the repository in a coroutine. Going back clears the selection and then calls the
 * close callback.
 */
package com.example.valcheck

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shows the selected skin and lets the user toggle it as a favorite
 */
class FavoriteSkinContent(
    private val selectedSkin: MutableState<SkinDto?>,
    private val data: DashboardResponse?,
    private val context: Context,
    private val localFavorites: MutableState<List<FavoriteSkin>>,
    private val onUpdateFavorites: (List<FavoriteSkin>) -> Unit,
    private val scope: CoroutineScope,
    private val repository: ValCheckRepository,
    private val onSkinClosed: () -> Unit
) {
    @Composable
    fun Content(columnScope: ColumnScope) {
        val currentSkin = selectedSkin.value
        if (currentSkin != null) {
            // Stored UUIDs are compared with the lowercased skin UUID, so entries must be saved in
            // lowercase to match.
            val isFavorite = localFavorites.value.any {
                it.uuid == currentSkin.uuid.lowercase()
            }

            SkinDetail(
                skin = currentSkin,
                isFavorite = isFavorite,
                onUpdateFavorite = { skinUuid, skinName ->
                    val license = data?.profile?.license
                    if (license == TextResolver.resolve("", "")) {
                        val current = getLocalFavorites(localFavorites)
                        // The UUID passed in by SkinDetail is compared as it is, without
                        // lowercasing. If it is already in the list it is removed; otherwise it is
                        // appended together with its name.
                        val newList = if (current.any { it.uuid == skinUuid }) {
                            current.filter { it.uuid != skinUuid }
                        } else {
                            current + FavoriteSkin(skinUuid, skinName)
                        }

                        // Update local state immediately
                        setLocalFavorites(localFavorites, newList)

                        // Call the update function to notify parent
                        onUpdateFavorites(newList)

                        scope.launch {
                            ToggleFavoriteSkinAction(repository, skinUuid, skinName).invoke(this)
                        }
                    } else {
                        Toast.makeText(
                            context,
                            TextResolver.resolve("", ""),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                },
                onBack = {
                    setSkin(selectedSkin, null)
                    onSkinClosed()
                }
            )
        }
    }
}
