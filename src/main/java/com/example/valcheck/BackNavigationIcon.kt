/*
 * Wraps back navigation in an icon button: tapping it calls onBack, and BackIconContent.render()
 * supplies whatever the button displays.
 */
package com.example.valcheck

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
fun BackNavigationIcon(onBack: () -> Unit) {
    IconButton(
        onClick = onBack,
        content = { BackIconContent.render() }
    )
}
