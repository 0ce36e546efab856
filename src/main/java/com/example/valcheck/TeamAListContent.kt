/*
 * Draws the team A roster through drawTeamList, with a resolved title and a fixed color that
 * differs from team B's.
 */
package com.example.valcheck

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.graphics.Color

class TeamAListContent(
    private val displayTeamA: List<Map<String, Any>>,
) {
    @Composable
    fun drawTeamA(scope: LazyItemScope) {
        drawTeamList(
            title = TextResolver.resolve("", ""),
            players = displayTeamA,
            color = Color(0xFF16E5B4),
        )
    }
}
