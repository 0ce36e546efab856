/*
 * Draws an identity editor in Compose: a length-capped name field, a player-card banner, a title
 * button, a four-slot spray wheel and a button that opens the arsenal sheet. The class keeps no
 * state of its own. Every value it shows or changes lives in the MutableState holders passed to
 * the constructor, and reading their values during composition makes the screen redraw when they
 * change. Card, title and spray ids are read from the editing-identity map under keys from
 * TextResolver. Taps never edit that map; they only set the sheet key, selector type and slot
 * index.
 */
package com.example.valcheck

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import kotlin.math.cos
import kotlin.math.sin

/**
 * Every delegate is owned by the caller and shared with other code, so writes here show up there.
 * spraysMap is passed through unchanged to each SpraySlot.
 */
internal class IdentityScreenContent(
    private val setNameDelegate: MutableState<String>,
    private val maxChar: Int,
    private val editingIdentityDelegate: MutableState<Map<String, Any>>,
    private val showIdentitySheetDelegate: MutableState<String?>,
    private val localizedTitlesDelegate: MutableState<Map<String, String>>,
    private val arsenalDataDelegate: MutableState<ArsenalData?>,
    private val spraysMap: Map<String, String>,
    private val selectedSpraySlotDelegate: MutableIntState,
    private val selectorTypeDelegate: MutableState<String?>,
    private val showArsenalSheetDelegate: MutableState<Boolean>
) {

    @Composable
    fun renderIdentityScreen() {
        // The fixed 16dp spacing applies between every child, dividers and section labels
        // included.
        Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
            // An edit that would go past maxChar is rejected whole rather than cut down, so a long
            // paste leaves the old text in place. The label shows the running count, such as 5/16
            // for five characters with a cap of 16.
            OutlinedTextField(
                value = setNameDelegate.value,
                onValueChange = { if (it.length <= maxChar) setNameDelegate.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("${setNameDelegate.value.length}/$maxChar") },
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = AppTheme.onSurface,
                    unfocusedTextColor = AppTheme.onSurface,
                    focusedBorderColor = AppTheme.primary,
                    unfocusedBorderColor = AppTheme.outline,
                    focusedLabelColor = AppTheme.primary,
                    unfocusedLabelColor = AppTheme.outline,
                )
            )

            HorizontalDivider(color = AppTheme.outline.copy(alpha = 0.3f))
            Text(
                text = TextResolver.resolve("", ""),
                color = AppTheme.outline,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold
            )

            // The as? cast turns a missing or non-String value into null, and an empty id is
            // treated the same way, so both show the placeholder text instead of an image.
            val cardId = editingIdentityDelegate.value[TextResolver.resolve("", "")] as? String
            val cardUrl = if (!cardId.isNullOrEmpty()) "https://media.valorant-api.com/playercards/$cardId/wideart.png" else null

            // Player card banner; tapping it opens the card picker
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(80.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(AppTheme.surface)
                    .border(1.dp, AppTheme.outline, RoundedCornerShape(8.dp))
                    .clickable { showIdentitySheetDelegate.value = TextResolver.resolve("", "") }
            ) {
                // cardUrl is non-null only when the card id was a non-empty string.
                if (cardUrl != null) {
                    AsyncImage(
                        model = cardUrl,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    Text(
                        text = TextResolver.resolve("", ""),
                        modifier = Modifier.align(Alignment.Center),
                        color = AppTheme.outline,
                        fontSize = 12.sp
                    )
                }
            }

            // Title ids are lowercased here and uuids are lowercased in the search below, so the
            // arsenal lookup ignores letter case.
            val rawTitleId = editingIdentityDelegate.value[TextResolver.resolve("", "")] as? String
            val titleId = rawTitleId?.lowercase()

            // Prefer the localized title, then the arsenal's title list, then a fallback
            val resolvedTitle = localizedTitlesDelegate.value[titleId]
                ?: arsenalDataDelegate.value?.titles?.find { it.uuid.lowercase() == titleId }?.displayName
                ?: TextResolver.resolve("", "")

            // The label falls back through the chain above. A null titleId can never equal a
            // lowercased uuid, so a missing id ends at the resolved fallback text, as does an id
            // that neither source knows.
            Button(
                onClick = { showIdentitySheetDelegate.value = TextResolver.resolve("", "") },
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                border = BorderStroke(1.dp, AppTheme.outline)
            ) { Text(resolvedTitle) }

            HorizontalDivider(color = AppTheme.outline.copy(alpha = 0.3f))
            Text(
                text = TextResolver.resolve("", ""),
                color = AppTheme.outline,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold
            )

            // Spray wheel: a ring with four slots at the cardinal angles
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(300.dp),
                contentAlignment = Alignment.Center
            ) {
                Canvas(modifier = Modifier.width(260.dp).height(260.dp)) {
                    val center = Offset(size.width / 2f, size.height / 2f)
                    // Using the smaller side keeps the outer ring inside a non-square canvas. It
                    // is square here at 260dp, so the radius is 130dp in pixels.
                    val radius = size.minDimension / 2f
                    val ringColor = Color.White.copy(alpha = 0.3f)
                    val outerStroke = 2.dp.toPx()
                    drawCircle(ringColor, radius, center, style = androidx.compose.ui.graphics.drawscope.Stroke(width = outerStroke))
                    // The inner ring sits at 35% of the outer radius, about 45.5dp for a 260dp
                    // canvas.
                    drawCircle(ringColor, radius * 0.35f, center, style = androidx.compose.ui.graphics.drawscope.Stroke(width = outerStroke))
                    // Compose angles start at the positive x axis and turn clockwise because y
                    // grows downward. The diagonal dividers therefore fall halfway between the
                    // slot angles of -90, 0, 90 and 180 passed below, which splits the ring into
                    // four quadrants, one per slot.
                    listOf(45f, 135f, 225f, 315f).forEach { angle ->
                        val angleRad = Math.toRadians(angle.toDouble())
                        // Each divider starts on the inner ring and ends on the outer one, so the
                        // centre disc stays clear.
                        val innerR = radius * 0.35f
                        drawLine(
                            color = ringColor,
                            start = Offset((center.x + innerR * cos(angleRad)).toFloat(), (center.y + innerR * sin(angleRad)).toFloat()),
                            end = Offset((center.x + radius * cos(angleRad)).toFloat(), (center.y + radius * sin(angleRad)).toFloat()),
                            strokeWidth = 2.dp.toPx()
                        )
                    }
                }

                // (260dp / 2) × 0.675 gives 87.75dp. Only its raw value is passed on, as a Float.
                val slotSize = (260.dp / 2) * 0.675f
                // If the entry is missing or not a List, four empty ids are used, so every slot
                // still draws with no spray.
                val slots = editingIdentityDelegate.value[TextResolver.resolve("", "")] as? List<*> ?: listOf("", "", "", "")

                // getOrNull gives null for a list shorter than four, so short lists leave the
                // later slots empty instead of failing.
                val slot0 = slots.getOrNull(0) as String?
                SpraySlot(-90f, slotSize.value, slot0, spraysMap) {
                    // Each slot writes its own index (0 to 3) to the shared slot state in the same
                    // click that sets the selector type and opens the identity sheet.
                    selectedSpraySlotDelegate.intValue = 0
                    selectorTypeDelegate.value = TextResolver.resolve("", "")
                    showIdentitySheetDelegate.value = TextResolver.resolve("", "")
                }
                val slot1 = slots.getOrNull(1) as String?
                SpraySlot(0f, slotSize.value, slot1, spraysMap) {
                    selectedSpraySlotDelegate.intValue = 1
                    selectorTypeDelegate.value = TextResolver.resolve("", "")
                    showIdentitySheetDelegate.value = TextResolver.resolve("", "")
                }
                val slot2 = slots.getOrNull(2) as String?
                SpraySlot(90f, slotSize.value, slot2, spraysMap) {
                    selectedSpraySlotDelegate.intValue = 2
                    selectorTypeDelegate.value = TextResolver.resolve("", "")
                    showIdentitySheetDelegate.value = TextResolver.resolve("", "")
                }
                val slot3 = slots.getOrNull(3) as String?
                SpraySlot(180f, slotSize.value, slot3, spraysMap) {
                    selectedSpraySlotDelegate.intValue = 3
                    selectorTypeDelegate.value = TextResolver.resolve("", "")
                    showIdentitySheetDelegate.value = TextResolver.resolve("", "")
                }
            }

            // The tap does nothing until arsenal data has loaded, so the arsenal sheet is never
            // opened with null data from here.
            Button(
                onClick = { if (arsenalDataDelegate.value != null) showArsenalSheetDelegate.value = true },
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = AppTheme.primary)
            ) { Text(TextResolver.resolve("", "")) }
        }
    }
}
