/*
 * Wraps the three label bodies as composable lambdas: lightThemeLabel, darkThemeLabel and
 * blueThemeLabel. Each is built once at class load, under the same key its body passes to
 * traceEventStart. The getters on the INSTANCE singleton return these shared static objects.
 */
package com.example.valcheck;

import androidx.compose.runtime.internal.ComposableLambda;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class SettingsComposables {
    public static final SettingsComposables INSTANCE = new SettingsComposables();

    public static ComposableLambda lightThemeLabel =
            ComposableLambdaKt.composableLambdaInstance(1396215687, false, FirstTextContent.INSTANCE);

    public static ComposableLambda darkThemeLabel =
            ComposableLambdaKt.composableLambdaInstance(2110042494, false, SecondTextContent.INSTANCE);

    public static ComposableLambda blueThemeLabel =
            ComposableLambdaKt.composableLambdaInstance(470461287, false, ThirdTextContent.INSTANCE);

    public final ComposableLambda getLightThemeLabel() { return lightThemeLabel; }
    public final ComposableLambda getDarkThemeLabel() { return darkThemeLabel; }
    public final ComposableLambda getBlueThemeLabel() { return blueThemeLabel; }
}
