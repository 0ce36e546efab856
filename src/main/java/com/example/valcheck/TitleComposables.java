/*
 * Wraps TitleContent once, at class load, as a composable lambda under 153296612, the key
 * TitleContent traces with, and returns it through a getter on INSTANCE.
 */
package com.example.valcheck;

import androidx.compose.runtime.internal.ComposableLambda;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class TitleComposables {
    public static final TitleComposables INSTANCE = new TitleComposables();

    public static ComposableLambda titleContent =
            ComposableLambdaKt.composableLambdaInstance(153296612, false, TitleContent.INSTANCE);

    public final ComposableLambda getTitleContent() { return titleContent; }
}
