/*
 * Draws one selectable row of a lazy list for the item at a given index. renderItem reads
 * items[index] and maps a CardItem, ItemSource or FlexItem into a Quadruple of id, image, label
 * and a vertical flag. For non-vertical items it may rewrite the image URL, then draws a rounded,
 * clickable row with an 80dp image and a one-line label. Clicks go to an ItemSelectHandler that
 * receives the constructor's scope, repository and refresh callback, plus the mutable selector,
 * tab, spray-slot and sheet states held by the caller.
 */
package com.example.valcheck

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import kotlinx.coroutines.CoroutineScope

/**
 * The four mutable states belong to the caller; apart from selectorType, which is read for the URL
 * check, this class only passes them to each row's click handler.
 */
class SelectorItemContent(
    private val items: List<Any>,
    private val scope: CoroutineScope,
    private val repository: ValCheckRepository,
    private val onRefresh: () -> Unit,
    private val selectorType: MutableState<String>,
    private val sheetTab: MutableIntState,
    private val selectedSpraySlot: MutableIntState,
    private val showSheet: MutableState<Boolean>
) {

    /**
     * index must lie within items; otherwise items[index] throws IndexOutOfBoundsException before
     * anything is drawn.
     */
    @Composable
    fun renderItem(itemScope: LazyItemScope, index: Int) {
        val type = TextResolver.resolve("", "")
        val item = items[index]

        // Puts the three item types into one shape. fourth is true only for FlexItem, and any
        // other type yields empty strings and false.
        val selectorItem: Quadruple = when (item) {
            is CardItem -> Quadruple(
                first = item.uuid,
                second = item.displayIcon,
                third = item.displayName,
                fourth = false
            )
            is ItemSource -> Quadruple(
                first = item.uuid,
                second = item.displayName,
                third = item.icon,
                fourth = false
            )
            is FlexItem -> Quadruple(
                first = item.uuid,
                second = item.icon,
                third = item.displayName,
                fourth = true
            )
            else -> Quadruple("", "", "", false)
        }

        val uuid = selectorItem.first as String
        var img = selectorItem.second as String?
        val text = selectorItem.third as String?
        val isVertical = selectorItem.fourth as Boolean

        // For the matching selector type, rewrite the image URL prefix of every item except one excluded id
        if (!isVertical) {
            if (getSelectorType(selectorType) == TextResolver.resolve("", "")) {
                if (img != null && img.startsWith(TextResolver.resolve("", ""))) {
                    // uuid is lowercased before the comparison, so the excluded id matches
                    // whatever the case of uuid.
                    if (uuid.lowercase() != TextResolver.resolve("", "")) {
                        img = img.replace(
                            TextResolver.resolve("", ""),
                            TextResolver.resolve("", "")
                        )
                    }
                }
            }
        }

        // Keyed on scope, repository, uuid and onRefresh, so a row keeps one handler across
        // recompositions and gets a new one only when one of these changes. The mutable states are
        // captured as they were passed when the handler was created.
        val handler = remember(scope, repository, uuid, onRefresh) {
            ItemSelectHandler(
                scope, repository, uuid, onRefresh,
                selectorType, sheetTab, selectedSpraySlot, showSheet
            )
        }

        // clip comes before background and clickable, so the fill and the click indication follow
        // the rounded corners. padding comes last, so the padded area is part of the click target.
        val rowMod = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(AppTheme.secondary)
            .clickable(onClick = handler)
            .padding(8.dp)
        Row(
            modifier = rowMod,
            verticalAlignment = Alignment.CenterVertically
        ) {
            AsyncImage(
                model = img,
                contentDescription = null,
                modifier = Modifier.size(80.dp),
                contentScale = ContentScale.FillHeight
            )
            Spacer(modifier = Modifier.width(8.dp))
            // A null label shows as empty text, and longer labels are cut to one line with an
            // ellipsis.
            Text(
                text = text ?: "",
                color = AppTheme.outline,
                fontSize = 10.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }

    @Composable
    fun invoke(itemScope: LazyItemScope, index: Int) {
        // Passes both arguments unchanged to renderItem.
        renderItem(itemScope, index)
    }
}
