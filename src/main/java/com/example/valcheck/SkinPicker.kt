/*
 * Lets the user choose a skin, chroma, level and buddy for one weapon and hands the choices to
 * onConfirm. Every choice lives in remembered state. When the selected skin changes, an effect
 * resets the chroma to that skin's first one and the level to its last owned one. One flag swaps
 * the whole screen between the main picker and a buddy search grid. The buddy row, chroma swatches
 * and level dots appear only when they apply, and only owned chromas and levels respond to taps.
 * The skin list and the confirm action are delegated to skinRowItems and onConfirmClick.
 */
package com.example.valcheck

import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import java.util.Locale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.ui.graphics.Color
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import coil.compose.AsyncImage
import androidx.compose.foundation.lazy.LazyColumn

@Composable
fun renderSkinPicker(
    weapon: InventoryItem,
    buddies: List<BuddyItem>,
    saved: List<SavedLoadout>,
    buddyId: String?,
    onConfirm: (String, String, String, String?, String?) -> Unit,
) {
    // The initial skin is the weapon's first; first() throws NoSuchElementException on an empty
    // list, so weapon.skins, and each skin's chromas and levels below, must hold at least one
    // entry.
    val selectedSkin = remember { mutableStateOf(weapon.skins.first()) }
    // remember runs this only once, so the chroma comes from the initial skin; later skin changes
    // are handled by the effect below.
    val selectedChroma = remember { mutableStateOf(selectedSkin.value.chromas.first()) }
    // Picks the last owned level, else the first: with levels [owned, owned, not owned] the second
    // is chosen, and with none owned the first.
    val selectedLevel = remember {
        mutableStateOf(selectedSkin.value.levels.lastOrNull { it.isOwned } ?: selectedSkin.value.levels.first())
    }
    // The buddy row is hidden for these items
    val buddyUnavailable = weapon.category.equals(TextResolver.resolve("", ""), ignoreCase = true) ||
        weapon.name.equals(TextResolver.resolve("", ""), ignoreCase = true) ||
        weapon.name.equals(TextResolver.resolve("", ""), ignoreCase = true)
    // Selects the first buddy whose uuid or level uuid equals buddyId; with no match nothing is
    // selected and the row shows its placeholder.
    val selectedBuddy: MutableState<BuddyItem?> =
        remember { mutableStateOf(buddies.find { it.uuid == buddyId || it.levelUuid == buddyId }) }
    // Decides which of the two layouts below is drawn.
    val buddyPickerOpen = remember { mutableStateOf(false) }
    val buddyQuery = remember { mutableStateOf("") }

    // Reset chroma and level when the skin changes
    LaunchedEffect(selectedSkin.value) {
        // LaunchedEffect also runs on first composition, so it reassigns the same first chroma and
        // level the remember blocks already chose.
        selectedChroma.value = selectedSkin.value.chromas.first()
        // Prefer owned levels; fallback to first level
        selectedLevel.value = selectedSkin.value.levels.lastOrNull { it.isOwned } ?: selectedSkin.value.levels.first()
    }

    // While the search is open it replaces the whole picker; the skin, chroma and level states sit
    // above this branch, so they keep their values across the switch.
    if (buddyPickerOpen.value) {
        // Buddy search: filter buddies by name
        Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
            Text(
                text = TextResolver.resolve("", ""),
                color = ThemeColors.onSurface,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
            // Each keystroke goes through onSearchTextChange into buddyQuery, and the filter below
            // reads buddyQuery.value, so the grid refilters on every change.
            OutlinedTextField(
                value = buddyQuery.value,
                onValueChange = { onSearchTextChange(buddyQuery, it) },
                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                placeholder = SkinPickerContent.searchPlaceholder,
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = ThemeColors.onSurface,
                    unfocusedTextColor = ThemeColors.onSurface,
                    focusedBorderColor = ThemeColors.accent,
                ),
            )
            // Receives the selected buddy and the open flag as state holders, the same two that
            // buddyGridItems gets below.
            Button(
                onClick = { onSearchButtonClick(selectedBuddy, buddyPickerOpen) },
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = ThemeColors.buttonBackground),
                content = SkinPickerContent.searchButtonLabel,
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Case-insensitive substring match on the name: query "cat" keeps a buddy named "Lucky
            // Cat", and an empty query keeps every buddy.
            val filtered = buddies.filter { it.name.contains(buddyQuery.value, ignoreCase = true) }
            // Adaptive(70.dp) fits as many columns of at least 70dp as the width allows; for
            // example, a 328dp width with 12dp spacing gives (328 + 12) / (70 + 12) = 4 columns,
            // and weight gives the grid the height left under the header, field and button.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(70.dp),
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // buddyGridItems gets the filtered list, the saved loadouts, the weapon and both
                // state holders, so a pick made there writes the same selection the main layout
                // shows.
                buddyGridItems(filtered, saved, weapon, selectedBuddy, buddyPickerOpen, this)
            }
        }
    } else {
        Column(
            modifier = Modifier.fillMaxSize().padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Locale.ROOT keeps the upper-casing independent of the device language, so a
            // lowercase "i" never turns into a dotted capital under a Turkish locale.
            Text(
                text = selectedSkin.value.name.uppercase(Locale.ROOT),
                color = ThemeColors.onSurface,
                fontSize = 20.sp,
                fontWeight = FontWeight.Black,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Image fallback order: the chroma's full render, then its display icon, then the
            // skin's display icon; if all three are null the model is null.
            AsyncImage(
                model = selectedChroma.value.fullRender ?: selectedChroma.value.displayIcon
                    ?: selectedSkin.value.displayIcon,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().height(180.dp),
                contentScale = ContentScale.FillHeight,
            )
            Spacer(modifier = Modifier.height(16.dp))
            // When buddyUnavailable is true the extra spacer and the whole buddy row are skipped,
            // so only the 16dp spacer above separates the image from what follows.
            if (!buddyUnavailable) {
                Spacer(modifier = Modifier.height(16.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(1.dp, ThemeColors.onSurfaceVariant.copy(alpha = 0.3f), RoundedCornerShape(8.dp))
                        .clip(RoundedCornerShape(8.dp))
                        .clickable { onBuddyRowClick(buddyPickerOpen) }
                        .padding(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The null check here is what covers the !! reads below within this
                    // composition.
                    if (selectedBuddy.value != null) {
                        AsyncImage(
                            model = selectedBuddy.value!!.displayIcon,
                            contentDescription = null,
                            modifier = Modifier.size(40.dp),
                        )
                        Spacer(modifier = Modifier.width(12.dp))
                        Column {
                            Text(
                                text = TextResolver.resolve("", ""),
                                color = ThemeColors.onSurfaceVariant,
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Bold,
                            )
                            Text(
                                text = selectedBuddy.value!!.name,
                                color = ThemeColors.onSurface,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                    } else {
                        // An empty tinted circle takes the same 40dp spot the buddy image would
                        // fill.
                        Box(
                            modifier = Modifier
                                .size(40.dp)
                                .background(ThemeColors.onSurfaceVariant.copy(alpha = 0.2f), CircleShape)
                        )
                        Spacer(modifier = Modifier.width(12.dp))
                        Text(
                            text = TextResolver.resolve("", ""),
                            color = ThemeColors.onSurfaceVariant,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(16.dp))

            // Chroma swatches; only owned ones can be picked
            if (selectedSkin.value.chromas.size > 1) {
                Text(
                    text = TextResolver.resolve("", ""),
                    color = ThemeColors.onSurfaceVariant,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                )
                Spacer(modifier = Modifier.height(8.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    for (chroma in selectedSkin.value.chromas) {
                        // Selection is matched by uuid, so a chroma counts as selected even if it
                        // is a different object with the same uuid.
                        val selected = chroma.uuid == selectedChroma.value.uuid
                        val owned = chroma.isOwned
                        // Selected swatches get a 2dp accent border and a tinted fill, the others
                        // 1dp, brighter for owned; unowned swatches are drawn at 30% opacity and
                        // clickable(enabled = owned) ignores taps on them.
                        Box(
                            modifier = Modifier
                                .size(40.dp)
                                .border(
                                    if (selected) 2.dp else 1.dp,
                                    if (selected) ThemeColors.accent
                                    else if (owned) ThemeColors.onSurface
                                    else ThemeColors.onSurfaceVariant,
                                    RoundedCornerShape(4.dp),
                                )
                                .clip(RoundedCornerShape(4.dp))
                                .background(if (selected) ThemeColors.accent.copy(alpha = 0.2f) else Color.Transparent)
                                .alpha(if (owned) 1.0f else 0.3f)
                                .clickable(enabled = owned) { onChromaClick(chroma, selectedChroma) }
                                .padding(4.dp)
                        ) {
                            // Uses the swatch image, or the chroma's display icon when there is no
                            // swatch.
                            AsyncImage(
                                model = chroma.swatch ?: chroma.displayIcon,
                                contentDescription = null,
                                modifier = Modifier.fillMaxSize(),
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.height(16.dp))
            }

            // Level dots numbered from 1; only owned ones can be picked
            if (selectedSkin.value.levels.size > 1) {
                Text(
                    text = TextResolver.resolve("", ""),
                    color = ThemeColors.onSurfaceVariant,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                )
                Spacer(modifier = Modifier.height(8.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Labels are index + 1, so a skin with four levels shows dots 1 to 4.
                    selectedSkin.value.levels.forEachIndexed { index, level ->
                        val selected = level.uuid == selectedLevel.value.uuid
                        val owned = level.isOwned
                        // A selected dot is filled with the accent colour, an owned one gets a
                        // faint fill, and an unowned one stays transparent with a gray border and
                        // number, and taps on it are disabled.
                        Box(
                            modifier = Modifier
                                .size(30.dp)
                                .clip(CircleShape)
                                .background(
                                    if (selected) ThemeColors.accent
                                    else if (owned) ThemeColors.onSurfaceVariant.copy(alpha = 0.3f)
                                    else Color.Transparent
                                )
                                .border(1.dp, if (owned) ThemeColors.onSurfaceVariant else Color.Gray, CircleShape)
                                .clickable(enabled = owned) { onLevelClick(level, selectedLevel) },
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = (index + 1).toString(),
                                color = if (selected || owned) ThemeColors.onSurface else Color.Gray,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.height(16.dp))
            }

            // weight(1f) gives the list the remaining height, so the button stays below it; any
            // change skinRowItems makes to selectedSkin triggers the reset effect above.
            LazyColumn(
                modifier = Modifier.weight(1f).fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                skinRowItems(weapon, selectedSkin, this)
            }
            // onConfirmClick gets the callback and the four state holders rather than their
            // values, so it reads the selection as it stands at tap time.
            Button(
                onClick = { onConfirmClick(onConfirm, selectedSkin, selectedLevel, selectedChroma, selectedBuddy) },
                modifier = Modifier.fillMaxWidth().height(50.dp),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = ThemeColors.accent),
                content = SkinPickerContent.confirmButtonLabel,
            )
        }
    }
}
