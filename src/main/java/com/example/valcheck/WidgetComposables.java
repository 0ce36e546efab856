/*
 * Builds two composable lambdas once, at class load: topBarContent wraps LogoContent and
 * bottomBarContent wraps BottomBarContent. Each uses the key that its body passes to
 * traceEventStart, and the getters on INSTANCE return these shared objects.
 */
package com.example.valcheck;

import androidx.compose.runtime.internal.ComposableLambda;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class WidgetComposables {

    public static final WidgetComposables INSTANCE = new WidgetComposables();

    public static ComposableLambda topBarContent =
            ComposableLambdaKt.composableLambdaInstance(433002392, false, LogoContent.INSTANCE);

    public static ComposableLambda bottomBarContent =
            ComposableLambdaKt.composableLambdaInstance(-1101711418, false, BottomBarContent.INSTANCE);

    public final ComposableLambda getTopBarContent() { return topBarContent; }
    public final ComposableLambda getBottomBarContent() { return bottomBarContent; }
}
