/*
 * Renders the battle pass card from the dashboard data: the season name, a countdown to the season
 * end that refreshes every second, and a panel with the next reward icon, current level, XP
 * progress bar and reward name. A button below sets the caller-owned showBpWindow state to true.
 * The card only writes that flag and never reads or resets it. When the dashboard or its
 * battlepass is null, a fixed 100dp placeholder is drawn instead and nothing else is composed.
 */
package com.example.valcheck

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import kotlinx.coroutines.delay

/**
 * The dashboard is fixed at construction, so new data needs a new instance; a null dashboard is
 * treated the same as a missing battlepass.
 */
internal class BpWindowContent(
    private val dashboard: DashboardResponse?,
) {
    /**
     * Draws the whole card into the caller's layout. Pressing the button only sets
     * showBpWindow.value to true, and opening any window is left to whoever observes that state.
     */
    @Composable
    fun content(showBpWindow: MutableState<Boolean>) {
        val bp = dashboard?.battlepass

        // The early return after the placeholder means the rest of the function can use bp as
        // non-null without further checks.
        if (bp == null) {
            // Заглушка чтобы не крашилось если данных нет
            Box(modifier = Modifier.fillMaxWidth().height(100.dp), contentAlignment = Alignment.Center) {
                Text(TextResolver.resolve("", ""), color = ThemeColors.surface, fontSize = 12.sp)
            }
            return
        }

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = bp.seasonName,
                color = ThemeColors.outline,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 1.sp
            )
            
            // Kept in remember so the countdown text survives recompositions. The effect below
            // overwrites it within a second of the card appearing.
            var timeLeft by remember { mutableStateOf(TextResolver.resolve("", "")) }

            // Обновляет оставшееся до конца сезона время раз в секунду
            LaunchedEffect(bp.endsAt) {
                // Only ends when the effect is cancelled, either when the card leaves composition
                // or when bp.endsAt changes and the effect restarts with the new date.
                while (true) {
                    try {
                        val endTime = IsoDates.parseIsoDate(bp.endsAt)
                        val now = System.currentTimeMillis()
                        val diff = endTime - now

                        // Once the end time has passed, the text stays at 0s. The loop keeps
                        // polling instead of exiting.
                        if (diff <= 0) {
                            timeLeft = "0s"
                            delay(1000)
                            continue
                        }

                        // Integer division splits diff into whole units. For example, 93,784,000
                        // ms gives 1 day, 2 hours, 3 minutes and 4 seconds.
                        val days = diff / (1000 * 60 * 60 * 24)
                        val hours = (diff / (1000 * 60 * 60)) % 24
                        val minutes = (diff / (1000 * 60)) % 60
                        val seconds = (diff / 1000) % 60

                        // Shows only the largest non-zero unit, so the example above displays 1d.
                        // Values under one day display as hours, then minutes, then seconds.
                        timeLeft = when {
                            days > 0 -> "${days}d"
                            hours > 0 -> "${hours}h"
                            minutes > 0 -> "${minutes}m"
                            else -> "${seconds}s"
                        }

                        delay(1000)
                    } catch (e: Exception) {
                        // A failed parse or any other exception leaves timeLeft as it was and
                        // retries after one second, so a bad date never stops the loop.
                        delay(1000)
                    }
                }
            }

            Text(
                text = timeLeft,
                color = ThemeColors.onSurface,
                fontSize = 11.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = 1.sp
            )

            Spacer(modifier = Modifier.height(12.dp))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        ThemeColors.outline.copy(alpha = 0.04f),
                        RoundedCornerShape(12.dp)
                    )
                    .border(
                        1.dp,
                        ThemeColors.outline.copy(alpha = 0.1f),
                        RoundedCornerShape(12.dp)
                    )
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With no icon, or no next reward at all, the branch below draws a 70dp rounded
                // box. This keeps the row layout the same size either way.
                if (bp.nextReward?.icon != null) {
                    AsyncImage(
                        model = bp.nextReward?.icon,
                        contentDescription = null,
                        modifier = Modifier.size(70.dp).background(Color.Transparent)
                    )
                } else {
                    Box(
                        modifier = Modifier
                            .size(70.dp)
                            .background(ThemeColors.primary, RoundedCornerShape(8.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(TextResolver.resolve("", ""), color = ThemeColors.background, fontWeight = FontWeight.Bold)
                    }
                }

                Spacer(modifier = Modifier.width(16.dp))

                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "УРОВЕНЬ ${bp.currentLevel}",
                        color = ThemeColors.outline,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                    
                    Spacer(modifier = Modifier.height(4.dp))
                    
                    val nextReward = bp.nextReward
                    // The fallback of 1 is never used for progress, because progress is computed
                    // from it only when nextReward is non-null.
                    val totalXpForNextLevel = nextReward?.xpRequired ?: 1
                    // currentXp divided by xpRequired, clamped to 0..1. For example, 300 of 1200
                    // gives 0.25, and any XP above the requirement gives 1. A missing next reward
                    // shows a full bar.
                    val progress = if (nextReward != null) (bp.currentXp.toFloat() / totalXpForNextLevel).coerceIn(0f, 1f) else 1f

                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(8.dp),
                        contentAlignment = Alignment.CenterStart
                    ) {

                        // Фон полосы прогресса и заполненная часть
                        Canvas(modifier = Modifier.fillMaxSize()) {
                            // This first rect covers the whole 8dp track. The second rect is drawn
                            // over it from the left edge.
                            drawRoundRect(
                                color = ThemeColors.primary,
                                topLeft = Offset.Zero,
                                size = size,
                                cornerRadius = androidx.compose.ui.geometry.CornerRadius(4.dp.toPx())
                            )

                            // The track width is scaled by progress. At 0.25 on a 200px track, the
                            // overlay is 50px wide.
                            val width = size.width * progress

                            drawRoundRect(
                                color = ThemeColors.background,
                                topLeft = Offset.Zero,
                                size = Size(width, size.height),
                                cornerRadius = androidx.compose.ui.geometry.CornerRadius(4.dp.toPx())
                            )
                        }
                    }

                    Spacer(modifier = Modifier.height(4.dp))

                    // Shows the reward name in upper case, limited to one ellipsised line. It
                    // falls back to the resolved text when there is no next reward or the reward
                    // has no name.
                    Text(                        text = nextReward?.name?.uppercase() ?: TextResolver.resolve("", ""),
                        color = ThemeColors.outline.copy(alpha = 0.5f),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1, // Чтобы текст влезал
                    )
                }
            }
            Spacer(modifier = Modifier.height(12.dp))

            // The label is a fixed literal string, and its single line without wrapping keeps the
            // button at its 48dp height.
            Button(
                onClick = { showBpWindow.value = true },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = ThemeColors.tertiary.copy(alpha = 0.1f)
                ),
                border = BorderStroke(1.dp, ThemeColors.tertiary.copy(alpha = 0.3f))
            ) {
                Text(
                    "%username% bought this pass for %price%",                    fontSize = 14.sp,
                    color = ThemeColors.onSurface,
                    maxLines = 1,
                    softWrap = false
                )
            }
        }
    }
}
