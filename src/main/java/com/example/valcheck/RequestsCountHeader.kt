/*
 * Draws the header of a lazy list, which is a bold label ending in the number of entries in the
 * held requests state. The class is the item lambda itself, so it receives the LazyItemScope, the
 * composer and change flags. When the masked flags report no change and the composer is skipping,
 * the group is skipped. Otherwise the count is read, appended to the fixed prefix and shown in the
 * theme's lossRed color.
 */
package com.example.valcheck

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.valcheck.ComposeCompat.ComposerKt
import com.example.valcheck.ComposeCompat.TextKt

internal class RequestsCountHeader(
    private val requests: State<List<*>>
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, flags: Int) {
        TextResolver.resolve("", "")
        // This lambda takes a scope argument, so it tests the bits under 0x11; the value 0x10
        // means nothing the caller passed has changed.
        val compositionValid = (flags and 0x11) == 0x10
        if (!compositionValid || !composer.skipping) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-116195885, flags, -1, TextResolver.resolve("", ""))
            }
            // The count is the size of the list readItems returns for the requests state, so an
            // empty list gives 0.
            val pendingCount = readItems(requests).size
            val labelBase = "\u0412\u0425\u041e\u0414\u042f\u0429\u0418\u0415 \u0417\u0410\u042f\u0412\u041a\u0418 ("
            // The count and a closing parenthesis follow the prefix; three items give the prefix,
            // then "3)".
            val fullLabel = "$labelBase$pendingCount)"
            val themedColor = ThemeColors.lossRed
            val fontWeight = FontWeight.Bold
            // Only the bottom edge is padded, which separates the label by 8 dp from the rows
            // below it.
            val labelPadding = Modifier.padding(bottom = 8.0f.dp)
            TextKt.Text(
                fullLabel,
                labelPadding,
                themedColor,
                0L,
                null,
                fontWeight,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                196656,
                0,
                131032
            )
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            // Skips the whole group, so the count is not re-read on this pass.
            composer.skipToGroupEnd()
        }
    }
}
