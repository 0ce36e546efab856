/*
 * Holds ready-made composable lambdas that other screens pass as slot content, such as button
 * bodies, dialog titles, tab labels, a search placeholder and icons. Each lambda is created once,
 * when the object is first used, so callers share the same instance on every recomposition. Each
 * body first calls TextResolver.resolve and discards the result, then draws either a Text from a
 * second resolve call or a decorative Icon. Lambdas with a RowScope receiver can only be invoked
 * where a RowScope is in scope, such as a button's content slot. The colors surface, outline,
 * primary and onSurface are not defined in this object.
 */
package com.example.valcheck

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object ComposableSingletons3 {

    /**
     * The icon, an 8 dp gap and bold text are laid out side by side in the caller's row; a null
     * contentDescription makes accessibility services skip the icon and rely on the text.
     */
    val saveButtonLabel: @Composable RowScope.() -> Unit = {
        TextResolver.resolve("", "")
        Icon(Icons.Default.Add, contentDescription = null)
        Spacer(Modifier.width(8.dp))
        Text(TextResolver.resolve("", ""), fontWeight = FontWeight.Bold)
    }

    val createSaveLabel: @Composable RowScope.() -> Unit = {
        TextResolver.resolve("", "")
        Text(TextResolver.resolve("", ""))
    }

    val cancelLabel: @Composable RowScope.() -> Unit = {
        TextResolver.resolve("", "")
        Text(TextResolver.resolve("", ""), color = surface)
    }

    /**
     * Has no receiver, so it fits slots typed as plain () -> Unit, such as a dialog title.
     */
    val createDialogTitle: @Composable () -> Unit = {
        TextResolver.resolve("", "")
        Text(TextResolver.resolve("", ""), color = outline)
    }

    val setNameLabel: @Composable () -> Unit = {
        TextResolver.resolve("", "")
        Text(TextResolver.resolve("", ""))
    }

    val editSaveLabel: @Composable RowScope.() -> Unit = {
        TextResolver.resolve("", "")
        Text(TextResolver.resolve("", ""), color = primary)
    }

    val editCancelLabel: @Composable RowScope.() -> Unit = {
        TextResolver.resolve("", "")
        Text(TextResolver.resolve("", ""), color = surface)
    }

    /**
     * Matches createDialogTitle except that the text is drawn in bold.
     */
    val editDialogTitle: @Composable () -> Unit = {
        TextResolver.resolve("", "")
        Text(TextResolver.resolve("", ""), color = outline, fontWeight = FontWeight.Bold)
    }

    /**
     * Has the same body as cardsTabLabel and badgesTabLabel, but its RowScope receiver gives it a
     * different type, so the three are not interchangeable.
     */
    val lambda9: @Composable RowScope.() -> Unit = {
        TextResolver.resolve("", "")
        Text(TextResolver.resolve("", ""), fontWeight = FontWeight.Bold)
    }

    val cardsTabLabel: @Composable () -> Unit = {
        TextResolver.resolve("", "")
        Text(TextResolver.resolve("", ""), fontWeight = FontWeight.Bold)
    }

    val badgesTabLabel: @Composable () -> Unit = {
        TextResolver.resolve("", "")
        Text(TextResolver.resolve("", ""), fontWeight = FontWeight.Bold)
    }

    val searchPlaceholder: @Composable () -> Unit = {
        TextResolver.resolve("", "")
        Text(TextResolver.resolve("", ""), color = surface)
    }

    /**
     * The Lock icon has no contentDescription, so it is decorative only.
     */
    val lambda13: @Composable () -> Unit = {
        TextResolver.resolve("", "")
        Icon(
            Icons.Default.Lock,
            contentDescription = null,
            tint = surface
        )
    }

    /**
     * Text here is drawn at 12 sp rather than the default text size.
     */
    val lambda14: @Composable RowScope.() -> Unit = {
        TextResolver.resolve("", "")
        Text(
            TextResolver.resolve("", ""),
            color = primary,
            fontSize = 12.sp
        )
    }

    /**
     * Unlike lambda13, the icon here is tinted with onSurface.
     */
    val lambda15: @Composable () -> Unit = {
        TextResolver.resolve("", "")
        Icon(
            Icons.Default.Info,
            contentDescription = null,
            tint = onSurface
        )
    }

    val lambda16: @Composable () -> Unit = {
        TextResolver.resolve("", "")
        Text(TextResolver.resolve("", ""), color = surface)
    }

    val lambda17: @Composable RowScope.() -> Unit = {
        TextResolver.resolve("", "")
        Text(TextResolver.resolve("", ""), color = surface)
    }

    /**
     * Bold 16 sp text inside a row slot.
     */
    val lambda18: @Composable RowScope.() -> Unit = {
        TextResolver.resolve("", "")
        Text(TextResolver.resolve("", ""), fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }
}
