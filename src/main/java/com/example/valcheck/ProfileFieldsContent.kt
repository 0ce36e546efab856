package com.example.valcheck

import b1.h2_2
import db.c0_2
import x.g3_2
import x.j3_2
import x.k3_2
import x.m3_2
import y0.k1_2
import y0.m0_2
import y0.t2_2

internal class ProfileFieldsContent(
    private val timezoneDelegate: h2_2<String>,
    private val showEmojiPickerDelegate: h2_2<Boolean>,
    private val bioDelegate: h2_2<String>,
) : pb.q_2<Any?, Any?, Any?, Any?> {

    private fun updateTimezone(timezone: h2_2<String>, value: String): c0_2 {
        setPageKey(timezone, value)
        return c0_2.a
    }

    private fun showEmojiPicker(showEmoji: h2_2<Boolean>): c0_2 {
        setLoaded(showEmoji, true)
        return c0_2.a
    }

    // The bio is limited to 128 characters; longer input is ignored.
    private fun updateBio(bio: h2_2<String>, value: String): c0_2 {
        if (value.length <= 128) {
            setPageName(bio, value)
        }
        return c0_2.a
    }

    override fun a(o: Any?, o1: Any?, o2: Any?): Any? {
        renderFields(o as z.e_2, o1 as b1.r_2, (o2 as Number).toInt())
        return c0_2.a
    }

    fun renderFields(
        scope: z.e_2,
        composer: b1.r_2,
        changed: Int,
    ) {
        TextResolver.resolve("", "")
        if ((changed and 0x11) == 16 && composer.t()) {
            composer.A()
            return
        }
        if (b1.c0_2.j()) {
            b1.c0_2.n(534300604, changed, -1, TextResolver.resolve("", ""))
        }
        val timezone = getPageKey(timezoneDelegate)
        val modifier = q1.m_2.a_5
        val fillWidth = m3_2.h(modifier, 0.0f, 1, null)
        val fieldColors = outlinedFieldColors(composer, 0)
        composer.W(1870049559)
        TextResolver.resolve("", "")
        val timezoneState = this.timezoneDelegate
        var rememberedTimezoneChange = composer.g()
        val composerCompanion = b1.r_2.a
        if (rememberedTimezoneChange == composerCompanion.a()) {
            rememberedTimezoneChange = { value: String -> updateTimezone(timezoneState, value) }
            composer.M(rememberedTimezoneChange)
        }
        val onTimezoneChange = rememberedTimezoneChange as pb.l_2<String, c0_2>
        composer.L()
        k1_2.a(
            timezone,
            onTimezoneChange,
            fillWidth,
            false,
            false,
            null,
            ComposableSingletons5.lambda8,
            null,
            null,
            null,
            null,
            null,
            null,
            false,
            null,
            null,
            null,
            false,
            0,
            0,
            null,
            null,
            fieldColors,
            composer,
            1573296,
            0,
            0,
            4194232,
        )
        x.p3_2.a(
            m3_2.i(modifier, l3.i_2.g(8.0f)),
            composer,
            6,
        )
        val centerVertically = q1.e_2.a.i()
        val showState = this.showEmojiPickerDelegate
        TextResolver.resolve("", "")
        val rowPolicy = g3_2.b(
            x.c_2.a.f(),
            centerVertically,
            composer,
            48,
        )
        TextResolver.resolve("", "")
        val compositeKeyHash = b1.m_2.b(composer, 0).hashCode()
        val localMap = composer.H()
        val rowModifier = q1.k_2.e(composer, modifier)
        val nodeCompanion = p2.g_2.h_4
        val nodeConstructor = nodeCompanion.b()
        TextResolver.resolve("", "")
        if (composer.u() == null) {
            b1.m_2.d()
        }
        composer.s()
        if (composer.n()) {
            composer.F(nodeConstructor)
        } else {
            composer.K()
        }
        val updater = b1.w5_2.b(composer)
        b1.w5_2.f(updater, rowPolicy, nodeCompanion.d())
        b1.w5_2.f(updater, localMap, nodeCompanion.f())
        b1.w5_2.c(updater, compositeKeyHash, nodeCompanion.c())
        b1.w5_2.d(updater, nodeCompanion.a())
        b1.w5_2.f(updater, rowModifier, nodeCompanion.e())
        TextResolver.resolve("", "")
        val rowScope = k3_2.a
        TextResolver.resolve("", "")
        val labelColor = ThemeColors.surface
        val labelSize = l3.x_2.f(12)
        val labelModifier = j3_2.b(
            rowScope,
            modifier,
            1.0f,
            false,
            2,
            null,
        )
        val label = TextResolver.resolve("", "")
        t2_2.b(
            label,
            labelModifier,
            labelColor,
            labelSize,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            3078,
            0,
            131056,
        )
        composer.W(630608255)
        TextResolver.resolve("", "")
        var rememberedEmojiClick = composer.g()
        if (rememberedEmojiClick == composerCompanion.a()) {
            rememberedEmojiClick = { showEmojiPicker(showState) }
            composer.M(rememberedEmojiClick)
        }
        val onEmojiClick = rememberedEmojiClick as pb.a_2<c0_2>
        composer.L()
        m0_2.a(
            onEmojiClick,
            null,
            false,
            null,
            null,
            ComposableSingletons5.lambda10,
            composer,
            196614,
            0x1E,
        )
        composer.S()
        val bio = getText(bioDelegate)
        composer.W(1870063207)
        TextResolver.resolve("", "")
        val bioState = this.bioDelegate
        var rememberedBioChange = composer.g()
        if (rememberedBioChange == composerCompanion.a()) {
            rememberedBioChange = { value: String -> updateBio(bioState, value) }
            composer.M(rememberedBioChange)
        }
        val onBioChange = rememberedBioChange as pb.l_2<String, c0_2>
        composer.L()
        k1_2.a(
            bio,
            onBioChange,
            m3_2.i(
                m3_2.h(modifier, 0.0f, 1, null),
                l3.i_2.g(100.0f),
            ),
            false,
            false,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            false,
            null,
            null,
            null,
            false,
            0,
            0,
            null,
            null,
            outlinedFieldColors(composer, 0),
            composer,
            432,
            0,
            0,
            4194296,
        )
        if (b1.c0_2.j()) b1.c0_2.m()
    }
}
