/*
 * No-argument handler that passes its stored match and selection state to selectMatch.
 */
package com.example.valcheck

import androidx.compose.runtime.MutableState

internal class SelectMatchAction(
    private val match: Map<String, Any>,
    private val selectedMatch: MutableState<Map<String, Any>?>
) : () -> Unit {
    override fun invoke() = selectMatch(selectedMatch, match)
}
