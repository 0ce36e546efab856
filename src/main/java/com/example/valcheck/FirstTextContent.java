/*
 * Renders one bold Text with its string from TextResolver and every other style argument at a zero
 * or null default; SettingsComposables wraps it as lightThemeLabel under 1396215687, the same key
 * it traces with.
 */
package com.example.valcheck;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.compose.ui.text.font.FontWeight;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class FirstTextContent implements Function2<Composer, Integer, Unit> {

    public static final FirstTextContent INSTANCE = new FirstTextContent();

    public final void renderContent(Composer composer, int changed) {
        TextResolver.resolve("", "");
        if ((changed & 0x3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Trace start and trace end each sit behind isTraceInProgress, so an event is opened
            // and closed only while tracing is on.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1396215687, changed, -1,
                        TextResolver.resolve("",
                                ""));
            }
            ComposeCompat.TextKt.Text(TextResolver.resolve("", ""),
                    null,
                    0L,
                    0L, null,
                    FontWeight.Companion.getBold(), null, 0L,
                    null, null, 0L, 0, false,
                    0, 0, null, null, composer,
                    196614,
                    0, 131038);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    /**
     * invoke unboxes changed to an int, so a null Integer would throw NullPointerException before
     * anything is drawn.
     */
    @Override
    public Unit invoke(Composer composer, Integer changed) {
        renderContent(composer, changed);
        return Unit.INSTANCE;
    }
}
