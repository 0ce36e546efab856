/*
 * Activity that shows a video player edge to edge. onCreate lets content draw behind the system
 * bars and hides them. On Android P and later it also lets the window extend into display cutouts
 * on short edges. Finally it sets a Compose content lambda that renders VideoPlayer with a close
 * callback that finishes this activity. The callback is remembered in the composition and rebuilt
 * only when the activity reference changes.
 */
package com.example.valcheck;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FullscreenPlayerActivity extends ComponentActivity {
    public static final int $stable = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets content lay out behind the system bars; without it the content would stay inset by
        // the area of the hidden bars.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        controller.hide(WindowInsetsCompat.Type.systemBars());
        // Hidden bars come back only briefly after the user swipes from a screen edge.
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        // The short-edges cutout mode exists only from API 28, so the call is guarded by the
        // platform version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowLayoutHelper.setCutoutMode(getWindow().getAttributes(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        }
        ComponentActivityKt.setContent(this, null, (Function2) ComposableLambdaKt.composableLambdaInstance(1911456618, true, new Function2<Composer, Integer, Unit>() {
            @Override
            public Unit invoke(Composer composer, Integer num) {
                renderContent(composer, num.intValue());
                return Unit.INSTANCE;
            }

            public final void renderContent(Composer $composer, int $changed) {
                TextResolver.resolve("", "");
                // Skips the body when the change flags report nothing relevant and the composer is
                // in skipping mode.
                if (($changed & 3) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                    return;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1911456618, $changed, -1, TextResolver.resolve("", ""));
                }
                $composer.startReplaceableGroup(-1227283761);
                TextResolver.resolve("", "");
                // Applies the remember rule: the stored Function0 is reused across recompositions
                // unless the composer reports that the activity reference changed or nothing has
                // been stored yet, which the Empty sentinel signals.
                boolean invalid$iv = $composer.changed(FullscreenPlayerActivity.this);
                FullscreenPlayerActivity fullscreenPlayerActivity = FullscreenPlayerActivity.this;
                Object it$iv = $composer.rememberedValue();
                if (invalid$iv || it$iv == Composer.Companion.getEmpty()) {
                    Function0 onClose = () -> finishActivity(fullscreenPlayerActivity);
                    it$iv = onClose;
                    $composer.updateRememberedValue(onClose);
                }
                Function0 function0 = (Function0) it$iv;
                $composer.endReplaceableGroup();
                // Passes the remembered close callback; 0 is the changed-flags argument.
                VideoPlayerKt.VideoPlayer(function0, $composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            }

            // Close action ends the activity and returns Unit so it fits the Function0 shape.
            private static Unit finishActivity(FullscreenPlayerActivity activity) {
                activity.finish();
                return Unit.INSTANCE;
            }
        }));
    }
}
