package com.example.valcheck

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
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
            style = MaterialTheme.typography.l()
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = q1.e_2.a.l()
        ) {
            val tr3 = TextResolver.resolve("", "")
            val onSelect = remember {
                val onPlayer: (Map<String, Any>) -> Unit = { player: Map<String, Any> ->
                    selectMatch(selectedMatch, player)
                }
                onPlayer
            }
            MatchCard(
                tr3,
                v0.d0_2.a(t0.b_2.a.a()),
                mapAnalytics.first,
                Color(0xFF16E5B4),
                Modifier.weight(1f),
                onSelect
            )
            val tr6 = TextResolver.resolve("", "")
            val onSelect1 = remember {
                val onPlayer: (Map<String, Any>) -> Unit = { player: Map<String, Any> ->
                    selectMatch(selectedMatch, player)
                }
                onPlayer
            }
            MatchCard(
                tr6,
                v0.c0_2.a(t0.b_2.a.a()),
                mapAnalytics.second,
                Color(0xFFFF4655),
                Modifier.weight(1f),
                onSelect1
            )
        }
    }
}
