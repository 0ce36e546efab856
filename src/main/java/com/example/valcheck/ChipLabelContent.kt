/*
 * Shows the given string as small 11sp text, tinted with the value of primary, which is read into
 * a local before the Text is built.
 */
package com.example.valcheck

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

class ChipLabelContent(private val display: String) {
    @Composable
    fun renderLabel() {
        val primaryColor = primary
        Text(
            text = display,
            fontSize = 11.sp,
            color = primaryColor
        )
    }
}
