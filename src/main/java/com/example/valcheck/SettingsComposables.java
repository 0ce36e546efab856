package com.example.valcheck;

import androidx.compose.runtime.internal.ComposableLambda;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class SettingsComposables {
    public static final SettingsComposables INSTANCE = new SettingsComposables();

    public static ComposableLambda firstTextContent =
            ComposableLambdaKt.composableLambdaInstance(1396215687, false, FirstTextContent.INSTANCE);

    public static ComposableLambda secondTextContent =
            ComposableLambdaKt.composableLambdaInstance(2110042494, false, SecondTextContent.INSTANCE);

    public static ComposableLambda thirdTextContent =
            ComposableLambdaKt.composableLambdaInstance(470461287, false, ThirdTextContent.INSTANCE);

    public final ComposableLambda getFirstContent() { return firstTextContent; }
    public final ComposableLambda getSecondContent() { return secondTextContent; }
    public final ComposableLambda getThirdContent() { return thirdTextContent; }
}
