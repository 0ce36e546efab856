/*
 * Draws one filled Sync icon tinted with AppTheme's outline color as a composable body;
 * WidgetComposables wraps it as bottomBarContent under -1101711418, which is also the key passed
 * to traceEventStart here.
 */
package com.example.valcheck;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.SyncKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class BottomBarContent implements Function2<Composer, Integer, Unit> {

    public static final BottomBarContent INSTANCE = new BottomBarContent();

    public final void renderContent(Composer composer, int changed) {
        TextResolver.resolve("", "");
        // When the low two bits of changed are 2 and the composer allows skipping, the icon is
        // left as drawn and the group is closed unchanged.
        if ((changed & 0x3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1101711418, changed, -1, TextResolver.resolve("",
                        ""));
            }
            ComposeCompat.IconKt.Icon(SyncKt.getSync(Icons.Filled.INSTANCE), TextResolver.resolve("", ""), null, AppTheme.getOutline(), composer,
                    48, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        renderContent(composer, changed);
        return Unit.INSTANCE;
    }
}
