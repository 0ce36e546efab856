/*
 * Draws a share button's content: a small spinner while shareLoading is true, otherwise a share
 * icon, a gap and a bold label. As a RowScope extension, it can only be called where a RowScope
 * receiver exists, such as a Row's content.
 */
package com.example.valcheck

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.ShareLoadingContent(shareLoading: MutableState<Boolean>) {
    // Reading the state here recomposes this content whenever the flag changes.
    if (shareLoading.value) {
        // Uses the same 16 dp size as the icon.
        CircularProgressIndicator(
            modifier = Modifier.size(16.dp),
            color = getOutline(),
            strokeWidth = 2.dp,
        )
    } else {
        // A null contentDescription marks the icon as decorative, and the label beside it carries
        // the meaning.
        Icon(
            imageVector = Icons.Default.Share,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = getTertiary(),
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = TextResolver.resolve("", ""),
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
