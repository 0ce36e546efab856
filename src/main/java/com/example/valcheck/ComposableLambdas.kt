/*
 * Holds eight composable lambdas as properties of a Kotlin object, so each is built once, on first
 * access to the object, and then shared by every caller. Every lambda runs the same steps in the
 * same order. It returns early through skipToGroupEnd when its changed flags and the composer
 * allow skipping. It opens a trace event only while tracing is active, emits a single Text or
 * Icon, and then closes the trace event under the same check. lambda1 also takes a RowScope, while
 * the others take only a Composer and changed flags.
 */
package com.example.valcheck

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Store
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight
import com.example.valcheck.ComposeCompat.ComposableLambdaKt
import com.example.valcheck.ComposeCompat.ComposerKt
import com.example.valcheck.ComposeCompat.IconKt
import com.example.valcheck.ComposeCompat.TextKt

/**
 * Shared composable lambda instances, each registered under its own group key.
 */
object ComposableLambdas {

    /**
     * The group key 1428211905 is passed again to traceEventStart, so change both together. Unlike
     * the other lambdas, this one masks changed with 0x11 and compares the result with 16. For
     * example, changed = 16 gives 16 and may skip, while changed = 17 gives 17 and always draws.
     */
    val lambda1: Function3<RowScope, Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(1428211905, false) { scope: RowScope, composer: Composer, changed: Int ->
        // Skip when nothing changed and the composer allows skipping
        if ((changed and 0x11) == 16 && composer.skipping) {
            // skipToGroupEnd has to run before the early return so the composer moves past this
            // group's existing content rather than stopping inside it.
            composer.skipToGroupEnd()
            // This return leaves only the lambda, so on a skip neither trace call nor the Text
            // runs.
            return@composableLambdaInstance
        }
        // Tracing is checked separately at start and end, so the lambda does no trace work while
        // no trace is in progress.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1428211905, changed, -1, TextResolver.resolve("", ""))
        }
        // Draws bold text in AppTheme.onSurface, taking its string from TextResolver.resolve, with
        // the remaining style arguments left null or zero.
        TextKt.Text(TextResolver.resolve("", ""), null, AppTheme.onSurface, 0L, null, FontWeight.Bold, null, 0L, null,
            null, 0L, 0, false, 0, 0, null, null, composer, 196614, 0, 131034
        )
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }

    /**
     * Masks changed with 3 and compares the result with 2. For example, changed = 2 can skip when
     * the composer is skipping, while changed = 0 or 3 always draws.
     */
    val lambda2: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(1364162878, false) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1364162878, changed, -1, TextResolver.resolve("", ""))
        }
        // This is the only icon here with a content description and a tint, AppTheme.outline. The
        // Store and Star icons below pass null and 0L for these.
        IconKt.Icon(Icons.Default.ArrowBack, TextResolver.resolve("", ""), null, AppTheme.outline, composer, 48, 4)
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }

    val lambda3: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(784021671, false) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(784021671, changed, -1, TextResolver.resolve("", ""))
        }
        // lambda3, lambda5 and lambda7 emit the same unstyled Text and differ only in their group
        // keys.
        TextKt.Text(TextResolver.resolve("", ""), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer, 6, 0, 131070
        )
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }

    val lambda4: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(1686942249, false) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1686942249, changed, -1, TextResolver.resolve("", ""))
        }
        // The Store icon is drawn without a content description.
        IconKt.Icon(Icons.Default.Store, null, null, 0L, composer, 48, 12)
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }

    val lambda5: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(500337744, false) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(500337744, changed, -1, TextResolver.resolve("", ""))
        }
        TextKt.Text(TextResolver.resolve("", ""), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer, 6, 0, 131070
        )
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }

    val lambda6: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(623619410, false) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(623619410, changed, -1, TextResolver.resolve("", ""))
        }
        // lambda6 and lambda8 draw the same Star icon and differ only in their group keys.
        IconKt.Icon(Icons.Default.Star, null, null, 0L, composer, 48, 12)
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }

    val lambda7: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(-361966417, false) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-361966417, changed, -1, TextResolver.resolve("", ""))
        }
        TextKt.Text(TextResolver.resolve("", ""), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer, 6, 0, 131070
        )
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }

    val lambda8: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(-238684751, false) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-238684751, changed, -1, TextResolver.resolve("", ""))
        }
        IconKt.Icon(Icons.Default.Star, null, null, 0L, composer, 48, 12)
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }

}
