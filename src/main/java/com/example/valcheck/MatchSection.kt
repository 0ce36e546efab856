/*
 * Shows a heading, then two MapStatCard cards side by side: mapAnalytics.first goes into the
 * thumbs-up card and mapAnalytics.second into the thumbs-down card drawn with LossRed. Each card
 * gets a handler that passes a chosen match and the shared selectedMatch state to selectMatch, so
 * both cards write the same selection.
 */
package com.example.valcheck

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ThumbDown
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class MatchSection(
    private val mapAnalytics: Pair<MapStat, MapStat>,
    private val selectedMatch: MutableState<Map<String, Any>?>
) {
    @Composable
    fun LazyItemScope.Content() {
        val tr = TextResolver.resolve("", "")
        Text(
            text = TextResolver.resolve("", ""),
            color = AppTheme.surface,
            modifier = Modifier.padding(
                start = 0.dp,
                top = 16.dp,
                end = 0.dp,
                bottom = 8.dp
            ),
            style = MaterialTheme.typography.labelSmall
        )
        // Each card has weight 1f, so the two split whatever width is left after the 12 dp gap
        // equally. Top alignment lines up their upper edges when their heights differ.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            val bestMapTitle = TextResolver.resolve("", "")
            // remember with no keys keeps the first lambda for as long as this call site stays in
            // the composition. It keeps the selectedMatch captured then, so a later MatchSection
            // holding a different state object would still write to the old one.
            val onSelectBest = remember {
                { match: Map<String, Any> -> selectMatch(selectedMatch, match) }
            }
            MapStatCard(
                bestMapTitle,
                Icons.Default.ThumbUp,
                mapAnalytics.first,
                Color(0xFF16E5B4),
                Modifier.weight(1f),
                onSelectBest
            )
            val worstMapTitle = TextResolver.resolve("", "")
            val onSelectWorst = remember {
                { match: Map<String, Any> -> selectMatch(selectedMatch, match) }
            }
            // Built the same way as the best card, but with the second MapStat, so the order of
            // the pair decides which card shows which map.
            MapStatCard(
                worstMapTitle,
                Icons.Default.ThumbDown,
                mapAnalytics.second,
                LossRed,
                Modifier.weight(1f),
                onSelectWorst
            )
        }
    }
}
