/*
 * No-argument handler that passes its stored key to selectMode.
 */
package com.example.valcheck

import androidx.compose.runtime.MutableState

internal class SelectModeAction(
    private val key: String,
    private val selectedMode: MutableState<String>
) : () -> Unit {
    override fun invoke() = selectMode(selectedMode, key)
}
