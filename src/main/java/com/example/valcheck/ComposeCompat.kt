package com.example.valcheck

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardElevation
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.TabPosition
import androidx.compose.material3.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/*
 * Bridge for the recovered files that call Compose the way compiled code does: they hand over the
 * Composer and the $changed/$default masks themselves, and name library members by the letters the
 * shrinker gave them. Each member here is named as those files call it and forwards to the library
 * member it stands for. Kotlin can't hand a Composer to a library composable, so the composable ones
 * run the real call in a composable lambda invoked with that Composer; a default bit set in the mask
 * takes the library's default, as the compiled call did.
 */

// Composer
internal fun Composer.t(): Boolean = skipping
internal fun Composer.A() = skipToGroupEnd()
internal fun Composer.W(key: Int) = startReplaceGroup(key)
internal fun Composer.L() = endReplaceGroup()
internal fun Composer.g(): Any? = rememberedValue()
internal fun Composer.M(value: Any?) = updateRememberedValue(value)
internal fun Composer.V(value: Any?): Boolean = changed(value)
internal fun Composer.i(value: Int): Boolean = changed(value)
internal fun Composer.l(value: Any?): Boolean = changedInstance(value)
@OptIn(InternalComposeApi::class)
internal fun Composer.C(parametersChanged: Boolean, flags: Int): Boolean = shouldExecute(parametersChanged, flags)
internal fun Composer.u(): Applier<*>? = applier
internal fun Composer.s() = startReusableNode()
internal fun Composer.n(): Boolean = inserting
internal fun <T> Composer.F(factory: () -> T) = createNode(factory)
internal fun Composer.K() = useNode()
internal fun Composer.S() = endNode()
internal fun Composer.H(): CompositionLocalMap = currentCompositionLocalMap

// FontWeight.Companion
internal val FontWeight.Companion.o: FontWeight.Companion get() = this
internal fun FontWeight.Companion.a() = Black
internal fun FontWeight.Companion.b() = Bold

// Alignment, TextAlign, ContentScale and Color companions
internal val Alignment.Companion.a: Alignment.Companion get() = this
internal fun Alignment.Companion.e() = Center
internal fun Alignment.Companion.g() = CenterHorizontally
internal fun Alignment.Companion.i() = CenterVertically
internal val TextAlign.Companion.b: TextAlign.Companion get() = this
internal fun TextAlign.Companion.a() = Center
internal val ContentScale.Companion.a: ContentScale.Companion get() = this
internal fun ContentScale.Companion.c() = FillHeight
internal val Color.Companion.b: Color.Companion get() = this
internal fun Color.Companion.c() = Gray
internal fun Color.Companion.g() = Transparent

/** Updater.set (the body it inlines to): sets [value] on the current node when it changed. */
fun <T, V> updaterSet(composer: Composer, value: V, block: T.(V) -> Unit) {
    if (composer.inserting || composer.rememberedValue() != value) {
        composer.updateRememberedValue(value)
        composer.apply(value, block)
    }
}

object ComposeCompat {

    /** androidx.compose.runtime.ComposerKt */
    object ComposerKt {
        @JvmStatic fun j(): Boolean = isTraceInProgress()
        @JvmStatic fun n(key: Int, dirty1: Int, dirty2: Int, info: String) = traceEventStart(key, dirty1, dirty2, info)
        @JvmStatic fun m() = traceEventEnd()
    }

    /** androidx.compose.runtime.internal.ComposableLambdaKt */
    object ComposableLambdaKt {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic fun <T> c(key: Int, tracked: Boolean, block: Any): T = composableLambdaInstance(key, tracked, block) as T
    }

    /** material3 TextKt: b = Text(String, ...) */
    object TextKt {
        @JvmStatic fun b(
            text: String, modifier: Modifier?, color: Any?, fontSize: Any?, fontStyle: Any?, fontWeight: FontWeight?,
            fontFamily: FontFamily?, letterSpacing: Any?, textDecoration: TextDecoration?, textAlign: Any?, lineHeight: Any?,
            overflow: Any?, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: ((TextLayoutResult) -> Unit)?,
            style: TextStyle?, composer: Composer, changed: Int, changed1: Int, default: Int,
        ) = compose(composer) {
            Text(
                text = text,
                modifier = if (default.has(1)) Modifier else modifier!!,
                color = if (default.has(2)) Color.Unspecified else color(color),
                fontSize = if (default.has(3)) TextUnit.Unspecified else textUnit(fontSize),
                fontStyle = if (default.has(4)) null else fontStyle as FontStyle?,
                fontWeight = if (default.has(5)) null else fontWeight,
                fontFamily = if (default.has(6)) null else fontFamily,
                letterSpacing = if (default.has(7)) TextUnit.Unspecified else textUnit(letterSpacing),
                textDecoration = if (default.has(8)) null else textDecoration,
                textAlign = if (default.has(9)) null else textAlign as TextAlign?,
                lineHeight = if (default.has(10)) TextUnit.Unspecified else textUnit(lineHeight),
                overflow = if (default.has(11)) TextOverflow.Clip else textOverflow(overflow),
                softWrap = if (default.has(12)) true else softWrap,
                maxLines = if (default.has(13)) Int.MAX_VALUE else maxLines,
                minLines = if (default.has(14)) 1 else minLines,
                onTextLayout = if (default.has(15)) null else onTextLayout,
                style = if (default.has(16)) LocalTextStyle.current else style!!,
            )
        }

        /** The same Text called from a composable with the leading parameters in their older order. */
        @Composable
        fun b(
            text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified,
            fontSize: TextUnit = TextUnit.Unspecified, fontStyle: FontStyle? = null, fontWeight: FontWeight? = null,
        ) = Text(text = text, modifier = modifier, color = color, fontSize = fontSize, fontStyle = fontStyle, fontWeight = fontWeight)
    }

    /** material3 IconKt: b = Icon(ImageVector, ...) */
    object IconKt {
        @JvmStatic fun b(
            imageVector: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Any?,
            composer: Composer, changed: Int, default: Int,
        ) = compose(composer) {
            Icon(
                imageVector,
                contentDescription,
                if (default.has(2)) Modifier else modifier!!,
                if (default.has(3)) LocalContentColor.current else color(tint),
            )
        }
    }

    /** material3 ButtonKt: a = Button */
    object ButtonKt {
        @JvmStatic fun a(
            onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?,
            elevation: ButtonElevation?, border: BorderStroke?, contentPadding: PaddingValues?,
            interactionSource: MutableInteractionSource?, content: @Composable RowScope.() -> Unit,
            composer: Composer, changed: Int, default: Int,
        ) = compose(composer) {
            Button(
                onClick = onClick,
                modifier = if (default.has(1)) Modifier else modifier!!,
                enabled = if (default.has(2)) true else enabled,
                shape = if (default.has(3)) androidx.compose.material3.ButtonDefaults.shape else shape!!,
                colors = if (default.has(4)) androidx.compose.material3.ButtonDefaults.buttonColors() else colors!!,
                elevation = if (default.has(5)) androidx.compose.material3.ButtonDefaults.buttonElevation() else elevation,
                border = if (default.has(6)) null else border,
                contentPadding = if (default.has(7)) androidx.compose.material3.ButtonDefaults.ContentPadding else contentPadding!!,
                interactionSource = if (default.has(8)) null else interactionSource,
                content = content,
            )
        }
    }

    /** material3 ButtonDefaults: a = the object, o = its stability flags, b = buttonColors */
    object ButtonDefaults {
        val a get() = this
        const val o = 0

        fun b(
            containerColor: Any?, contentColor: Any?, disabledContainerColor: Any?, disabledContentColor: Any?,
            composer: Composer, changed: Int, default: Int,
        ): ButtonColors = composeValue(composer) {
            val colors = androidx.compose.material3.ButtonDefaults.buttonColors()
            androidx.compose.material3.ButtonDefaults.buttonColors(
                if (default.has(0)) colors.containerColor else color(containerColor),
                if (default.has(1)) colors.contentColor else color(contentColor),
                if (default.has(2)) colors.disabledContainerColor else color(disabledContainerColor),
                if (default.has(3)) colors.disabledContentColor else color(disabledContentColor),
            )
        }
    }

    /** material3 CardKt: a = Card (content is the compiled lambda: ColumnScope, Composer, Int) */
    object CardKt {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic fun a(
            modifier: Modifier?, shape: Shape?, colors: CardColors?, elevation: CardElevation?, border: BorderStroke?,
            content: Any, composer: Composer, changed: Int, default: Int,
        ) = compose(composer) {
            Card(
                modifier = if (default.has(0)) Modifier else modifier!!,
                shape = if (default.has(1)) androidx.compose.material3.CardDefaults.shape else shape!!,
                colors = if (default.has(2)) androidx.compose.material3.CardDefaults.cardColors() else colors!!,
                elevation = if (default.has(3)) androidx.compose.material3.CardDefaults.cardElevation() else elevation!!,
                border = if (default.has(4)) null else border,
                content = composable(content),
            )
        }
    }

    /** material3 CardDefaults: a = the object, b = its stability flags and cardColors */
    object CardDefaults {
        val a get() = this
        const val b = 0

        fun b(
            containerColor: Any?, contentColor: Any?, disabledContainerColor: Any?, disabledContentColor: Any?,
            composer: Composer, changed: Int, default: Int,
        ): CardColors = composeValue(composer) {
            val colors = androidx.compose.material3.CardDefaults.cardColors()
            androidx.compose.material3.CardDefaults.cardColors(
                if (default.has(0)) colors.containerColor else color(containerColor),
                if (default.has(1)) colors.contentColor else color(contentColor),
                if (default.has(2)) colors.disabledContainerColor else color(disabledContainerColor),
                if (default.has(3)) colors.disabledContentColor else color(disabledContentColor),
            )
        }
    }

    /** ui-unit TextUnitKt: f = sp */
    object TextUnitKt {
        fun f(value: Int): TextUnit = value.sp
    }

    /** ui-unit Dp: g = its constructor */
    object DpKt {
        fun g(value: Float): Dp = value.dp
    }

    /** foundation-layout PaddingKt: n = padding(all), o = padding(horizontal, vertical), p = the same with defaults,
     *  r = padding(start, top, end, bottom) with defaults; a default bit leaves that side at 0 */
    object PaddingKt {
        fun n(modifier: Modifier, all: Dp) = modifier.padding(all)
        fun o(modifier: Modifier, horizontal: Dp, vertical: Dp) = modifier.padding(horizontal, vertical)
        fun p(modifier: Modifier, horizontal: Any, vertical: Any, default: Int, marker: Any?) =
            modifier.padding(side(horizontal, default, 0), side(vertical, default, 1))
        fun r(modifier: Modifier, start: Any, top: Any, end: Any, bottom: Any, default: Int, marker: Any?) =
            modifier.padding(side(start, default, 0), side(top, default, 1), side(end, default, 2), side(bottom, default, 3))

        private fun side(value: Any, default: Int, bit: Int): Dp =
            if (default.has(bit)) 0.dp else if (value is Dp) value else (value as Float).dp
    }

    /** material3 TabRowDefaults: a = Indicator, d = tabIndicatorOffset, c_4 = its stability flags */
    object TabRowDefaults {
        val a get() = this
        const val c_4 = 0

        fun d(modifier: Modifier, currentTabPosition: TabPosition) =
            with(androidx.compose.material3.TabRowDefaults) { modifier.tabIndicatorOffset(currentTabPosition) }

        @Suppress("DEPRECATION")
        fun a(modifier: Modifier?, height: Float, color: Color, composer: Composer, changed: Int, default: Int) = compose(composer) {
            if (default.has(1)) androidx.compose.material3.TabRowDefaults.Indicator(modifier!!, color = color)
            else androidx.compose.material3.TabRowDefaults.Indicator(modifier!!, height.dp, color)
        }
    }

    /** foundation-layout SizeKt: o = size, s = width, i = height (a Dp is a float on the JVM) */
    object SizeKt {
        @JvmStatic fun o(modifier: Modifier, size: Float) = modifier.size(size.dp)
        @JvmStatic fun s(modifier: Modifier, width: Float) = modifier.width(width.dp)
        @JvmStatic fun i(modifier: Modifier, height: Float) = modifier.height(height.dp)
        @JvmStatic fun h(modifier: Modifier, fraction: Float, default: Int, marker: Any?) =
            if (default.has(0)) modifier.fillMaxWidth() else modifier.fillMaxWidth(fraction)
    }

    private fun Int.has(bit: Int) = this and (1 shl bit) != 0

    /** A colour as Kotlin passes it (Color) or as Java does (its bits in a Long). */
    private fun color(value: Any?): Color = if (value is Color) value else Color((value as Long).toULong())

    /** A TextUnit as Kotlin passes it, or packed in a Long as Java does (unit type in the high word). */
    private fun textUnit(value: Any?): TextUnit {
        if (value is TextUnit) return value
        val packed = value as Long
        val number = Float.fromBits(packed.toInt())
        return when (packed and 0xFF00000000L) {
            0x100000000L -> number.sp
            0x200000000L -> number.em
            else -> TextUnit.Unspecified
        }
    }

    /** A TextOverflow as Kotlin passes it, or its int as Java does. */
    private fun textOverflow(value: Any?): TextOverflow = when (value) {
        is TextOverflow -> value
        2 -> TextOverflow.Ellipsis
        3 -> TextOverflow.Visible
        4 -> TextOverflow.StartEllipsis
        5 -> TextOverflow.MiddleEllipsis
        else -> TextOverflow.Clip
    }

    /**
     * A compiled composable lambda as the composable type the library takes. An `as` to a function type
     * would check its arity, and a ComposableLambda answers the first one it implements (2), so the cast
     * stays unchecked here.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> composable(content: Any): T = content as T

    /** Runs [content] in the composition of [composer] and hands back what it returned. */
    @Suppress("UNCHECKED_CAST")
    private fun <R> composeValue(composer: Composer, content: @Composable () -> R): R {
        var result: Any? = null
        compose(composer) { result = content() }
        return result as R
    }

    /** Runs [content] in the composition of [composer], as a call from compiled code would. */
    @Suppress("UNCHECKED_CAST")
    private fun compose(composer: Composer, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}

// Composer, ComposerKt, Color, FontStyle and Dp as UserNameContent names them
internal fun Composer.getSkipping(): Boolean = skipping
internal fun ComposeCompat.ComposerKt.isTraceInProgress(): Boolean = androidx.compose.runtime.isTraceInProgress()
internal fun ComposeCompat.ComposerKt.traceEventStart(key: Int, dirty1: Int, dirty2: Int, info: String) =
    androidx.compose.runtime.traceEventStart(key, dirty1, dirty2, info)
internal fun ComposeCompat.ComposerKt.traceEventEnd() = androidx.compose.runtime.traceEventEnd()
internal fun Color.Companion.e() = LightGray
internal fun FontStyle.Companion.a(): Int = Italic.value
internal fun FontStyle.Companion.c(value: Int) = FontStyle(value)
internal fun Dp.Companion.g(value: Int): Dp = value.dp
