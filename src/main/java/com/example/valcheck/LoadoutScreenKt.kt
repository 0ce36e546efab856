package com.example.valcheck

import a0.GridCells
import a0.LazyVerticalGrid
import b1.Composable
import b1.LaunchedEffect
import b1.MutableState
import b1.mutableStateOf
import b1.remember
import d3.FontWeight
import f0.CircleShape
import f0.RoundedCornerShape
import java.util.Locale
import k3.TextAlign
import l3.dp
import l3.sp
import n2.ContentScale
import q1.Alignment
import q1.Modifier
import r.background
import r.border
import r.clickable
import u1.alpha
import u1.clip
import x.Arrangement
import x.Box
import x.Column
import x.Row
import x.Spacer
import x.fillMaxSize
import x.fillMaxWidth
import x.height
import x.padding
import x.size
import x.width
import x1.Color
import y0.Button
import y0.ButtonDefaults
import y0.OutlinedTextField
import y0.OutlinedTextFieldDefaults
import y0.Text
import y7.AsyncImage
import z.LazyColumn

@Composable
fun renderSkinPicker(
    skin: InventoryItem,
    buddies: List<BuddyItem>,
    saved: List<SavedLoadout>,
    buddyId: String?,
    onConfirm: (String, String, String, String?, String?) -> Unit,
) {
    val selectedSkin = remember { mutableStateOf(skin.skins.first()) }
    val selectedChroma = remember { mutableStateOf(selectedSkin.value.chromas.first()) }
    val selectedLevel = remember {
        mutableStateOf(selectedSkin.value.levels.lastOrNull { it.isOwned } ?: selectedSkin.value.levels.first())
    }
    // The buddy row is hidden for these items
    val buddyUnavailable = skin.category.equals(TextResolver.resolve("", ""), ignoreCase = true) ||
        skin.name.equals(TextResolver.resolve("", ""), ignoreCase = true) ||
        skin.name.equals(TextResolver.resolve("", ""), ignoreCase = true)
    val selectedBuddy: MutableState<BuddyItem?> =
        remember { mutableStateOf(buddies.find { it.uuid == buddyId || it.levelUuid == buddyId }) }
    val showFav = remember { mutableStateOf(false) }
    val favPath = remember { mutableStateOf("") }

    // Reset chroma and level when the skin changes
    LaunchedEffect(selectedSkin.value) {
        selectedChroma.value = selectedSkin.value.chromas.first()
        // Prefer owned levels; fallback to first level
        selectedLevel.value = selectedSkin.value.levels.lastOrNull { it.isOwned } ?: selectedSkin.value.levels.first()
    }

    if (showFav.value) {
        // Buddy search: filter buddies by name
        Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
            Text(
                text = TextResolver.resolve("", ""),
                color = ThemeColors.onSurface,
                fontSize = 18.sp,
                fontWeight = FontWeight.o.b(),
            )
            OutlinedTextField(
                value = favPath.value,
                onValueChange = { onSearchTextChange(favPath, it) },
                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                placeholder = SkinPickerContent.searchPlaceholder,
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = ThemeColors.onSurface,
                    unfocusedTextColor = ThemeColors.onSurface,
                    focusedBorderColor = ThemeColors.accent,
                ),
            )
            Button(
                onClick = { onSearchButtonClick(selectedBuddy, showFav) },
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = ThemeColors.buttonBackground),
                content = SkinPickerContent.searchButtonLabel,
            )
            Spacer(modifier = Modifier.height(12.dp))
            val filtered = buddies.filter { it.name.contains(favPath.value, ignoreCase = true) }
            LazyVerticalGrid(
                columns = GridCells.Adaptive(70.dp),
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                buddyGridItems(filtered, saved, skin, selectedBuddy, showFav, this)
            }
        }
    } else {
        Column(
            modifier = Modifier.fillMaxSize().padding(16.dp),
            horizontalAlignment = Alignment.a.g(),
        ) {
            Text(
                text = selectedSkin.value.name.uppercase(Locale.ROOT),
                color = ThemeColors.onSurface,
                fontSize = 20.sp,
                fontWeight = FontWeight.o.a(),
                textAlign = TextAlign.b.a(),
            )
            Spacer(modifier = Modifier.height(16.dp))
            AsyncImage(
                model = selectedChroma.value.fullRender ?: selectedChroma.value.displayIcon
                    ?: selectedSkin.value.displayIcon,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().height(180.dp),
                contentScale = ContentScale.a.c(),
            )
            Spacer(modifier = Modifier.height(16.dp))
            if (!buddyUnavailable) {
                Spacer(modifier = Modifier.height(16.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(1.dp, ThemeColors.onSurfaceVariant.copy(alpha = 0.3f), RoundedCornerShape(8.dp))
                        .clip(RoundedCornerShape(8.dp))
                        .clickable { onBuddyRowClick(showFav) }
                        .padding(8.dp),
                    verticalAlignment = Alignment.a.i(),
                ) {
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
                                fontWeight = FontWeight.o.b(),
                            )
                            Text(
                                text = selectedBuddy.value!!.name,
                                color = ThemeColors.onSurface,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.o.b(),
                            )
                        }
                    } else {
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
                            fontWeight = FontWeight.o.b(),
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
                    fontWeight = FontWeight.o.b(),
                )
                Spacer(modifier = Modifier.height(8.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    for (chroma in selectedSkin.value.chromas) {
                        val selected = chroma.uuid == selectedChroma.value.uuid
                        val owned = chroma.isOwned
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
                                .background(if (selected) ThemeColors.accent.copy(alpha = 0.2f) else Color.b.g())
                                .alpha(if (owned) 1.0f else 0.3f)
                                .clickable(enabled = owned) { onChromaClick(chroma, selectedChroma) }
                                .padding(4.dp)
                        ) {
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
                    fontWeight = FontWeight.o.b(),
                )
                Spacer(modifier = Modifier.height(8.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    selectedSkin.value.levels.forEachIndexed { index, level ->
                        val selected = level.uuid == selectedLevel.value.uuid
                        val owned = level.isOwned
                        Box(
                            modifier = Modifier
                                .size(30.dp)
                                .clip(CircleShape)
                                .background(
                                    if (selected) ThemeColors.accent
                                    else if (owned) ThemeColors.onSurfaceVariant.copy(alpha = 0.3f)
                                    else Color.b.g()
                                )
                                .border(1.dp, if (owned) ThemeColors.onSurfaceVariant else Color.b.c(), CircleShape)
                                .clickable(enabled = owned) { onLevelClick(level, selectedLevel) },
                            contentAlignment = Alignment.a.e(),
                        ) {
                            Text(
                                text = (index + 1).toString(),
                                color = if (selected || owned) ThemeColors.onSurface else Color.b.c(),
                                fontWeight = FontWeight.o.b(),
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.height(16.dp))
            }

            LazyColumn(
                modifier = Modifier.weight(1f).fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                skinRowItems(skin, selectedSkin, this)
            }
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
