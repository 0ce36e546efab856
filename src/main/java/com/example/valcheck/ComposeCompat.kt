package com.example.valcheck

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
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

    /** foundation-layout SizeKt: o = size, s = width, i = height (a Dp is a float on the JVM) */
    object SizeKt {
        @JvmStatic fun o(modifier: Modifier, size: Float) = modifier.size(size.dp)
        @JvmStatic fun s(modifier: Modifier, width: Float) = modifier.width(width.dp)
        @JvmStatic fun i(modifier: Modifier, height: Float) = modifier.height(height.dp)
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

    /** Runs [content] in the composition of [composer], as a call from compiled code would. */
    @Suppress("UNCHECKED_CAST")
    private fun compose(composer: Composer, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
