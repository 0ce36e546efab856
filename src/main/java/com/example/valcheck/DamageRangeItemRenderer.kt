package com.example.valcheck

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

/**
 * Renders one damage range entry of a lazy grid
 */
class DamageRangeItemRenderer(
    private val items: List<DamageRange>
) {
    @Composable
    fun renderItem(gridItemScope: LazyGridItemScope, index: Int) {
        val item = items[index]
        DamageRangeItem(item)
    }
}
