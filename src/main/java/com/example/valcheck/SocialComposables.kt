/*
 * Draws the reusable pieces of the social tab: user visuals, selection widgets and chat text with
 * inline emoji. The selection widgets keep only their open flag in local remembered state. The
 * chosen values stay with the caller, in a snapshot list or through a callback. The overloads
 * taking a Composer and a changed mask route into the normal composables through runComposable and
 * composeValue. Chat text turns each ":id:" code into an inline image placeholder keyed by that
 * id.
 */
package com.example.valcheck

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.AlertDialog
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Badge
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

// Shared widgets of the social tab: avatar, friend row, dropdowns, chips, chat text

// Round avatar: the user's image, or the first letter of the name while there is none
@Composable
fun UserAvatar(avatarUrl: String?, username: String, modifier: Modifier = Modifier) {
    // The accent background shows behind the letter and around any image that does not cover the
    // circle; the clip keeps both round.
    Box(modifier.clip(CircleShape).background(AccentColor), contentAlignment = Alignment.Center) {
        // isNullOrBlank treats null, empty and whitespace-only URLs alike, so "  " shows the
        // letter; an empty username gives an empty letter and a plain accent circle.
        if (avatarUrl.isNullOrBlank()) {
            Text(username.take(1).uppercase(), color = Color.White, fontWeight = FontWeight.Bold)
        } else {
            // matchParentSize takes the Box's size from the caller's modifier, 42dp when called
            // from FriendRow.
            AsyncImage(model = avatarUrl, contentDescription = null, modifier = Modifier.matchParentSize())
        }
    }
}

// Friend row of the chat list with its unread badge
@Composable
fun FriendRow(friend: Friend, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        UserAvatar(friend.avatar, friend.username, Modifier.size(42.dp))
        Spacer(Modifier.width(10.dp))
        Column(Modifier.weight(1f)) {
            FriendLabelContent(friend).renderFriendLabel()
            // Online friends get a fixed colour literal for the status text, the rest the shared
            // subtitle colour.
            Text(friend.status, color = if (friend.isOnline) Color(0xFF16E5B4) else subtitleColor, fontSize = 12.sp)
        }
        // The badge appears only for a positive count; zero or a negative count shows nothing.
        if (friend.unreadCount > 0) Badge(containerColor = AccentColor) { UnreadCountBadge(friend.unreadCount).invoke(this) }
    }
}

// The same row for callers that pass the composer themselves (UnreadChatRow)
@JvmName("friendRowOf")
fun FriendRow(friend: Friend, onClick: () -> Unit, composer: Composer, changed: Int) =
    runComposable(Unit, composer, changed) { FriendRow(friend, onClick) }

// Multi-select: the chosen items as chips (a tap takes one out); "+" opens the list where each is ticked or unticked
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SelectionDropdown(
    label: String,
    items: List<String>,
    selectedItems: SnapshotStateList<String>,
    itemLabels: Map<String, String>? = null
) {
    // Only the open flag is local; the selections live in the caller's SnapshotStateList, so
    // changes there recompose the chips.
    val expanded = remember { mutableStateOf(false) }
    Column(Modifier.fillMaxWidth()) {
        Text(label, color = LabelColor, fontSize = 12.sp)
        Box {
            FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // The chips share the selection list, the labels and the open flag with
                // SelectedChipsContent; the menu below reads that same flag.
                with(SelectedChipsContent(selectedItems, itemLabels, expanded)) { renderChips() }
            }
            // Dismissing only closes the menu; items already ticked or unticked stay that way.
            DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
                // Each row is built by calling the SelectionItemRow lambda directly, once per
                // index, with StoreGridCell as its scope, the current composer and a changed mask
                // of 0.
                items.indices.forEach { index -> SelectionItemRow(items, selectedItems, itemLabels)(StoreGridCell, index, currentComposer, 0) }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExposedDropdown(
    label: String,
    selectedItem: String,
    items: List<String>,
    modifier: Modifier = Modifier,
    onItemSelected: (String) -> Unit
) {
    // Property delegation lets expanded be read and written as a plain Boolean inside the lambdas
    // below.
    var expanded by remember { mutableStateOf(false) }
    ExposedDropdownMenuBox(expanded = expanded, onExpandedChange = { expanded = it }, modifier = modifier) {
        // readOnly with an empty onValueChange makes the field a display of selectedItem only; the
        // shown text changes only when the caller passes a new value back in.
        OutlinedTextField(
            value = selectedItem,
            onValueChange = {},
            readOnly = true,
            label = if (label.isEmpty()) null else { { Text(label) } },
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded) },
            colors = outlinedFieldColors(),
            modifier = Modifier.menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable).fillMaxWidth()
        )
        // Picking an item reports it through onItemSelected and closes the menu in the same click.
        ExposedDropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            items.forEach { item ->
                DropdownMenuItem(text = { OptionLabel(item).invoke() }, onClick = { onItemSelected(item); expanded = false })
            }
        }
    }
}

/**
 * Shared colour set for outlined fields: white text, and the accent colour for the border and
 * label while focused.
 */
@Composable
fun outlinedFieldColors(): TextFieldColors = OutlinedTextFieldDefaults.colors(
    focusedTextColor = Color.White,
    unfocusedTextColor = Color.White,
    focusedBorderColor = AccentColor,
    unfocusedBorderColor = Color.Gray.copy(alpha = 0.5f),
    focusedLabelColor = AccentColor,
    unfocusedLabelColor = LabelColor
)

// The same colours for callers that pass the composer themselves (ProfileFieldsContent)
@JvmName("outlinedFieldColorsOf")
fun outlinedFieldColors(composer: Composer, changed: Int): TextFieldColors = composeValue(composer) { outlinedFieldColors() }

/**
 * Matches a colon, one or more letters, digits or underscores, and a colon: ":smile_2:" matches
 * with group 1 "smile_2", while ":a b:" does not because of the space.
 */
private val emojiCode = Regex(":([A-Za-z0-9_]+):")

// Chat text where ":id:" codes (as the emoji picker inserts them) show as emoji images
@Composable
fun renderTextWithEmojis(text: String, color: Color, fontSize: TextUnit) {
    val codes = emojiCode.findAll(text).toList()
    // With no codes the text is drawn as is and no annotated string is built.
    if (codes.isEmpty()) {
        Text(text, color = color, fontSize = fontSize)
        return
    }
    // Walks the matches in order, appending the text before each one and then an inline slot keyed
    // by the id, with the raw code as alternate text; for "hi :wave: there" the match spans 3..8,
    // so "hi " is appended, then slot "wave", then the tail " there" from index 9.
    val annotated = buildAnnotatedString {
        var at = 0
        codes.forEach { m ->
            append(text.substring(at, m.range.first))
            appendInlineContent(m.groupValues[1], m.value)
            at = m.range.last + 1
        }
        append(text.substring(at))
    }
    // One InlineTextContent per distinct id, so repeated codes share an entry; each placeholder is
    // a square 1.4 times the font size, so 14.sp gives 19.6.sp.
    val inline = codes.map { it.groupValues[1] }.distinct().associateWith { id ->
        InlineTextContent(Placeholder(fontSize * 1.4f, fontSize * 1.4f, PlaceholderVerticalAlign.Center)) {
            AsyncImage(model = emojiImageUrl(id), contentDescription = null, modifier = Modifier.size(20.dp))
        }
    }
    // inlineContent resolves each slot id appended above to the placeholder built for it.
    Text(annotated, color = color, fontSize = fontSize, inlineContent = inline)
}

// Same image source as the emoji picker (EmojiItem)
private fun emojiImageUrl(id: String) = "https://assets.example/static/emojis/${id}.png"
