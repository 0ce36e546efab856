/*
 * Renders one lazy list item for picking a rank range: a small label, then a row holding two
 * dropdowns over valRanks for the lower and upper bound. Each bound is stored as an index into
 * valRanks in a MutableIntState owned by the caller, so a selection maps the chosen label back to
 * its position.
 */
package com.example.valcheck

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

/** List item content for the minimum-to-maximum rank range dropdowns. */
internal class RankRangeContent(
    private val minRankIdx: MutableIntState,
    private val maxRankIdx: MutableIntState,
) : (LazyItemScope, Composer, Int) -> Unit {

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) = runComposable(scope, composer, changed) { it.renderContent() }

    @Composable
    fun LazyItemScope.renderContent() {
        Text(
            text = TextResolver.resolve("", ""),
            color = LabelColor,
            fontSize = 12.sp
        )
        // Modifier.weight(1f) on each dropdown gives both an equal share of the row width left
        // after the 8dp gap.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // valRanks[minRankIdx.intValue] requires the stored index to lie in 0 until
            // valRanks.size; picking a label stores its indexOf, which is the first position if a
            // label repeats.
            ExposedDropdown(
                label = TextResolver.resolve("", ""),
                selectedItem = valRanks[minRankIdx.intValue],
                items = valRanks,
                modifier = Modifier.weight(1f),
                onItemSelected = { newRank ->
                    minRankIdx.intValue = valRanks.indexOf(newRank)
                }
            )
            ExposedDropdown(
                label = TextResolver.resolve("", ""),
                selectedItem = valRanks[maxRankIdx.intValue],
                items = valRanks,
                modifier = Modifier.weight(1f),
                onItemSelected = { newRank ->
                    maxRankIdx.intValue = valRanks.indexOf(newRank)
                }
            )
        }
    }
}
