package com.example.valcheck

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState as h2_2
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.unit.sp
import kotlin.Unit as c0_2
import com.example.valcheck.ComposeCompat.ComposerKt
import com.example.valcheck.ComposeCalls.RowKt as g3_2
import com.example.valcheck.RowScopeKt as j3_2
import com.example.valcheck.ComposeCalls.RowScopeInstance as k3_2
import com.example.valcheck.ComposeCompat.SizeKt as m3_2
import com.example.valcheck.OutlinedTextFieldKt as k1_2
import com.example.valcheck.IconButtonKt as m0_2
import com.example.valcheck.ComposeCompat.TextKt as t2_2

internal class ProfileFieldsContent(
    private val timezoneDelegate: h2_2<String>,
    private val showEmojiPickerDelegate: h2_2<Boolean>,
    private val bioDelegate: h2_2<String>,
) : Function3A<Any?, Any?, Any?, Any?> {

    private fun updateTimezone(timezone: h2_2<String>, value: String): c0_2 {
        setTimezone(timezone, value)
        return c0_2
    }

    private fun showEmojiPicker(showEmoji: h2_2<Boolean>): c0_2 {
        setShowEmojiPicker(showEmoji, true)
        return c0_2
    }

    // The bio is limited to 128 characters; longer input is ignored.
    private fun updateBio(bio: h2_2<String>, value: String): c0_2 {
        if (value.length <= 128) {
            setBio(bio, value)
        }
        return c0_2
    }

    override fun a(o: Any?, o1: Any?, o2: Any?): Any? {
        renderFields(o as LazyItemScope, o1 as Composer, (o2 as Number).toInt())
        return c0_2
    }

    fun renderFields(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        TextResolver.resolve("", "")
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (ComposerKt.j()) {
            ComposerKt.n(534300604, changed, -1, TextResolver.resolve("", ""))
        }
        val timezone = getTimezone(timezoneDelegate)
        val modifier = Modifier
        val fillWidth = m3_2.h(modifier, 0.0f, 1, null)
        val fieldColors = outlinedFieldColors(composer, 0)
        composer.startReplaceGroup(1870049559)
        TextResolver.resolve("", "")
        val timezoneState = this.timezoneDelegate
        var rememberedTimezoneChange = composer.rememberedValue()
        val composerCompanion = Composer
        if (rememberedTimezoneChange == composerCompanion.Empty) {
            rememberedTimezoneChange = { value: String -> updateTimezone(timezoneState, value) }
            composer.updateRememberedValue(rememberedTimezoneChange)
        }
        val onTimezoneChange = rememberedTimezoneChange as (String) -> c0_2
        composer.endReplaceGroup()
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
        SpacerKt.a(
            m3_2.i(modifier, 8.0f),
            composer,
            6,
        )
        val centerVertically = Alignment.CenterVertically
        val showState = this.showEmojiPickerDelegate
        TextResolver.resolve("", "")
        val rowPolicy = g3_2.b(
            Arrangement.Start,
            centerVertically,
            composer,
            48,
        )
        TextResolver.resolve("", "")
        val compositeKeyHash = ComposeCalls.ComposablesKt.b(composer, 0).hashCode()
        val localMap = composer.currentCompositionLocalMap
        val rowModifier = composer.materialize(modifier)
        val nodeCompanion = ComposeCalls.UiNode.INSTANCE
        val nodeConstructor = nodeCompanion.b()
        TextResolver.resolve("", "")
        if (composer.applier == null) {
            ComposeCalls.ComposablesKt.d()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeConstructor)
        } else {
            composer.useNode()
        }
        val updater = composer
        updaterSet(updater, rowPolicy, nodeCompanion.d())
        updaterSet(updater, localMap, nodeCompanion.f())
        updaterSet(updater, compositeKeyHash, nodeCompanion.c())
        updaterSet(updater, rowModifier, nodeCompanion.e())
        TextResolver.resolve("", "")
        val rowScope = k3_2.a
        TextResolver.resolve("", "")
        val labelColor = ThemeColors.surface
        val labelSize = 12.sp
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
        composer.startReplaceGroup(630608255)
        TextResolver.resolve("", "")
        var rememberedEmojiClick = composer.rememberedValue()
        if (rememberedEmojiClick == composerCompanion.Empty) {
            rememberedEmojiClick = { showEmojiPicker(showState) }
            composer.updateRememberedValue(rememberedEmojiClick)
        }
        val onEmojiClick = rememberedEmojiClick as () -> c0_2
        composer.endReplaceGroup()
        m0_2.a(
            onEmojiClick,
            null,
            false,
            null,
            null,
            ComposableSingletons5.lambda9,
            composer,
            196614,
            0x1E,
        )
        composer.endNode()
        val bio = getBio(bioDelegate)
        composer.startReplaceGroup(1870063207)
        TextResolver.resolve("", "")
        val bioState = this.bioDelegate
        var rememberedBioChange = composer.rememberedValue()
        if (rememberedBioChange == composerCompanion.Empty) {
            rememberedBioChange = { value: String -> updateBio(bioState, value) }
            composer.updateRememberedValue(rememberedBioChange)
        }
        val onBioChange = rememberedBioChange as (String) -> c0_2
        composer.endReplaceGroup()
        k1_2.a(
            bio,
            onBioChange,
            m3_2.i(
                m3_2.h(modifier, 0.0f, 1, null),
                100.0f,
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
        if (ComposerKt.j()) ComposerKt.m()
    }
}
