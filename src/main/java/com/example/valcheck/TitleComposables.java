package com.example.valcheck;

import j1.m_2;

import pb.p_2;

public final class TitleComposables {
    public static final TitleComposables INSTANCE = new TitleComposables();

    public static p_2 titleContent =
            m_2.c(153296612, false, TitleContent.INSTANCE);

    public final p_2 getTitleContent() { return titleContent; }
}
