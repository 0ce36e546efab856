/*
 * Reads tracker matches, which arrive as untyped maps, and turns them into match rows, team lists
 * and per-map win-rate cards. Small accessors pull out a match's map name, its result and its
 * stats segment. statOf turns numbers or numeric strings into Double and falls back to 0.0.
 * buildMapAnalytics folds the matches into one MapStat per map name and returns the best and worst
 * by win rate. MapStatCard shows one such entry and hands its best match to onSelect. Every key is
 * a resolved text, so the output depends on those texts matching the record layout.
 */
package com.example.valcheck

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import java.util.Locale

// Tracker modes: the query value sent to /proxy/tracker and its label (both hidden like the app's other strings)
internal fun getModeItems(): Map<String, String> = linkedMapOf(
    TextResolver.resolve("", "") to TextResolver.resolve("", "")
)

// Fields of a tracker match (the keys are hidden, as in MatchCardRenderer)
private fun matchSegments(match: Map<String, Any>): Map<*, *> =
    match[TextResolver.resolve("", "")] as? Map<*, *> ?: emptyMap<String, Any>()

/**
 * A missing value yields an empty string, never null.
 */
internal fun matchMapName(match: Map<String, Any>): String =
    match[TextResolver.resolve("", "")]?.toString().orEmpty()

/**
 * A missing result gives null, which never equals the resolved text, so such a match counts as a
 * loss.
 */
internal fun isMatchVictory(match: Map<String, Any>): Boolean =
    match[TextResolver.resolve("", "")]?.toString() == TextResolver.resolve("", "")

/**
 * Numbers convert directly; other values go through their string form. For example "12" gives
 * 12.0, while "abc" or a missing key gives 0.0.
 */
private fun statOf(source: Map<*, *>, key: String): Double = when (val value = source[key]) {
    is Number -> value.toDouble()
    else -> value?.toString()?.toDoubleOrNull() ?: 0.0
}

// Both teams of a match, own team first
internal fun matchTeams(match: Map<String, Any>): Pair<List<Map<String, Any>>, List<Map<String, Any>>> {
    // A match without segments yields an empty map, so both teams come back empty.
    val segments = matchSegments(match)
    // Non-map elements are dropped, and a value that is not a list gives no players.
    fun players(source: Any?): List<Map<String, Any>> =
        (source as? List<*>)?.mapNotNull { it as? Map<String, Any> } ?: emptyList()
    return players(segments[TextResolver.resolve("", "")]) to players(segments[TextResolver.resolve("", "")])
}

// Per-map results of the loaded matches: the map with the best and the one with the worst win rate
internal fun buildMapAnalytics(matches: List<Map<String, Any>>): Pair<MapStat, MapStat>? {
    // Insertion order is the order in which maps are first seen; the stable sort below keeps that
    // order among equal win rates.
    val stats = linkedMapOf<String, MapStat>()
    for (match in matches) {
        val name = matchMapName(match)
        // Matches without a map name are skipped and counted nowhere.
        if (name.isBlank()) continue
        val stat = stats.getOrPut(name) { MapStat(name) }
        val segments = matchSegments(match)
        val kills = statOf(segments, TextResolver.resolve("", "")).toInt()
        val deaths = statOf(segments, TextResolver.resolve("", "")).toInt()
        // Zero deaths uses kills as the KD: 15/5 gives 3.0, while 7/0 gives 7.0.
        val kd = if (deaths > 0) kills.toFloat() / deaths else kills.toFloat()
        stat.totalGames++
        if (isMatchVictory(match)) stat.wins++ else stat.losses++
        if (kd > stat.bestMatchKd) {
            stat.bestMatchKd = kd
            stat.bestMatchKills = kills
            stat.bestMatchHs = statOf(segments, TextResolver.resolve("", "")).toInt()
            stat.bestMatchScore = match[TextResolver.resolve("", "")]?.toString().orEmpty()
            stat.bestMatchObj = match
        }
    }
    // Null when no match had a usable map name.
    if (stats.isEmpty()) return null
    // Each entry is created only when a game is counted, so totalGames is at least 1 and the
    // division is defined. For example, map A at 3/4 (0.75) and map B at 1/2 (0.5) give A as best
    // and B as worst. With one map, both ends are the same entry.
    val byWinRate = stats.values.sortedByDescending { it.wins.toFloat() / it.totalGames }
    return byWinRate.first() to byWinRate.last()
}

@Composable
internal fun ModeButton(label: String, isSelected: Boolean, onClick: () -> Unit) {
    // Selection swaps both text and background colours, and selectable exposes the selected state
    // as well as the click.
    Text(
        text = label,
        color = if (isSelected) ThemeColors.primary else ThemeColors.outline,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(if (isSelected) ThemeColors.onSurface else ThemeColors.cardBackground)
            .selectable(selected = isSelected, onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 8.dp)
    )
}

@Composable
internal fun MapStatCard(
    title: String,
    icon: ImageVector,
    stat: MapStat,
    color: Color,
    modifier: Modifier,
    onSelect: (Map<String, Any>) -> Unit
) {
    // Without a stored best match the card does not respond to clicks.
    val bestMatch = stat.bestMatchObj
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(color.copy(alpha = 0.08f))
            .border(1.dp, color.copy(alpha = 0.3f), RoundedCornerShape(12.dp))
            .clickable(enabled = bestMatch != null) { bestMatch?.let(onSelect) }
            .padding(12.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, contentDescription = null, tint = color, modifier = Modifier.size(16.dp))
            Spacer(modifier = Modifier.width(6.dp))
            Text(title, color = color, fontSize = 11.sp, fontWeight = FontWeight.Bold, maxLines = 1)
        }
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stat.name.uppercase(Locale.getDefault()),
            color = ThemeColors.outline,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        // Integer percent, truncated: 2 wins in 3 games gives 66. Zero games shows 0 instead of
        // dividing.
        val winRate = if (stat.totalGames > 0) stat.wins * 100 / stat.totalGames else 0
        Text("$winRate% ${stat.wins}/${stat.losses}", color = ThemeColors.surface, fontSize = 12.sp)
        if (bestMatch != null) {
            // Locale.US fixes the decimal point whatever the device language, so 1.5 becomes
            // "1.50".
            Text(
                text = "${stat.bestMatchScore} ${String.format(Locale.US, "%.2f", stat.bestMatchKd)}",
                color = ThemeColors.surface,
                fontSize = 11.sp,
                maxLines = 1
            )
        }
    }
}

@Composable
internal fun drawMatchContent(match: Map<String, Any>, onClick: () -> Unit) {
    val victory = isMatchVictory(match)
    // Victory gets a fixed green; every other result, including a missing one, gets LossRed.
    val resultColor = if (victory) Color(0xFF16E5B4) else LossRed
    val segments = matchSegments(match)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(ThemeColors.cardBackground)
            .clickable(onClick = onClick)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // A narrow 4 dp bar in the result colour marks the row.
        Spacer(
            modifier = Modifier
                .width(4.dp)
                .height(36.dp)
                .background(resultColor, RoundedCornerShape(2.dp))
        )
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = matchMapName(match).uppercase(Locale.getDefault()),
                color = ThemeColors.outline,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1
            )
            // Shows the raw result value, or nothing when it is missing.
            Text(
                text = match[TextResolver.resolve("", "")]?.toString().orEmpty(),
                color = resultColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
        }
        // Three segment stats joined by slashes, each truncated to Int, with missing values shown
        // as 0.
        Text(
            text = "${statOf(segments, TextResolver.resolve("", "")).toInt()}/" +
                "${statOf(segments, TextResolver.resolve("", "")).toInt()}/" +
                "${statOf(segments, TextResolver.resolve("", "")).toInt()}",
            color = ThemeColors.outline,
            fontSize = 13.sp
        )
    }
}

@Composable
internal fun drawTeamList(title: String, players: List<Map<String, Any>>, color: Color) {
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Text(title, color = color, fontSize = 13.sp, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(6.dp))
        // One row per player, in list order.
        players.forEach { player ->
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                AsyncImage(
                    model = player[TextResolver.resolve("", "")]?.toString(),
                    contentDescription = null,
                    modifier = Modifier.size(28.dp).clip(RoundedCornerShape(6.dp))
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = player[TextResolver.resolve("", "")]?.toString().orEmpty(),
                    color = ThemeColors.outline,
                    fontSize = 13.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f)
                )
                // The same three-stat layout as the match row, read straight from the player's own
                // map.
                Text(
                    text = "${statOf(player, TextResolver.resolve("", "")).toInt()}/" +
                        "${statOf(player, TextResolver.resolve("", "")).toInt()}/" +
                        "${statOf(player, TextResolver.resolve("", "")).toInt()}",
                    color = ThemeColors.surface,
                    fontSize = 12.sp
                )
            }
        }
    }
}
