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

class TabItemContent(
    private val items: List<Any>,
    private val scope: CoroutineScope,
    private val repository: ValCheckRepository,
    private val onRefresh: () -> Unit,
    private val localizedTitles: MutableState<Map<String, String>>,
    private val showSheet: MutableState<Boolean>
) {

    @Composable
    fun renderTab(itemScope: LazyGridItemScope, index: Int) {
        val type = TextResolver.resolve("", "")
        val tab = items[index] as SectionTitle
        val type2 = TextResolver.resolve("", "")
        val titles = getLocalizedTitles(localizedTitles)
        val displayName = titles[tab.uuid.lowercase()]
            ?: TextResolver.resolve("", "")

        val handler = remember(scope, repository, tab, onRefresh) {
            EquipTitleAction(scope, repository, tab, onRefresh, showSheet)
        }

        val clickable = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(4.dp))
            .background(AppTheme.secondary)

        Text(
            text = displayName.uppercase(),
            modifier = clickable
                .clickable(onClick = handler)
                .padding(16.dp),
            color = AppTheme.outline,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
    }

    @Composable
    fun invoke(itemScope: LazyGridItemScope, index: Int) {
        renderTab(itemScope, index)
    }
}
