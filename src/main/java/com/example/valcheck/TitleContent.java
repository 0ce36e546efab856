/*
 * Draws a filled Favorite icon at size 28 in opaque white with a null content description;
 * TitleComposables wraps this body as titleContent. invoke forwards the runtime's call to
 * renderContent and returns Unit.
 */
package com.example.valcheck;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.FavoriteKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class TitleContent implements Function2<Composer, Integer, Unit> {

    public static final TitleContent INSTANCE = new TitleContent();

    public final void renderContent(Composer composer, int changed) {
        TextResolver.resolve("", "");
        // Nothing is drawn again when the low two bits of changed are 2 and the composer allows
        // skipping.
        if ((changed & 0x3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(153296612, changed, -1,
                        TextResolver.resolve("",
                                ""));
            }
            ImageVector favoriteIcon = FavoriteKt.getFavorite(Icons.Filled.INSTANCE);
            // Color reads the long as ARGB, so 0xFFFFFFFF sets alpha, red, green and blue all to
            // 255, which gives opaque white.
            long white = ColorKt.Color(0xFFFFFFFFL);
            ComposeCompat.IconKt.Icon(favoriteIcon, null, ComposeCompat.SizeKt.size(Modifier.Companion, 28f), white, composer, 3504, 0);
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
