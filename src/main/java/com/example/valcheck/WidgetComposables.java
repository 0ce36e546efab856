package com.example.valcheck;

import j1.m_2;

import pb.p_2;

public final class WidgetComposables {

    public static final WidgetComposables INSTANCE = new WidgetComposables();

    public static p_2 topBarContent =
            m_2.c(433002392, false, LogoContent.INSTANCE);

    public static p_2 bottomBarContent =
            m_2.c(-1101711418, false, BottomBarContent.INSTANCE);

    public final p_2 getTopBarContent() { return topBarContent; }
    public final p_2 getBottomBarContent() { return bottomBarContent; }
}
