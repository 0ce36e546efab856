/*
 * Composable cell that draws one identity item and saves it when tapped. It first reduces the
 * three accepted item types to a uuid, an icon address and a name. For non-flex items in one sheet
 * mode, it may swap a fragment of the icon address; in another mode, it shows a card's large art
 * at a bigger size. The click handler is a SaveSpraySlotAction holding the uuid and the shared
 * sheet, identity and spray-slot states.
 */
package com.example.valcheck

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

// One cell of the identity sheet grid (card, spray or flex): picking it saves it into the set.
@Composable
fun IdentityGridItem(
    item: Any?,
    showIdentitySheet: MutableState<String?>,
    editingIdentity: MutableState<Map<String, Any>>,
    selectedSpraySlot: MutableIntState
) {
    TextResolver.resolve("", "")
    
    // Resolve item data from polymorphic types
    val itemData: Triple<Any?, Any?, Any?> =
        when (item) {
            is CardItem -> Triple(item.uuid, item.displayIcon, item.displayName)
            is ItemSource -> Triple(item.uuid, item.displayIcon, item.displayName)
            is FlexItem -> Triple(item.uuid, item.icon, item.displayName)
            else -> Triple("", "", "")
        }
    
    // Unknown item types fall through to strings, so this cast passes for them. For known types,
    // the cast throws if the uuid is null.
    val uuid = itemData.first as String
    // The icon may be null; the rewrite below only runs on a non-null address.
    val iconUrl = itemData.second as String?
    val name = itemData.third as String?
    
    // Rewrite the icon address of matching items in one sheet mode
    var finalIconUrl = iconUrl
    // Flex items never have their icon rewritten.
    val isFlexItem = item is FlexItem
    if (!isFlexItem) {
         // The rewrite needs three matches: the shown sheet equals a resolved mode, the address
         // contains a resolved fragment, and the lower-cased uuid differs from a resolved value,
         // so the uuid's case does not matter.
         if (showIdentitySheet.readShownSheet() == TextResolver.resolve("", "")) {
            if (iconUrl != null && iconUrl.contains(TextResolver.resolve("", ""))) {
                if (uuid.lowercase() != TextResolver.resolve("", "")) {
                    finalIconUrl = iconUrl.replace(TextResolver.resolve("", ""), TextResolver.resolve("", ""))
                }
            }
        }
    }

    // Keyed only on uuid, so one handler object is kept while the cell shows the same item and
    // rebuilt when the uuid changes.
    val onSaveSpray = remember(uuid) {
        SaveSpraySlotAction(uuid, editingIdentity, showIdentitySheet, selectedSpraySlot)
    }

    // clip comes before background so the fill is rounded, and clickable comes before padding so
    // the padded edge is tappable too. In the large-art mode the item is cast to CardItem, so that
    // mode needs card items.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(AppTheme.secondary)
            .clickable(onClick = onSaveSpray)
            .padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // In this mode the item is a card and shows its own art, falling back to the icon
        val finalIcon = if (showIdentitySheet.readShownSheet() == TextResolver.resolve("", "")) {
            (item as CardItem).largeArt ?: iconUrl
        } else finalIconUrl

        // The image is 100 dp in that mode and 70 dp otherwise, with no content description.
        AsyncImage(model = finalIcon, null, Modifier.size(if (showIdentitySheet.readShownSheet() == TextResolver.resolve("", "")) 100.dp else 70.dp))
        Spacer(modifier = Modifier.height(4.dp))
        // A missing name shows as an empty line, and long names are cut to one line with an
        // ellipsis, at 9 sp.
        Text(
            name ?: "",
            color = AppTheme.outline,
            fontSize = 9.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
