/*
 * Renders one Text in AppTheme's surface color, with its string from TextResolver and no font
 * weight set, unlike the two bold labels. SettingsComposables wraps it as blueThemeLabel under
 * 470461287, the key it traces with.
 */
package com.example.valcheck;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class ThirdTextContent implements Function2<Composer, Integer, Unit> {

    public static final ThirdTextContent INSTANCE = new ThirdTextContent();

    public final void renderContent(Composer composer, int changed) {
        TextResolver.resolve("", "");
        // Skips the text when the low two bits of changed are 2 and the composer allows skipping,
        // closing the group as is.
        if ((changed & 0x3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(470461287, changed, -1,
                        TextResolver.resolve("",
                                ""));
            }
            ComposeCompat.TextKt.Text(TextResolver.resolve("", ""), null,
                    AppTheme.getSurface(),
                    0L, null, null, null,
                    0L, null, null, 0L, 0,
                            false,
                            0, 0, null, null,
                    composer, 6, 0, 131066);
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
