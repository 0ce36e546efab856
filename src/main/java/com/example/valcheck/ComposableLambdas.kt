package com.example.valcheck

import androidx.compose.foundation.layout.RowScope as j3_2
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Store
import androidx.compose.runtime.Composer as r_2
import androidx.compose.ui.text.font.FontWeight
import com.example.valcheck.ComposeCompat.ComposableLambdaKt
import com.example.valcheck.ComposeCompat.ComposerKt as c0_2
import com.example.valcheck.ComposeCompat.IconKt as n0_2
import com.example.valcheck.ComposeCompat.TextKt as t2_2

/**
 * Shared composable lambda instances, each registered under its own group key.
 */
object ComposableLambdas {

    val lambda1: Function3<j3_2, r_2, Int, Unit> = ComposableLambdaKt.c(1428211905, false) { scope: j3_2, composer: r_2, changed: Int ->
        // Skip when nothing changed and the composer allows skipping
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return@c
        }
        if (c0_2.j()) {
            c0_2.n(1428211905, changed, -1, TextResolver.resolve("", ""))
        }
        t2_2.b(TextResolver.resolve("", ""), null, AppTheme.onSurface, 0L, null, FontWeight.Bold, null, 0L, null,
            null, 0L, 0, false, 0, 0, null, null, composer, 196614, 0, 131034
        )
        if (c0_2.j()) {
            c0_2.m()
        }
    }

    val lambda2: Function2<r_2, Int, Unit> = ComposableLambdaKt.c(1364162878, false) { composer: r_2, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return@c
        }
        if (c0_2.j()) {
            c0_2.n(1364162878, changed, -1, TextResolver.resolve("", ""))
        }
        n0_2.b(Icons.Default.ArrowBack, TextResolver.resolve("", ""), null, AppTheme.outline, composer, 48, 4)
        if (c0_2.j()) {
            c0_2.m()
        }
    }

    val lambda3: Function2<r_2, Int, Unit> = ComposableLambdaKt.c(784021671, false) { composer: r_2, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return@c
        }
        if (c0_2.j()) {
            c0_2.n(784021671, changed, -1, TextResolver.resolve("", ""))
        }
        t2_2.b(TextResolver.resolve("", ""), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer, 6, 0, 131070
        )
        if (c0_2.j()) {
            c0_2.m()
        }
    }

    val lambda4: Function2<r_2, Int, Unit> = ComposableLambdaKt.c(1686942249, false) { composer: r_2, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return@c
        }
        if (c0_2.j()) {
            c0_2.n(1686942249, changed, -1, TextResolver.resolve("", ""))
        }
        n0_2.b(Icons.Default.Store, null, null, 0L, composer, 48, 12)
        if (c0_2.j()) {
            c0_2.m()
        }
    }

    val lambda5: Function2<r_2, Int, Unit> = ComposableLambdaKt.c(500337744, false) { composer: r_2, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return@c
        }
        if (c0_2.j()) {
            c0_2.n(500337744, changed, -1, TextResolver.resolve("", ""))
        }
        t2_2.b(TextResolver.resolve("", ""), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer, 6, 0, 131070
        )
        if (c0_2.j()) {
            c0_2.m()
        }
    }

    val lambda6: Function2<r_2, Int, Unit> = ComposableLambdaKt.c(623619410, false) { composer: r_2, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return@c
        }
        if (c0_2.j()) {
            c0_2.n(623619410, changed, -1, TextResolver.resolve("", ""))
        }
        n0_2.b(Icons.Default.Star, null, null, 0L, composer, 48, 12)
        if (c0_2.j()) {
            c0_2.m()
        }
    }

    val lambda7: Function2<r_2, Int, Unit> = ComposableLambdaKt.c(-361966417, false) { composer: r_2, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return@c
        }
        if (c0_2.j()) {
            c0_2.n(-361966417, changed, -1, TextResolver.resolve("", ""))
        }
        t2_2.b(TextResolver.resolve("", ""), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer, 6, 0, 131070
        )
        if (c0_2.j()) {
            c0_2.m()
        }
    }

    val lambda8: Function2<r_2, Int, Unit> = ComposableLambdaKt.c(-238684751, false) { composer: r_2, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return@c
        }
        if (c0_2.j()) {
            c0_2.n(-238684751, changed, -1, TextResolver.resolve("", ""))
        }
        n0_2.b(Icons.Default.Star, null, null, 0L, composer, 48, 12)
        if (c0_2.j()) {
            c0_2.m()
        }
    }

}
