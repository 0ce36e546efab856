/*
 * Shows a date string as a small, padded, light-gray heading in heavy-weight type, converted to
 * upper case.
 */
package com.example.valcheck

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class DateLabelContent(private val currentDate: String) {
    @Composable
    fun renderDateLabel() {
        // The string is upper-cased on every composition rather than stored that way, so
        // currentDate keeps its original casing; padding is 12dp on each side and 4dp above and
        // below.
        Text(
            text = currentDate.uppercase(),
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
            color = Color.LightGray,
            fontSize = 10.sp,
            fontWeight = FontWeight.Black
        )
    }
}
