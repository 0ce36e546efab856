/*
 * Static pass-throughs from Java to Compose runtime and Material 3 top-level functions: tracing
 * start and end, changed-flag adjustment, a side effect and MaterialTheme. Each method forwards
 * its arguments unchanged and returns the wrapped call's own result, so it behaves exactly like
 * that call. A traceEventStart is to be matched by one traceEventEnd around the same traced body,
 * and both only matter while isTraceInProgress is true.
 */
package com.example.valcheck;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.Shapes;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Compose runtime calls that ProvideTheme (AppTheme.kt) makes with its explicit Composer;
// Kotlin source can neither name these facade classes nor pass a Composer to a composable.
public final class ThemeCalls {
    /**
     * Private constructor: the class only holds static members.
     */
    private ThemeCalls() {
    }

    public static boolean isTraceInProgress() {
        return ComposerKt.isTraceInProgress();
    }

    public static void traceEventStart(int key, int dirty1, int dirty2, String info) {
        ComposerKt.traceEventStart(key, dirty1, dirty2, info);
    }

    public static void traceEventEnd() {
        ComposerKt.traceEventEnd();
    }

    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    public static void sideEffect(Function0<Unit> effect, Composer composer, int changed) {
        EffectsKt.SideEffect(effect, composer, changed);
    }

    /**
     * changed and defaults are Compose's bit masks for this call and are handed on untouched.
     */
    public static void materialTheme(ColorScheme colorScheme, Shapes shapes, Typography typography,
                                     Function2<? super Composer, ? super Integer, Unit> content,
                                     Composer composer, int changed, int defaults) {
        MaterialThemeKt.MaterialTheme(colorScheme, shapes, typography, content, composer, changed, defaults);
    }
}
