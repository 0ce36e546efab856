/*
 * Draws a close icon button that calls onDismiss when tapped, tinting the icon with the theme
 * outline color and giving it a resolved text as its accessibility description.
 */
package com.example.valcheck

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
internal fun renderDismissButton(onDismiss: () -> Unit) {
    IconButton(onClick = onDismiss) {
        Icon(
                            Icons.Default.Close, 
                            tint = ThemeColors.outline,
                            contentDescription = TextResolver.resolve("", "")
                        )
    }
}
