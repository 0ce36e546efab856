/*
 * Wraps one option string as a composable lambda; invoking it draws that string as white text.
 */
package com.example.valcheck

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class OptionLabel(private val option: String) : @Composable () -> kotlin.Unit {
    @Composable
    override fun invoke() {
        Text(
            text = option,
            color = Color.White
        )
    }
}
