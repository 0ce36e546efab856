/*
 * Draws one title entry of a mixed lazy grid as a full-width, bold, upper-cased row. The name
 * comes from the localized titles map keyed by the title's lower-cased uuid, with a resolved text
 * as fallback. A tap runs EquipTitleAction, which also receives the sheet-visibility state. invoke
 * is the entry point a grid item calls and only forwards to renderTitleItem.
 */
package com.example.valcheck

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope

class TitleItemContent(
    private val items: List<Any>,
    private val scope: CoroutineScope,
    private val repository: ValCheckRepository,
    private val onRefresh: () -> Unit,
    private val localizedTitles: MutableState<Map<String, String>>,
    private val showSheet: MutableState<Boolean>
) {

    @Composable
    fun renderTitleItem(itemScope: LazyGridItemScope, index: Int) {
        val type = TextResolver.resolve("", "")
        // The list holds several entry types; the cast throws ClassCastException unless the caller
        // sends only title indices here.
        val title = items[index] as SectionTitle
        val type2 = TextResolver.resolve("", "")
        val titles = getLocalizedTitles(localizedTitles)
        val displayName = titles[title.uuid.lowercase()]
            ?: TextResolver.resolve("", "")

        // Remembered so recompositions with the same four keys reuse one click handler.
        val handler = remember(scope, repository, title, onRefresh) {
            EquipTitleAction(scope, repository, title, onRefresh, showSheet)
        }

        val rowModifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(4.dp))
            .background(AppTheme.secondary)

        // clickable comes before padding, so the 16 dp padding is part of the tap area.
        Text(
            text = displayName.uppercase(),
            modifier = rowModifier
                .clickable(onClick = handler)
                .padding(16.dp),
            color = AppTheme.outline,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
    }

    @Composable
    fun invoke(itemScope: LazyGridItemScope, index: Int) {
        renderTitleItem(itemScope, index)
    }
}
