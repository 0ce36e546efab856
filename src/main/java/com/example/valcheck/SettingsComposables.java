package com.example.valcheck;

import j1.m_2;

import pb.p_2;

public final class SettingsComposables {
    public static final SettingsComposables INSTANCE = new SettingsComposables();

    public static p_2 firstTextContent =
            m_2.c(1396215687, false, FirstTextContent.INSTANCE);

    public static p_2 secondTextContent =
            m_2.c(2110042494, false, SecondTextContent.INSTANCE);

    public static p_2 thirdTextContent =
            m_2.c(470461287, false, ThirdTextContent.INSTANCE);

    public final p_2 getFirstContent() { return firstTextContent; }
    public final p_2 getSecondContent() { return secondTextContent; }
    public final p_2 getThirdContent() { return thirdTextContent; }
}
