/*
 * Draws one row of a lazy match list. It casts the item at the given index to a map and passes it
 * to drawMatchContent together with a remembered select action.
 */
package com.example.valcheck

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.foundation.lazy.LazyItemScope

class MatchItemRow(
    private val items: List<Any?>,
    private val selectedMatch: MutableState<Map<String, Any>?>,
) {
    @Composable
    fun drawMatchItem(scope: LazyItemScope, index: Int) {
        // The cast is unchecked: an item that is not a Map throws ClassCastException here.
        val match = items[index] as Map<String, Any>

        // The click action is kept across recompositions while the match stays the same
        val onClick = remember(match) { SelectMatchAction(match, selectedMatch) }

        drawMatchContent(
            match = match,
            onClick = onClick,
        )
    }
}
