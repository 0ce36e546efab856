/*
 * Renders one row of a lazy buddy list, with this class passed in as the item content function.
 * Each call looks up the buddy at the given index and counts the copies already equipped on other
 * weapons in the dashboard loadout. It then shows the buddy icon next to a label built from the
 * available count and the total. Selection state lives in two MutableState objects shared with the
 * caller. A tap runs SelectBuddyAction with both of them, and the row is highlighted when the
 * selected buddy has the same uuid.
 */
package com.example.valcheck

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text
import androidx.compose.foundation.shape.RoundedCornerShape
import coil.compose.AsyncImage
import androidx.compose.ui.text.font.FontWeight

class BuddyRowContent(
    private val items: List<BuddyItem>,
    private val data: DashboardResponse,
    private val weapon: WeaponCategory,
    private val selectedBuddyDelegate: MutableState<BuddyItem?>,
    private val showBuddyListDelegate: MutableState<Boolean>
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    private fun renderBuddyRow(index: Int){
        val buddy = items[index]
        // A missing loadout, a missing entry, or a value that is not a list of maps all yield an
        // empty list, so no copies count as equipped.
        val equippedInLoadout = (data.loadout?.get(TextResolver.resolve("", "")) as? List<Map<String, Any>>) ?: emptyList()
        // Only count as 'equipped' if assigned to a DIFFERENT weapon
        val equippedCount = equippedInLoadout.count {
            val gunWeaponUuid = (it[TextResolver.resolve("", "")] as? String)?.lowercase()
            // The id comes from one field and falls back to a second. Both sides are lowercased so
            // the match ignores case.
            val id = ((it[TextResolver.resolve("", "")] as? String) ?: (it[TextResolver.resolve("", "")] as? String))?.lowercase()
            (id == buddy.uuid.lowercase() || id == buddy.levelUuid.lowercase()) &&
                    gunWeaponUuid != weapon.uuid.lowercase()
        }
        // With a total of 3 and 1 copy on another weapon, this gives 2. If equippedCount exceeds
        // the total, the clamp keeps the result at 0.
        val available = (buddy.total - equippedCount).coerceAtLeast(0)

        val isSelected = selectedBuddyDelegate.selectedBuddy()?.uuid == buddy.uuid
        // Remembered per buddy, so the same click handler is reused across recompositions until
        // the buddy changes.
        val onSelect = remember(buddy) { SelectBuddyAction(buddy, selectedBuddyDelegate, showBuddyListDelegate) }
        val rowModifier =
            Modifier
                .clip(RoundedCornerShape(8.dp))
                .clickable(onClick = onSelect)
                .background(if (isSelected) AppTheme.onSurface.copy(0.2f) else Color.Transparent)
                .padding(4.dp)
        val textColor = if (available > 0) AppTheme.background else AppTheme.onSurface
        Row(modifier = rowModifier, verticalAlignment = Alignment.CenterVertically) {
            AsyncImage(model = buddy.displayIcon, contentDescription = null, modifier = Modifier.size(50.dp))
            Text("$available" + "" + buddy.total, color = textColor, fontSize = 10.sp, fontWeight = FontWeight.Bold)
        }
    }

	@Composable
	override fun invoke(p1: LazyItemScope, p2: Int) {
		// The item scope is unused; only the index matters.
		renderBuddyRow(p2)
	}
}

// The buddy the list holds
internal fun MutableState<BuddyItem?>.selectedBuddy(): BuddyItem? = getSelectedBuddy(this)
