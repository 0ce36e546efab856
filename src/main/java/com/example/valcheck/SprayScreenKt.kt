/*
 * Builds a scrolling panel from the dashboard's player loadout, with a card banner, a title button
 * and a four-slot spray wheel, plus one shared modal bottom sheet for picking a replacement. The
 * state lives in showCardPanel: sheet visibility, a selector string, the chosen spray slot, the
 * sheet tab, the search text and the localized title map. It is passed to small helpers that set
 * the selector, and for sprays the slot index, before making the sheet visible. Inside the sheet,
 * the selector decides the header and whether a title list or an item grid appears. Tapping an
 * entry hides the sheet and launches a repository equip call followed by onRefresh, and the
 * refreshed dashboard comes back in through the parameters.
 */
package com.example.valcheck

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.cos
import kotlin.math.sin

/**
 * Opens the sheet for the spray slot drawn at 180 degrees. The slot index is written before
 * visibility, so the sheet never shows with the previous slot's index.
 */
private fun chooseLeftSpraySlot(
    selectorType: MutableState<String>,
    spraySlot: MutableIntState,
    sheetVisible: MutableState<Boolean>
) {
    writeStringState(selectorType, TextResolver.resolve("", ""))
    // Slot indices follow the wheel positions: 0 is at -90° (top), 1 at 0° (right), 2 at 90°
    // (bottom) and 3 at 180° (left). The same indices are used with getOrNull on sprayLoadout and
    // later passed to equipItem.
    writeSpraySlot(spraySlot, 3)
    writeSheetVisible(sheetVisible, true)
}

private fun readSelectorType(selectorType: MutableState<String>): String {
    return selectorType.value
}

private fun hideSheet(sheetVisible: MutableState<Boolean>) {
    writeSheetVisible(sheetVisible, false)
}

/**
 * The openers use this to set which kind of content the sheet shows. Every comparison in the sheet
 * reads this same state at recomposition or click time.
 */
private fun writeStringState(state: MutableState<String>, value: String) {
    state.value = value
}

private fun readSpraySlot(spraySlot: MutableIntState): Int {
    return spraySlot.intValue
}

private fun writeSpraySlot(spraySlot: MutableIntState, value: Int) {
    spraySlot.intValue = value
}

/**
 * Places one 70dp slot on the wheel by polar offset from the parent Box's center. radius is a
 * plain float in dp units. Compose's y axis points down, so -90° lands above center. Example with
 * radius 114.75: angle 0 gives x = 114.75dp, y = 0. Angle -90 gives x ≈ 0 and y = -114.75dp.
 */
@Composable
fun BoxScope.drawSpraySlot(
    angle: Float,
    radius: Float,
    slot: Map<String, Any?>?,
    sprayImages: Map<String, String>,
    onClick: () -> Unit
) {
    val rad = Math.toRadians(angle.toDouble())
    val x = (cos(rad) * radius).toFloat().dp
    val y = (sin(rad) * radius).toFloat().dp

    // align(Center) first centers the slot on the same center as the wheel Canvas. The offset is
    // then applied from there, so the slot's center sits exactly on the computed polar point.
    Box(
            modifier = Modifier
                    .align(Alignment.Center)
                    .offset(x = x, y = y)
    ) { drawSpraySlotImage(slot, sprayImages, onClick) }
}

/**
 * Resolves a loadout slot to an image through sprayImages. The placeholder icon appears only when
 * the lookup yields null: the slot is null, the id value is missing or not a String, or the
 * lowercase id has no entry.
 */
@Composable
fun drawSpraySlotImage(
        slot: Map<String, Any?>?,
        sprayImages: Map<String, String>,
        onClick: () -> Unit
) {
    // as? String turns a non-string id value into null instead of throwing, which leads to the
    // placeholder.
    val sprayId = slot?.get(TextResolver.resolve("", "")) as? String

    // Lookups use the lowercase id because sprayImages is keyed by lowercase uuids. A mixed-case
    // id from the loadout still matches.
    val rawLower = sprayId?.lowercase()
    var imageUrl = rawLower?.let { sprayImages[it] }

    // The rewrite runs only when the URL contains the resolved substring and the id differs from
    // the resolved value. A null URL fails the == true check and is left alone.
    if (imageUrl?.contains(TextResolver.resolve("", ""), ignoreCase = false) == true &&
                    rawLower != TextResolver.resolve("", "")
    ) {
        imageUrl =
                imageUrl.replace(TextResolver.resolve("", ""), TextResolver.resolve("", ""))
    }

    // The whole 70dp box is clickable in both branches, so empty slots can also be tapped to open
    // the picker.
    Box(modifier = Modifier.size(70.dp).clickable { onClick() }, contentAlignment = Alignment.Center) {
        // Any map entry counts as an image here. An entry stored as an empty string, from a null
        // imageUrl, still goes to AsyncImage rather than the placeholder.
        if (imageUrl != null) {
            AsyncImage(
                    model = imageUrl,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
            )
        } else {
            // Empty slot placeholder
            Icon(
                    imageVector = Icons.Default.Add,
                    contentDescription = TextResolver.resolve("", ""),
                    modifier = Modifier.size(32.dp),
                    tint = AppMuted.copy(alpha = 0.5f)
            )
        }
    }
}

private fun readLocalizedTitles(localizedTitles: MutableState<Map<String, String>>): Map<String, String> {
    return localizedTitles.value
}

private fun readIdentitySearch(state: MutableState<String>): String {
    return state.value
}

private fun writeIdentitySearch(state: MutableState<String>, value: String) {
    state.value = value
}

private fun writeSheetVisible(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readSheetTab(sheetTab: MutableIntState): Int {
    return sheetTab.intValue
}

private fun writeSheetTab(sheetTab: MutableIntState, value: Int) {
    sheetTab.intValue = value
}

private fun isSheetVisible(state: MutableState<Boolean>): Boolean {
    return state.value
}

/**
 * Opens the sheet for the card picker. The search text is cleared so the previous query does not
 * filter the new list.
 */
private fun openCardSheet(
    selectorType: MutableState<String>,
    identitySearch: MutableState<String>,
    sheetVisible: MutableState<Boolean>
) {
    writeStringState(selectorType, TextResolver.resolve("", ""))
    writeIdentitySearch(identitySearch, "")
    writeSheetVisible(sheetVisible, true)
}

/**
 * Same sequence as openCardSheet with a different selector. Keeping the order selector, search,
 * then visibility means the sheet's first composition already sees the new values.
 */
private fun openTitleSheet(
    selectorType: MutableState<String>,
    identitySearch: MutableState<String>,
    sheetVisible: MutableState<Boolean>
) {
    writeStringState(selectorType, TextResolver.resolve("", ""))
    writeIdentitySearch(identitySearch, "")
    writeSheetVisible(sheetVisible, true)
}

/**
 * Draws the wheel backdrop: an outer ring, an inner ring at 35% of the radius, and four diagonal
 * spokes between them. For the 340dp canvas, the outer radius is 170dp and the inner is 59.5dp.
 * The slot radius of 114.75dp is exactly midway between the rings.
 */
private fun drawSprayWheel(drawScope: DrawScope) {
    with(drawScope) {
        val cx = center.x
        val cy = center.y
        val outerRadius = size.width / 2

        drawCircle(
                color = Color.Gray.copy(alpha = 0.3f),
                radius = outerRadius,
                style = Stroke(width = 2.dp.toPx())
        )
        // The inner ring scales with the canvas width, so the wheel keeps its proportions if
        // wheelSize changes.
        val innerRadius = outerRadius * 0.35f
        drawCircle(
                color = Color.Gray.copy(alpha = 0.3f),
                radius = innerRadius,
                style = Stroke(width = 2.dp.toPx())
        )

        // Spokes between the inner and outer ring
        listOf(45f, 135f, 225f, 315f).forEach { angle ->
            val rad = Math.toRadians(angle.toDouble())
            // Spokes at 45°, 135°, 225° and 315° fall halfway between the slot angles 0°, 90°,
            // 180° and 270°, so each slot sits in its own quadrant.
            val startX = (cx + cos(rad) * innerRadius).toFloat()
            val startY = (cy + innerRadius * sin(rad)).toFloat()
            val endX = (cx + cos(rad) * outerRadius).toFloat()
            val endY = (cy + sin(rad) * outerRadius).toFloat()

            drawLine(
                    color = Color.Gray.copy(alpha = 0.3f),
                    start = Offset(startX, startY),
                    end = Offset(endX, endY),
                    strokeWidth = 2.dp.toPx()
            )
        }
    }
}

/**
 * Top slot opener. It writes index 0, matching the -90° position and loadout element 0.
 */
private fun chooseTopSpraySlot(
    selectorType: MutableState<String>,
    spraySlot: MutableIntState,
    sheetVisible: MutableState<Boolean>
) {
    writeStringState(selectorType, TextResolver.resolve("", ""))
    writeSpraySlot(spraySlot, 0)
    writeSheetVisible(sheetVisible, true)
}

/**
 * Right slot opener. It writes index 1, matching the 0° position and loadout element 1.
 */
private fun chooseRightSpraySlot(
    selectorType: MutableState<String>,
    spraySlot: MutableIntState,
    sheetVisible: MutableState<Boolean>
) {
    writeStringState(selectorType, TextResolver.resolve("", ""))
    writeSpraySlot(spraySlot, 1)
    writeSheetVisible(sheetVisible, true)
}

/**
 * Bottom slot opener. It writes index 2, matching the 90° position and loadout element 2.
 */
private fun chooseBottomSpraySlot(
    selectorType: MutableState<String>,
    spraySlot: MutableIntState,
    sheetVisible: MutableState<Boolean>
) {
    writeStringState(selectorType, TextResolver.resolve("", ""))
    writeSpraySlot(spraySlot, 2)
    writeSheetVisible(sheetVisible, true)
}

/**
 * The Suppress covers the unchecked generic casts of loadout entries to Map and List below. Only
 * the outer type is checked at run time.
 */
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showCardPanel(
    dashboard: DashboardResponse?,
    repository: ValCheckRepository,
    onRefresh: () -> Unit
) {
    val context = LocalContext.current
    // This scope belongs to showCardPanel's composition, not to the sheet. Equip coroutines
    // launched from sheet clicks keep running after the sheet is hidden and leaves composition.
    val scope = rememberCoroutineScope()

    // ── State ─────────────────────────────────────────────────────────────
    val showSheet = remember { mutableStateOf(false) }
    val selectorType = remember { mutableStateOf("") }
    // The slot index starts at 0 and is not reset by the card or title openers. equipItem always
    // receives the slot from the most recent spray-slot tap.
    val selectedSpraySlot = remember { mutableIntStateOf(0) }
    // The tab is never reset when the sheet is opened, so reopening the spray picker shows the tab
    // used last time.
    val sheetTab = remember { mutableIntStateOf(0) }

    // ── Localized titles ──────────────────────────────────────────────────
    val localizedTitles = remember { mutableStateOf(emptyMap<String, String>()) }
    val identitySearch = remember { mutableStateOf("") }

    // Keyed on Unit, so the title load starts once per entry into composition. It runs on the IO
    // dispatcher and receives the state holder itself.
    LaunchedEffect(Unit) {
        scope.launch(Dispatchers.IO) {
            loadLocalizedTitles(localizedTitles)
        }
    }

    // as? yields null if the entry is missing or not a Map or List. A null dashboard also gives
    // null, and the panel then shows no card image, a fallback title and four empty slots.
    val identity = dashboard?.playerLoadout?.get(TextResolver.resolve("", "")) as? Map<String, Any?>
    val sprayLoadout = dashboard?.playerLoadout?.get(TextResolver.resolve("", "")) as? List<*>
    val currentCardId = identity?.get(TextResolver.resolve("", ""))?.toString()
    // Lowercased so it matches the lowercase uuid keys used for title lookups in the sheet list.
    val currentTitleId = identity?.get(TextResolver.resolve("", ""))?.toString()?.lowercase()

    // ── Title display ─────────────────────────────────────────────────────
    val localizedTitleMap = readLocalizedTitles(localizedTitles)
    // Keyed on both the id and the map. When the background load replaces the map, the label
    // recomputes even if the equipped title is unchanged.
    val currentTitleDisplay = remember(currentTitleId, localizedTitleMap) {
        // Ids containing the resolved marker, or a null id, skip the lookup and use a fallback
        // label. A known id without a localized entry gets another fallback.
        if (currentTitleId != null && !currentTitleId.contains(TextResolver.resolve("", ""))) {
            readLocalizedTitles(localizedTitles)[currentTitleId] ?: TextResolver.resolve("", "")
        } else {
            TextResolver.resolve("", "")
        }
    }

    // Image URLs of sprays and flex items, keyed by lowercase id
    val sprayImages: Map<String, String> = remember(dashboard) {
        val images = LinkedHashMap<String, String>()
        dashboard?.sprays?.forEach { spray ->
            images[spray.uuid.lowercase()] = spray.imageUrl ?: ""
        }
        dashboard?.flexItems?.forEach { flex ->
            images[flex.uuid.lowercase()] = flex.imageUrl ?: ""
        }
        images
    }

    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppBackground)
            .verticalScroll(scrollState)
            .padding(16.dp)
    ) {
        Text(
            text = TextResolver.resolve("", ""),
            color = AppText,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(8.dp))
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .height(160.dp)
                .clickable { openCardSheet(selectorType, identitySearch, showSheet) },
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(containerColor = AppSurface)
        ) {
            // The card image is drawn only when an id exists. The gradient overlay and label are
            // drawn either way, so the banner still shows its caption when empty.
            Box(modifier = Modifier.fillMaxSize()) {
                if (currentCardId != null) {
                    AsyncImage(
                        model = "" + currentCardId + "",
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }
                // A transparent-to-80%-black vertical gradient drawn over the image keeps the
                // bottom-centered label readable on any card art.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            Brush.verticalGradient(
                                listOf(Color.Transparent, Color.Black.copy(alpha = 0.8f))
                            )
                        )
                )
                Text(
                    text = TextResolver.resolve("", ""),
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 12.dp),
                    color = AppText,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = TextResolver.resolve("", ""),
            color = AppText,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(8.dp))
        Button(
            onClick = { openTitleSheet(selectorType, identitySearch, showSheet) },
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = AppSurface),
            border = BorderStroke(1.dp, AppMuted.copy(alpha = 0.5f))
        ) {
            // One line with ellipsis keeps long titles from growing the button. The text is shown
            // uppercase regardless of how it is localized.
            Text(
                text = currentTitleDisplay.uppercase(),
                color = AppText,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = TextResolver.resolve("", ""),
            color = AppText,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(20.dp))

        // ── Wheel rendering ───────────────────────────────────────────────────
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(380.dp),
            contentAlignment = Alignment.Center
        ) {
            // The Canvas and the four slots share this centered Box. Slot offsets therefore
            // measure from the wheel's center. The slot radius is 0.675 of half the wheel size:
            // 170 × 0.675 = 114.75dp.
            val wheelSize = 340.dp
            Canvas(modifier = Modifier.size(wheelSize)) { drawSprayWheel(this) }
            val slotRadius = (wheelSize / 2) * 0.675f

            drawSpraySlot(
                -90f,
                slotRadius.value,
                sprayLoadout?.getOrNull(0) as Map<String, Any?>?,
                sprayImages
            ) { chooseTopSpraySlot(selectorType, selectedSpraySlot, showSheet) }
            drawSpraySlot(
                0f,
                slotRadius.value,
                sprayLoadout?.getOrNull(1) as Map<String, Any?>?,
                sprayImages
            ) { chooseRightSpraySlot(selectorType, selectedSpraySlot, showSheet) }
            drawSpraySlot(
                90f,
                slotRadius.value,
                sprayLoadout?.getOrNull(2) as Map<String, Any?>?,
                sprayImages
            ) { chooseBottomSpraySlot(selectorType, selectedSpraySlot, showSheet) }
            drawSpraySlot(
                180f,
                slotRadius.value,
                sprayLoadout?.getOrNull(3) as Map<String, Any?>?,
                sprayImages
            ) { chooseLeftSpraySlot(selectorType, selectedSpraySlot, showSheet) }
        }
    }

    // The sheet is composed only while visible. Its state is created fresh on each opening, and
    // skipPartiallyExpanded makes it open fully.
    if (isSheetVisible(showSheet)) {
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        ModalBottomSheet(
            onDismissRequest = { hideSheet(showSheet) },
            sheetState = sheetState,
            containerColor = AppBackground
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                // The tabbed header appears for one selector value. Other selectors get a single
                // centered heading chosen by a second comparison below.
                if (readSelectorType(selectorType) == TextResolver.resolve("", "")) {
                    TabRow(
                        selectedTabIndex = readSheetTab(sheetTab),
                        containerColor = AppBackground,
                        contentColor = AppAccent,
                        indicator = { tabPositions ->
                            TabRowDefaults.SecondaryIndicator(
                                modifier = with(TabRowDefaults) {
                                    // tabPositions has one entry per tab. sheetTab only ever holds
                                    // 0 or 1 from the two tabs below, so the index stays in range.
                                    Modifier.tabIndicatorOffset(tabPositions[readSheetTab(sheetTab)])
                                },
                                color = AppAccent
                            )
                        }
                    ) {
                        listOf(TextResolver.resolve("", ""), TextResolver.resolve("", ""))
                            .forEachIndexed { index, label ->
                                Tab(
                                    selected = readSheetTab(sheetTab) == index,
                                    onClick = { writeSheetTab(sheetTab, index) },
                                    text = { Text(text = label) }
                                )
                            }
                    }
                } else {
                    val sheetTitle = if (readSelectorType(selectorType) == TextResolver.resolve("", "")) {
                        TextResolver.resolve("", "")
                    } else {
                        TextResolver.resolve("", "")
                    }
                    Text(
                        text = sheetTitle,
                        modifier = Modifier
                            .padding(16.dp)
                            .align(Alignment.CenterHorizontally),
                        color = AppText,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }

                // One search field serves every picker. The text filters by case-insensitive
                // substring, and an empty query matches every name, since contains("") is true.
                OutlinedTextField(
                    value = readIdentitySearch(identitySearch),
                    onValueChange = { writeIdentitySearch(identitySearch, it) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    placeholder = { Text(text = TextResolver.resolve("", "")) },
                    singleLine = true,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = AppText,
                        unfocusedTextColor = AppText,
                        focusedBorderColor = AppAccent
                    )
                )
                Spacer(modifier = Modifier.height(8.dp))

                // One selector shows titles in a single-column list. Every other selector falls
                // through to the three-column item grid.
                if (readSelectorType(selectorType) == TextResolver.resolve("", "")) {
                    // Titles are matched by localized name, looked up with the lowercase uuid.
                    // Before the localized map loads, or for titles without an entry, the name is
                    // "", and the title is listed only while the search is empty.
                    val filteredTitles = (dashboard?.titles ?: emptyList()).filter { title ->
                        val titleName = readLocalizedTitles(localizedTitles)[title.uuid.lowercase()] ?: ""
                        titleName.contains(readIdentitySearch(identitySearch), ignoreCase = true)
                    }
                    LazyColumn(
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        items(filteredTitles) { title ->
                            Text(
                                text = readLocalizedTitles(localizedTitles)[title.uuid.lowercase()] ?: "",
                                color = AppText,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        // The sheet is hidden right away, while the equip call and
                                        // onRefresh run afterwards in the panel scope. onRefresh
                                        // runs only after equipTitle returns.
                                        scope.launch {
                                            repository.equipTitle(title)
                                            onRefresh()
                                        }
                                        writeSheetVisible(showSheet, false)
                                    }
                                    .padding(12.dp)
                            )
                        }
                    }
                } else {
                    // Picks the list source. One selector lists cards. One selector with tab 0
                    // lists sprays, and one with tab 1 lists flex items. Any other combination
                    // gives an empty grid.
                    val sheetItems: List<Any> =
                        if (readSelectorType(selectorType) == TextResolver.resolve("", "")) {
                            dashboard?.cards ?: emptyList()
                        } else if (readSelectorType(selectorType) == TextResolver.resolve("", "") &&
                            readSheetTab(sheetTab) == 0
                        ) {
                            dashboard?.sprays ?: emptyList()
                        } else if (readSelectorType(selectorType) == TextResolver.resolve("", "") &&
                            readSheetTab(sheetTab) == 1
                        ) {
                            dashboard?.flexItems ?: emptyList()
                        } else {
                            emptyList()
                        }
                    // Names come from the item's concrete type. Items of any other type get "" and
                    // pass the filter only when the search is empty.
                    val filteredItems = sheetItems.filter { item ->
                        val itemName = when (item) {
                            is CardItem -> item.displayName
                            is ItemSource -> item.displayName
                            is FlexItem -> item.displayName
                            else -> ""
                        }
                        itemName.contains(readIdentitySearch(identitySearch), ignoreCase = true)
                    }
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(3),
                        modifier = Modifier.weight(1f),
                        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        items(filteredItems) { item ->
                            Text(
                                text = when (item) {
                                    is CardItem -> item.displayName
                                    is ItemSource -> item.displayName
                                    is FlexItem -> item.displayName
                                    else -> ""
                                },
                                color = AppText,
                                fontSize = 12.sp,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                modifier = Modifier.clickable {
                                    // Selector, tab and slot are read when the click happens, so
                                    // equipItem gets the values that opened this sheet. The
                                    // refresh waits for the equip call to finish, even though the
                                    // sheet closes immediately.
                                    scope.launch {
                                        repository.equipItem(
                                            readSelectorType(selectorType),
                                            readSheetTab(sheetTab),
                                            readSpraySlot(selectedSpraySlot),
                                            item
                                        )
                                        onRefresh()
                                    }
                                    writeSheetVisible(showSheet, false)
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}
