/*
 * Renders the last form section. It holds a full-width timezone field, an 8 dp spacer, a row with
 * a weighted label and an emoji button, and a 100 dp tall bio field. The fields show values read
 * through getTimezone and getBio and write back through remembered callbacks. Bio edits longer
 * than 128 characters are dropped. The emoji button only sets the picker flag to true, and this
 * section never sets it back to false. invoke unpacks the item scope, composer and changed flags
 * and calls renderFields.
 */
package com.example.valcheck

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.unit.sp
import com.example.valcheck.ComposeCompat.ComposerKt
import com.example.valcheck.ComposeCalls.RowKt
import com.example.valcheck.RowScopeKt
import com.example.valcheck.ComposeCalls.RowScopeInstance
import com.example.valcheck.ComposeCompat.SizeKt
import com.example.valcheck.OutlinedTextFieldKt
import com.example.valcheck.IconButtonKt
import com.example.valcheck.ComposeCompat.TextKt

/**
 * Holds the timezone, emoji-picker and bio states that this section reads and writes.
 */
internal class ProfileFieldsContent(
    private val timezoneDelegate: MutableState<String>,
    private val showEmojiPickerDelegate: MutableState<Boolean>,
    private val bioDelegate: MutableState<String>,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Passes the text to setTimezone as given; unlike updateBio there is no length check.
     */
    private fun updateTimezone(timezone: MutableState<String>, value: String): Unit {
        setTimezone(timezone, value)
        return Unit
    }

    /**
     * Only ever sets the flag to true.
     */
    private fun showEmojiPicker(showEmoji: MutableState<Boolean>): Unit {
        setShowEmojiPicker(showEmoji, true)
        return Unit
    }

    // The bio is limited to 128 characters; longer input is ignored.
    private fun updateBio(bio: MutableState<String>, value: String): Unit {
        // The check is inclusive: a value of exactly 128 characters is stored, while one of 129
        // leaves the previous text in place.
        if (value.length <= 128) {
            setBio(bio, value)
        }
        return Unit
    }

    /**
     * Expects the lazy item scope, the Composer and the changed flags as a Number; other types
     * fail the casts.
     */
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        renderFields(o as LazyItemScope, o1 as Composer, (o2 as Number).toInt())
        return Unit
    }

    fun renderFields(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        TextResolver.resolve("", "")
        // Skips when changed masked with 0x11 equals 16 and the composer is skipping. For example,
        // changed = 16 skips, while changed = 17 masks to 17 and runs the body.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(534300604, changed, -1, TextResolver.resolve("", ""))
        }
        val timezone = getTimezone(timezoneDelegate)
        val modifier = Modifier
        val fillWidth = SizeKt.fillMaxWidth(modifier, 0.0f, 1, null)
        val fieldColors = outlinedFieldColors(composer, 0)
        // The callback is remembered with no key. It is created on first composition, bound to the
        // timezoneDelegate of that moment, and the same lambda is reused afterwards.
        composer.startReplaceGroup(1870049559)
        TextResolver.resolve("", "")
        val timezoneState = this.timezoneDelegate
        var rememberedTimezoneChange = composer.rememberedValue()
        val composerCompanion = Composer
        if (rememberedTimezoneChange == composerCompanion.Empty) {
            rememberedTimezoneChange = { value: String -> updateTimezone(timezoneState, value) }
            composer.updateRememberedValue(rememberedTimezoneChange)
        }
        val onTimezoneChange = rememberedTimezoneChange as (String) -> Unit
        composer.endReplaceGroup()
        OutlinedTextFieldKt.OutlinedTextField(
            timezone,
            onTimezoneChange,
            fillWidth,
            false,
            false,
            null,
            ComposableSingletons5.timezoneFieldLabel,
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
        // 8 dp gap between the timezone field and the emoji row.
        SpacerKt.Spacer(
            SizeKt.height(modifier, 8.0f),
            composer,
            6,
        )
        val centerVertically = Alignment.CenterVertically
        val showState = this.showEmojiPickerDelegate
        TextResolver.resolve("", "")
        // Children start at the start edge and are centered vertically, so the label and the
        // button share one center line.
        val rowPolicy = RowKt.rowMeasurePolicy(
            Arrangement.Start,
            centerVertically,
            composer,
            48,
        )
        TextResolver.resolve("", "")
        val compositeKeyHash = ComposeCalls.ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
        val localMap = composer.currentCompositionLocalMap
        val rowModifier = composer.materialize(modifier)
        val nodeCompanion = ComposeCalls.UiNode.INSTANCE
        val nodeConstructor = nodeCompanion.getConstructor()
        TextResolver.resolve("", "")
        if (composer.applier == null) {
            ComposeCalls.ComposablesKt.invalidApplier()
        }
        // The row node is emitted like the column: created on insertion, reused otherwise, with
        // its four properties set before its children.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeConstructor)
        } else {
            composer.useNode()
        }
        val updater = composer
        updaterSet(updater, rowPolicy, nodeCompanion.getSetMeasurePolicy())
        updaterSet(updater, localMap, nodeCompanion.getSetResolvedCompositionLocals())
        updaterSet(updater, compositeKeyHash, nodeCompanion.getSetCompositeKeyHash())
        updaterSet(updater, rowModifier, nodeCompanion.getSetModifier())
        TextResolver.resolve("", "")
        val rowScope = RowScopeInstance.INSTANCE
        TextResolver.resolve("", "")
        val labelColor = ThemeColors.surface
        val labelSize = 12.sp
        // weight(1f) gives the label all the width the button does not need, which pushes the
        // button to the row's end.
        val labelModifier = RowScopeKt.weight(
            rowScope,
            modifier,
            1.0f,
            false,
            2,
            null,
        )
        val label = TextResolver.resolve("", "")
        TextKt.Text(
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
        // Remembered without keys like the timezone callback; a click only turns the picker flag
        // on.
        var rememberedEmojiClick = composer.rememberedValue()
        if (rememberedEmojiClick == composerCompanion.Empty) {
            rememberedEmojiClick = { showEmojiPicker(showState) }
            composer.updateRememberedValue(rememberedEmojiClick)
        }
        val onEmojiClick = rememberedEmojiClick as () -> Unit
        composer.endReplaceGroup()
        IconButtonKt.IconButton(
            onEmojiClick,
            null,
            false,
            null,
            null,
            ComposableSingletons5.emojiButtonContent,
            composer,
            196614,
            0x1E,
        )
        // Closes the row, so the bio field below is its sibling rather than a child.
        composer.endNode()
        val bio = getBio(bioDelegate)
        composer.startReplaceGroup(1870063207)
        TextResolver.resolve("", "")
        val bioState = this.bioDelegate
        // Created once and reused. Every edit, typed or pasted, goes through updateBio, so the
        // 128-character limit always applies.
        var rememberedBioChange = composer.rememberedValue()
        if (rememberedBioChange == composerCompanion.Empty) {
            rememberedBioChange = { value: String -> updateBio(bioState, value) }
            composer.updateRememberedValue(rememberedBioChange)
        }
        val onBioChange = rememberedBioChange as (String) -> Unit
        composer.endReplaceGroup()
        // The bio field fills the width at a fixed 100 dp height.
        OutlinedTextFieldKt.OutlinedTextField(
            bio,
            onBioChange,
            SizeKt.height(
                SizeKt.fillMaxWidth(modifier, 0.0f, 1, null),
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
        if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
    }
}
