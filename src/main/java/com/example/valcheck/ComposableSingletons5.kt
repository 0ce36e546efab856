/*
 * Holds a fixed set of ready-made composable bodies, each stored once in a property of a
 * singleton, so every caller reuses the same function object instead of building a new lambda on
 * each composition. Each body first checks whether it may skip. If it may not, it emits one Text
 * or Icon call, or in one case a Card whose content is another property of this object. That call
 * is bracketed by optional trace events keyed with the same integer that was given to
 * composableLambdaInstance. The bodies share no mutable state. They read only AppTheme colors and
 * the strings returned by TextResolver.
 */
package com.example.valcheck

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Menu
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.example.valcheck.ComposeCompat.CardDefaults
import com.example.valcheck.ComposeCompat.CardKt
import com.example.valcheck.ComposeCompat.ComposableLambdaKt
import com.example.valcheck.ComposeCompat.ComposerKt
import androidx.compose.ui.unit.Dp
import com.example.valcheck.ComposeCompat.IconKt
import com.example.valcheck.ComposeCompat.PaddingKt
import com.example.valcheck.ComposeCompat.SizeKt
import com.example.valcheck.ComposeCompat.TextKt
import com.example.valcheck.ComposeCompat.TextUnitKt

@PublishedApi
internal object ComposableSingletons5 {

    // Every body below skips itself when nothing changed ((changed & 3) == 2 or (changed & 0x11) == 16)
    // and the composer allows skipping; otherwise it traces the call while a trace is in progress.

    val lambda1: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        1555771992,
        false,
    ) { composer: Composer, changed: Int ->
        TextResolver.resolve("", "")
        // The resolve call just above runs before this test, so it happens on every invocation,
        // skipped or not, and its result is discarded. Two-argument bodies test the low two bits
        // of changed. With changed = 2, (2 and 3) is 2, so the group is skipped if the composer
        // allows it. With changed = 0 or 3 the test fails and the body runs.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The start and end checks are made separately. The key passed here is the same
            // integer given to composableLambdaInstance above, which ties the trace event to this
            // particular lambda.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1555771992, changed, -1, TextResolver.resolve("", ""))
            }
            // No Text or Icon call sits between the trace start and end, so apart from the resolve
            // calls and trace events this body emits nothing of its own.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
        // Unit is the final expression of both branches, so the declared Any? result is always
        // Unit.
        Unit

    }

    /**
     * The three-argument form takes a RowScope first, so it can be passed where row content is
     * expected. The scope is never read in the body.
     */
    val lambda2: Function3<RowScope, Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        -2011085884,
        false,
    ) { scope: RowScope, composer: Composer, changed: Int ->
        TextResolver.resolve("", "")
        // With a scope parameter the test uses mask 0x11 (17). With changed = 16, (16 and 17) =
        // 16, so it may skip. With changed = 17 or changed = 0 the body runs.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2011085884, changed, -1, TextResolver.resolve("", ""))
            }
            // Only the string and Color.White (third argument) are set; every other argument is
            // 0L, null, false or 0. In this object, calls that differ only in whether the third
            // argument is 0L pass 131070 versus 131066 as the last integer. When changing which
            // arguments are given, compare with a sibling call that has the same pattern.
            TextKt.Text(TextResolver.resolve("", ""), null, Color.White, 0L, null, null, null, 0L, null, null,
                0L, 0, false, 0, 0, null, null, composer, 390, 0, 131066)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
        Unit

    }

    /**
     * The LazyItemScope receiver lets this body serve as lazy-list item content. The scope is
     * unused.
     */
    val lambda3: Function3<LazyItemScope, Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        1747549668,
        false,
    ) { scope: LazyItemScope, composer: Composer, changed: Int ->
        TextResolver.resolve("", "")
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1747549668, changed, -1, TextResolver.resolve("", ""))
            }
            // AppTheme.surface is read each time the body actually runs. A skipped run keeps its
            // earlier output, so a color change appears only once this group composes again.
            val textColor = AppTheme.surface
            val typeface = FontWeight.Bold
            val fontSize = TextUnitKt.getSp(12)
            val emptyModifier = Modifier
            val top = Dp(12f)
            val bottom = Dp(4f)
            // The padding starts from the bare Modifier with 8, 12, 0 and 4 in that argument
            // order. The zero is a raw 0.0f rather than a Dp. The trailing 4 and null are passed
            // through unchanged.
            val modifier = PaddingKt.padding(emptyModifier, Dp(8f), top, 0.0f, bottom, 4, null)
            // This is the only Text here that sets a modifier, color, size and weight together.
            // lambda12 repeats the same color slot, 12 sp size and bold weight but leaves out the
            // padding and uses onSurface instead of surface.
            TextKt.Text(TextResolver.resolve("", ""), modifier, textColor, fontSize, null, typeface, null, 0L, null, null,
                0L, 0, false, 0, 0, null, null, composer, 199686, 0, 131024)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
        Unit

    }

    /**
     * Within this object lambda4 is read only by lambda5, which passes it as Card content. That is
     * why its receiver is a ColumnScope rather than a row or list scope.
     */
    val lambda4: Function3<ColumnScope, Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        1659151983,
        false,
    ) { scope: ColumnScope, composer: Composer, changed: Int ->
        TextResolver.resolve("", "")
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1659151983, changed, -1, TextResolver.resolve("", ""))
            }
            val textColor = AppTheme.surface
            // A single 16 dp value is given to padding, unlike the four separate values in
            // lambda3.
            val modifier = PaddingKt.padding(Modifier, Dp(16f))
            TextKt.Text(TextResolver.resolve("", ""), modifier, textColor, 0L, null, null, null, 0L, null, null,
                0L, 0, false, 0, 0, null, null, composer, 54, 0, 131064)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
        Unit

    }

    val lambda5: Function3<LazyItemScope, Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        295395745,
        false,
    ) { scope: LazyItemScope, composer: Composer, changed: Int ->
        TextResolver.resolve("", "")
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(295395745, changed, -1, TextResolver.resolve("", ""))
            }
            // The card colors are computed on every run because the call needs the composer.
            // AppTheme.secondary goes first and the other three colors are 0L. The flag is
            // CardDefaults.stability shifted left by 12 bits, so a stability of 1 would give 4096.
            val cardColors = CardDefaults.INSTANCE.cardColors(AppTheme.secondary, 0L, 0L, 0L, composer, CardDefaults.stability shl 12, 14)
            // The modifier is built inside out: fillMaxWidth with 0.0f first, then padding with
            // 0.0f and 8 dp. The colors come from the line above, the second, fourth and fifth
            // slots are null, and lambda4 is the content. lambda4 is read when this body runs, not
            // when the object is initialized, so the declaration order of the two properties does
            // not affect it.
            CardKt.Card(
                PaddingKt.padding(SizeKt.fillMaxWidth(Modifier, 0.0f, 1, null), 0.0f, Dp(8f), 1, null),
                null,
                cardColors,
                null,
                null,
                lambda4,
                composer,
                196614,
                26,
            )
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
        Unit

    }

    val lambda6: Function3<RowScope, Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        -118999303,
        false,
    ) { scope: RowScope, composer: Composer, changed: Int ->
        TextResolver.resolve("", "")
        // This is the plainest Text in the object: only the resolved string is set and every
        // styling argument is left at 0L or null.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-118999303, changed, -1, TextResolver.resolve("", ""))
            }
            TextKt.Text(TextResolver.resolve("", ""), null, 0L, 0L, null, null, null, 0L, null, null,
                0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
        Unit

    }

    /**
     * The Text call is identical to lambda6's. This body differs only in having no scope receiver,
     * and therefore in using the two-bit skip test instead of the 0x11 one.
     */
    val ageFieldLabel: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        -1092286780,
        false,
    ) { composer: Composer, changed: Int ->
        TextResolver.resolve("", "")
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1092286780, changed, -1, TextResolver.resolve("", ""))
            }
            // Every Text here gets its string from TextResolver.resolve called with identical
            // arguments. The property name is therefore the only thing in this object that
            // distinguishes this label from its neighbours.
            TextKt.Text(TextResolver.resolve("", ""), null, 0L, 0L, null, null, null, 0L, null, null,
                0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
        Unit

    }

    /**
     * This body matches ageFieldLabel except for its key, which appears both in
     * composableLambdaInstance and in traceEventStart. Changing one without the other would make
     * trace events carry a different key from the lambda.
     */
    val timezoneFieldLabel: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        -1930951454,
        false,
    ) { composer: Composer, changed: Int ->
        TextResolver.resolve("", "")
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1930951454, changed, -1, TextResolver.resolve("", ""))
            }
            TextKt.Text(TextResolver.resolve("", ""), null, 0L, 0L, null, null, null, 0L, null, null,
                0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
        Unit

    }

    /**
     * Sets only the font size, 20 sp in the fourth slot, so the text is larger than the 11 and 12
     * sp labels elsewhere while keeping the default color and weight.
     */
    val emojiButtonContent: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        842904283,
        false,
    ) { composer: Composer, changed: Int ->
        TextResolver.resolve("", "")
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(842904283, changed, -1, TextResolver.resolve("", ""))
            }
            TextKt.Text(TextResolver.resolve("", ""), null, 0L, TextUnitKt.getSp(20), null, null, null, 0L, null, null,
                0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131062)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
        Unit

    }

    /**
     * Bold weight is in the sixth slot and nothing else is set. lambda20 makes the same call under
     * a RowScope with a different key.
     */
    val saveProfileLabel: Function3<RowScope, Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        1536232862,
        false,
    ) { scope: RowScope, composer: Composer, changed: Int ->
        TextResolver.resolve("", "")
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1536232862, changed, -1, TextResolver.resolve("", ""))
            }
            TextKt.Text(TextResolver.resolve("", ""), null, 0L, 0L, null, FontWeight.Bold, null, 0L, null, null,
                0L, 0, false, 0, 0, null, null, composer, 196614, 0, 131038)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
        Unit

    }

    /**
     * The Check icon gets null in its second and third slots and 0L as its tint, with 48 and 12 as
     * trailing values. The tinted icons below pass 4 instead of 12 as the last value.
     */
    val lambda11: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        152226634,
        false,
    ) { composer: Composer, changed: Int ->
        TextResolver.resolve("", "")
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(152226634, changed, -1, TextResolver.resolve("", ""))
            }
            IconKt.Icon(Icons.Default.Check, null, null, 0L, composer, 48, 12)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
        Unit

    }

    /**
     * Row content styled with onSurface, 12 sp and bold. It uses the same slots as lambda3 but
     * passes null where lambda3 passes its padded modifier.
     */
    val lambda12: Function3<RowScope, Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        -1363842854,
        false,
    ) { scope: RowScope, composer: Composer, changed: Int ->
        TextResolver.resolve("", "")
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1363842854, changed, -1, TextResolver.resolve("", ""))
            }
            val textColor = AppTheme.onSurface
            val typeface = FontWeight.Bold
            val fontSize = TextUnitKt.getSp(12)
            TextKt.Text(TextResolver.resolve("", ""), null, textColor, fontSize, null, typeface, null, 0L, null, null,
                0L, 0, false, 0, 0, null, null, composer, 199686, 0, 131026)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
        Unit

    }

    /**
     * Surface-colored plain text without a scope. lambda15 is identical apart from its key.
     */
    val lambda13: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        2109717748,
        false,
    ) { composer: Composer, changed: Int ->
        TextResolver.resolve("", "")
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2109717748, changed, -1, TextResolver.resolve("", ""))
            }
            // Only the third argument, AppTheme.surface, departs from the defaults, which is why
            // the last integer matches lambda2's 131066.
            TextKt.Text(TextResolver.resolve("", ""), null, AppTheme.surface, 0L, null, null, null, 0L, null, null,
                0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
        Unit

    }

    /**
     * The RowScope counterpart of lambda13, using onSurface as the color. It fits row slots whose
     * background differs from the one that surface text is meant for.
     */
    val lambda14: Function3<RowScope, Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        202289058,
        false,
    ) { scope: RowScope, composer: Composer, changed: Int ->
        TextResolver.resolve("", "")
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(202289058, changed, -1, TextResolver.resolve("", ""))
            }
            TextKt.Text(TextResolver.resolve("", ""), null, AppTheme.onSurface, 0L, null, null, null, 0L, null, null,
                0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
        Unit

    }

    /**
     * Same body as lambda13. The two are kept apart only by their keys, so callers holding one or
     * the other get separate composable lambda instances.
     */
    val lambda15: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        1680526746,
        false,
    ) { composer: Composer, changed: Int ->
        TextResolver.resolve("", "")
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1680526746, changed, -1, TextResolver.resolve("", ""))
            }
            TextKt.Text(TextResolver.resolve("", ""), null, AppTheme.surface, 0L, null, null, null, 0L, null, null,
                0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
        Unit

    }

    /**
     * The Add icon is tinted with a fixed Long color constant rather than a theme color. The same
     * constant appears in lambda23, so changing the color in one place leaves the other unchanged.
     */
    val lambda16: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        741405204,
        false,
    ) { composer: Composer, changed: Int ->
        TextResolver.resolve("", "")
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(741405204, changed, -1, TextResolver.resolve("", ""))
            }
            IconKt.Icon(Icons.Default.Add, null, null, Color(4279690676L), composer, 3120, 4)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
        Unit

    }

    /**
     * Icons in the AutoMirrored set are flipped in right-to-left layouts. This ExitToApp icon
     * therefore points the other way there, always tinted white.
     */
    val openChatIcon: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        40765839,
        false,
    ) { composer: Composer, changed: Int ->
        TextResolver.resolve("", "")
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(40765839, changed, -1, TextResolver.resolve("", ""))
            }
            IconKt.Icon(Icons.AutoMirrored.Filled.ExitToApp, null, null, Color.White, composer, 3120, 4)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
        Unit

    }

    /**
     * The Favorite icon tinted with onSurface. lambda22 draws the same icon with surface, so the
     * two differ only in tint and key.
     */
    val unfriendIcon: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        -1967614842,
        false,
    ) { composer: Composer, changed: Int ->
        TextResolver.resolve("", "")
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1967614842, changed, -1, TextResolver.resolve("", ""))
            }
            IconKt.Icon(Icons.Default.Favorite, null, null, AppTheme.onSurface, composer, 48, 4)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
        Unit

    }

    /**
     * Combines an 11 sp size with bold weight. This is the smallest text size set anywhere in this
     * object.
     */
    val lambda19: Function3<RowScope, Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        -2058260038,
        false,
    ) { scope: RowScope, composer: Composer, changed: Int ->
        TextResolver.resolve("", "")
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2058260038, changed, -1, TextResolver.resolve("", ""))
            }
            TextKt.Text(TextResolver.resolve("", ""), null, 0L, TextUnitKt.getSp(11), null, FontWeight.Bold, null, 0L, null, null,
                0L, 0, false, 0, 0, null, null, composer, 199686, 0, 131030)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
        Unit

    }

    /**
     * Identical to saveProfileLabel apart from its key. Both use the 0x11 skip test because of
     * their RowScope receiver.
     */
    val lambda20: Function3<RowScope, Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        -545504975,
        false,
    ) { scope: RowScope, composer: Composer, changed: Int ->
        TextResolver.resolve("", "")
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-545504975, changed, -1, TextResolver.resolve("", ""))
            }
            TextKt.Text(TextResolver.resolve("", ""), null, 0L, 0L, null, FontWeight.Bold, null, 0L, null, null,
                0L, 0, false, 0, 0, null, null, composer, 196614, 0, 131038)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
        Unit

    }

    /**
     * ArrowBack comes from the AutoMirrored set, so it flips with layout direction. It is tinted
     * white like openChatIcon and lambda24.
     */
    val lambda21: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        -1052109933,
        false,
    ) { composer: Composer, changed: Int ->
        TextResolver.resolve("", "")
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1052109933, changed, -1, TextResolver.resolve("", ""))
            }
            IconKt.Icon(Icons.AutoMirrored.Filled.ArrowBack, null, null, Color.White, composer, 3120, 4)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
        Unit

    }

    /**
     * Favorite tinted with AppTheme.surface. The theme value is read on each run, as in the text
     * bodies.
     */
    val lambda22: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        -4776081,
        false,
    ) { composer: Composer, changed: Int ->
        TextResolver.resolve("", "")
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-4776081, changed, -1, TextResolver.resolve("", ""))
            }
            IconKt.Icon(Icons.Default.Favorite, null, null, AppTheme.surface, composer, 48, 4)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
        Unit

    }

    /**
     * The Menu icon uses the same fixed Long color as lambda16, not a theme color, so theme
     * changes do not affect its tint.
     */
    val lambda23: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        1528670430,
        false,
    ) { composer: Composer, changed: Int ->
        TextResolver.resolve("", "")
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1528670430, changed, -1, TextResolver.resolve("", ""))
            }
            IconKt.Icon(Icons.Default.Menu, null, null, Color(4279690676L), composer, 3120, 4)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
        Unit

    }

    /**
     * The last body is the mirrored Send icon in white. Like every other body here it returns Unit
     * from both branches, and it opens and closes a trace event only while tracing is active.
     */
    val lambda24: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        -1920766887,
        false,
    ) { composer: Composer, changed: Int ->
        TextResolver.resolve("", "")
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1920766887, changed, -1, TextResolver.resolve("", ""))
            }
            IconKt.Icon(Icons.AutoMirrored.Filled.Send, null, null, Color.White, composer, 3120, 4)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
        Unit

    }
}
