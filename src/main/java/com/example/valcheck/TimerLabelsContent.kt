/*
 * Draws a full-width, padded header row with a bold label at the start and a bold time text pushed
 * to the far end by SpaceBetween. DailyOffersHeader wraps the given ticker in TimerLabelsContent
 * and invokes it with its own item scope.
 */
package com.example.valcheck

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private class TimerLabelsContent(
    private val timeTicker: MutableLongState
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        // renderLabels is an extension on LazyItemScope, so the scope passed in becomes its
        // receiver.
        scope.renderLabels()
    }

    @Composable
    fun LazyItemScope.renderLabels() {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only this left label uses ThemeColors.surface and 1.sp letter spacing; the time text
            // beside it keeps the default spacing.
            Text(text = TextResolver.resolve("", ""), color = ThemeColors.surface, fontSize = 12.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.sp)
            // The time string is rebuilt on each composition from the value readTimeTicker
            // returns, then passed through formatTimeUntilMidnight.
            Text(text = formatTimeUntilMidnight(readTimeTicker(timeTicker)), color = ThemeColors.onSurface, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        }
    }
}

// Header of the daily offers with the time left until they change
@Composable
fun LazyItemScope.DailyOffersHeader(timeTicker: MutableLongState) {
    TimerLabelsContent(timeTicker).invoke(this)
}
