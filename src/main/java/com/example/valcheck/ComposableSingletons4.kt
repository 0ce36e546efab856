/*
 * Holds reusable Compose content blocks as fields of one singleton object, so each block is built
 * once and then handed to other composables as slot content. A block's receiver type decides where
 * it can go: RowScope blocks need a row-scoped slot, ColumnScope blocks need a column-scoped slot,
 * and blocks with no receiver fit any plain composable slot. Every text and icon label comes from
 * TextResolver.resolve. Colors come from shared values, apart from one fixed literal.
 */
package com.example.valcheck

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Shared composable content lambdas.
object ComposableSingletons4 {

    /**
     * The RowScope receiver means this block can only run inside a row-scoped content slot.
     * lambda5 renders the same text, color and weight.
     */
    val lambda1: @Composable RowScope.() -> Unit = {
        Text(
            text = TextResolver.resolve("", ""),
            color = EmphasisColor,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * With no receiver, this block can fill any plain composable slot, such as a title.
     */
    val lambda2: @Composable () -> Unit = {
        Text(
            text = TextResolver.resolve("", ""),
            color = HeadingColor
        )
    }

    /**
     * The resolved contentDescription gives screen readers a label for this standalone icon.
     */
    val lambda3: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Info,
            contentDescription = TextResolver.resolve("", ""),
            tint = HeadingColor
        )
    }

    val lambda4: @Composable RowScope.() -> Unit = {
        Text(
            text = TextResolver.resolve("", ""),
            color = HeadingColor,
            fontWeight = FontWeight.Bold
        )
    }

    val lambda5: @Composable RowScope.() -> Unit = {
        Text(
            text = TextResolver.resolve("", ""),
            color = EmphasisColor,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * No color is passed, so Text takes its color from the text style or LocalContentColor, which
     * the enclosing slot may set.
     */
    val lambda6: @Composable RowScope.() -> Unit = {
        Text(
            text = TextResolver.resolve("", ""),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * A fixed color literal is used here instead of a shared color value, so palette changes
     * elsewhere do not reach this text.
     */
    val lambda7: @Composable RowScope.() -> Unit = {
        Text(
            text = TextResolver.resolve("", ""),
            color = Color(0xFF0F1923),
            fontWeight = FontWeight.SemiBold
        )
    }

    /**
     * contentDescription is null, so accessibility services skip the icon and rely on the text
     * beside it. The 8dp spacer separates the two in the row.
     */
    val lambda8: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Filled.Check,
            contentDescription = null,
            tint = HighlightColor
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = TextResolver.resolve("", ""),
            color = HighlightColor,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * The trailing 8dp spacer pushes whatever comes next in the caller's column down by 8dp.
     */
    val lambda9: @Composable ColumnScope.() -> Unit = {
        Text(
            text = TextResolver.resolve("", ""),
            color = HeadingColor
        )
        Spacer(Modifier.height(8.dp))
    }

    /**
     * Stacks a bold heading over a bodySmall line. The explicit color overrides the color that
     * comes from the typography style.
     */
    val lambda10: @Composable ColumnScope.() -> Unit = {
        Text(
            text = TextResolver.resolve("", ""),
            color = HeadingColor,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = TextResolver.resolve("", ""),
            color = BodyTextColor,
            style = MaterialTheme.typography.bodySmall
        )
    }

    val lambda11: @Composable RowScope.() -> Unit = {
        Text(
            text = TextResolver.resolve("", ""),
            color = BodyTextColor
        )
    }

    /**
     * Warning icon tinted with AccentColor, with a resolved label for accessibility.
     */
    val lambda12: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Warning,
            contentDescription = TextResolver.resolve("", ""),
            tint = AccentColor
        )
    }

    val lambda13: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Star,
            contentDescription = TextResolver.resolve("", ""),
            tint = EmphasisColor
        )
    }

    // Intentionally empty content.
    val lambda14: @Composable () -> Unit = {
    }

    /**
     * fillMaxWidth is needed for TextAlign.Center to show. Without it the Text only wraps its
     * content, so centering would affect only wrapped lines.
     */
    val lambda15: @Composable () -> Unit = {
        Text(
            text = TextResolver.resolve("", ""),
            modifier = Modifier.fillMaxWidth(),
            color = HeadingColor,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
    }

    // Progress indicator with a caption below it.
    val lambda16: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // No progress value is given, so the indicator is indeterminate and keeps spinning
            // while it stays in composition.
            CircularProgressIndicator(color = AccentColor)
            // Leaves a 16dp gap between the spinner and its caption.
            Spacer(Modifier.height(16.dp))
            // The Column centers the caption's box, and textAlign centers its lines if the text
            // wraps.
            Text(
                text = TextResolver.resolve("", ""),
                color = BodyTextColor,
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
