/*
 * Draws a region callout's label as a single line of small, bold, white, centred text showing the
 * region name in upper case, with a little padding around it.
 */
package com.example.valcheck

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Composable content for callout title
 */
class CalloutTitleContent(
    private val callout: RegionInfo
) {
    @Composable
    fun renderCalloutTitle() {
        // Kotlin's uppercase() ignores locale, so the label's casing does not change with the
        // device language.
        Text(
            text = callout.regionName.uppercase(),
            modifier = Modifier.padding(horizontal = 3.dp, vertical = 1.dp),
            color = Color.White,
            fontSize = 7.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}
