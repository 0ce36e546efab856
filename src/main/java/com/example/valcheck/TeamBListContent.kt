/*
 * Draws the team B roster through drawTeamList, with a resolved title and a fixed color that
 * differs from team A's.
 */
package com.example.valcheck

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.graphics.Color

class TeamBListContent(
    private val displayTeamB: List<Map<String, Any>>,
) {
    @Composable
    fun drawTeamB(scope: LazyItemScope) {
        drawTeamList(
            title = TextResolver.resolve("", ""),
            players = displayTeamB,
            color = Color(0xFFFF4655),
        )
    }
}
