/*
 * Supplies ready-made composable lambdas that render text from TextResolver.resolve with fixed
 * sizes, weights and colors, for use as content slots. Because they are object properties, each
 * lambda instance is built once and the same instance is reused at every call site.
 */
package com.example.valcheck

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Shared composable lambdas, kept as singletons
object ValCheckComposables {
    val lambda1: @Composable () -> Unit = {
        TextResolver.resolve("", "")
    }
    /**
     * The lambda2, lambda3 and lambda4 properties are styled identically at 12sp bold, so a style
     * change here must be repeated in the other two to keep them matching.
     */
    val lambda2: @Composable () -> Unit = {
        Text(
            text = TextResolver.resolve("", ""),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
    }
    val lambda3: @Composable () -> Unit = {
        Text(
            text = TextResolver.resolve("", ""),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
    }
    val lambda4: @Composable () -> Unit = {
        Text(
            text = TextResolver.resolve("", ""),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
    }
    /**
     * The Box is given a bare Modifier, so it wraps the text and centering only matters if a
     * caller's layout gives it more room.
     */
    val lambda5: @Composable () -> Unit = {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = TextResolver.resolve("", ""),
                color = PinkAccent,
                fontSize = 22.sp
            )
        }
    }
    /**
     * Padding of 8dp per side horizontally and 4dp vertically frames the 10sp semibold text,
     * giving badge-like spacing around it.
     */
    val lambda6: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = TextResolver.resolve("", ""),
                color = BadgeTextColor,
                fontSize = 10.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
    val lambda7: @Composable () -> Unit = {
        Text(
            text = TextResolver.resolve("", ""),
            color = SoftWhite
        )
    }
    /**
     * The RowScope receiver means this can only be invoked inside a row-scoped content slot,
     * unlike lambda7, which renders the same text in the same color.
     */
    val lambda8: @Composable RowScope.() -> Unit = {
        Text(
            text = TextResolver.resolve("", ""),
            color = SoftWhite
        )
    }
}
