/*
 * Shows the TextResolver.resolve string at 14sp in ThemeColors.surface within a lazy grid item,
 * the larger counterpart of TextSampleContent's 12sp.
 */
package com.example.valcheck

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

object TextSecondaryContent {
    @Composable
    fun LazyGridItemScope.render() {
        val text = TextResolver.resolve("", "")
        Text(text = text, color = ThemeColors.surface, fontSize = 14.sp)
    }
}
