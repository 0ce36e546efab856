/*
 * Fills a lazy grid cell with a centered spinner while content loads.
 */
package com.example.valcheck

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object LoadingCellContent {
    @Composable
    fun LazyGridItemScope.render() {
        val op3 = Modifier.fillMaxWidth()
        // The fixed 100dp height sets the cell's size, and the spinner sits centered within it.
        val op4 = op3.height(height = 100.dp)
        val op5 = Alignment.Center
        val op7 = Box(modifier = op4, contentAlignment = op5) {
            CircularProgressIndicator(color = ThemeColors.onSurface)
        }
    }
}
