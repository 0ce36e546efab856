package com.example.valcheck

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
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
 * Bridge for the files that call Compose the way compiled code does: they hand over the Composer and
 * the $changed/$default masks themselves. Each member here is named after the library member it
 * forwards to. Kotlin can't hand a Composer to a library composable, so the composable ones
 * run the real call in a composable lambda invoked with that Composer; a default bit set in the mask
 * takes the library's default, as the compiled call did.
 */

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
        @JvmStatic fun isTraceInProgress(): Boolean = androidx.compose.runtime.isTraceInProgress()
        @JvmStatic fun traceEventStart(key: Int, dirty1: Int, dirty2: Int, info: String) =
            androidx.compose.runtime.traceEventStart(key, dirty1, dirty2, info)
        @JvmStatic fun traceEventEnd() = androidx.compose.runtime.traceEventEnd()
    }

    /** androidx.compose.runtime.internal.ComposableLambdaKt */
    object ComposableLambdaKt {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic fun <T> composableLambdaInstance(key: Int, tracked: Boolean, block: Any): T = androidx.compose.runtime.internal.composableLambdaInstance(key, tracked, block) as T
    }

    /** material3 TextKt: Text(String, ...) */
    object TextKt {
        @JvmStatic fun Text(
            text: String, modifier: Modifier?, color: Any?, fontSize: Any?, fontStyle: Any?, fontWeight: FontWeight?,
            fontFamily: FontFamily?, letterSpacing: Any?, textDecoration: TextDecoration?, textAlign: Any?, lineHeight: Any?,
            overflow: Any?, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: ((TextLayoutResult) -> Unit)?,
            style: TextStyle?, composer: Composer, changed: Int, changed1: Int, default: Int,
        ) = composeWith(composer) {
            androidx.compose.material3.Text(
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
        fun Text(
            text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified,
            fontSize: TextUnit = TextUnit.Unspecified, fontStyle: FontStyle? = null, fontWeight: FontWeight? = null,
        ) = androidx.compose.material3.Text(text = text, modifier = modifier, color = color, fontSize = fontSize, fontStyle = fontStyle, fontWeight = fontWeight)
    }

    /** material3 IconKt: Icon(ImageVector, ...) */
    object IconKt {
        @JvmStatic fun Icon(
            imageVector: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Any?,
            composer: Composer, changed: Int, default: Int,
        ) = composeWith(composer) {
            androidx.compose.material3.Icon(
                imageVector,
                contentDescription,
                if (default.has(2)) Modifier else modifier!!,
                if (default.has(3)) LocalContentColor.current else color(tint),
            )
        }
    }

    /** material3 ButtonKt: Button */
    object ButtonKt {
        @JvmStatic fun Button(
            onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?,
            elevation: ButtonElevation?, border: BorderStroke?, contentPadding: PaddingValues?,
            interactionSource: MutableInteractionSource?, content: @Composable RowScope.() -> Unit,
            composer: Composer, changed: Int, default: Int,
        ) = composeWith(composer) {
            androidx.compose.material3.Button(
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

    /** material3 ButtonDefaults: the object, its stability flags and buttonColors */
    object ButtonDefaults {
        val INSTANCE get() = this
        const val stability = 0

        fun buttonColors(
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

    /** material3 CardKt: Card (content is the compiled lambda: ColumnScope, Composer, Int) */
    object CardKt {
        @JvmStatic fun Card(
            modifier: Modifier?, shape: Shape?, colors: CardColors?, elevation: CardElevation?, border: BorderStroke?,
            content: Any, composer: Composer, changed: Int, default: Int,
        ) = composeWith(composer) {
            androidx.compose.material3.Card(
                modifier = if (default.has(0)) Modifier else modifier!!,
                shape = if (default.has(1)) androidx.compose.material3.CardDefaults.shape else shape!!,
                colors = if (default.has(2)) androidx.compose.material3.CardDefaults.cardColors() else colors!!,
                elevation = if (default.has(3)) androidx.compose.material3.CardDefaults.cardElevation() else elevation!!,
                border = if (default.has(4)) null else border,
                content = composableOf(content),
            )
        }
    }

    /** material3 CardDefaults: the object, its stability flags and cardColors */
    object CardDefaults {
        val INSTANCE get() = this
        const val stability = 0

        fun cardColors(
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

    /** ui-unit TextUnitKt: sp */
    object TextUnitKt {
        fun getSp(value: Int): TextUnit = value.sp
    }

    /** foundation-layout PaddingKt: padding(all), padding(horizontal, vertical), the same with defaults,
     *  padding(start, top, end, bottom) with defaults; a default bit leaves that side at 0 */
    object PaddingKt {
        fun padding(modifier: Modifier, all: Dp) = modifier.padding(all)
        fun padding(modifier: Modifier, horizontal: Dp, vertical: Dp) = modifier.padding(horizontal, vertical)
        fun padding(modifier: Modifier, horizontal: Any, vertical: Any, default: Int, marker: Any?) =
            modifier.padding(side(horizontal, default, 0), side(vertical, default, 1))
        fun padding(modifier: Modifier, start: Any, top: Any, end: Any, bottom: Any, default: Int, marker: Any?) =
            modifier.padding(side(start, default, 0), side(top, default, 1), side(end, default, 2), side(bottom, default, 3))

        internal fun side(value: Any, default: Int, bit: Int): Dp =
            if (default.has(bit)) 0.dp else if (value is Dp) value else (value as Float).dp
    }

    /** material3 TabRowDefaults: Indicator, tabIndicatorOffset and its stability flags */
    object TabRowDefaults {
        val INSTANCE get() = this
        const val stability = 0

        fun tabIndicatorOffset(modifier: Modifier, currentTabPosition: TabPosition) =
            with(androidx.compose.material3.TabRowDefaults) { modifier.tabIndicatorOffset(currentTabPosition) }

        @Suppress("DEPRECATION")
        fun Indicator(modifier: Modifier?, height: Float, color: Color, composer: Composer, changed: Int, default: Int) = composeWith(composer) {
            if (default.has(1)) androidx.compose.material3.TabRowDefaults.Indicator(modifier!!, color = color)
            else androidx.compose.material3.TabRowDefaults.Indicator(modifier!!, height.dp, color)
        }
    }

    /** foundation-layout SizeKt: size, width, height (a Dp is a float on the JVM) and fillMaxWidth */
    object SizeKt {
        @JvmStatic fun size(modifier: Modifier, size: Float) = modifier.size(size.dp)
        @JvmStatic fun width(modifier: Modifier, width: Float) = modifier.width(width.dp)
        @JvmStatic fun height(modifier: Modifier, height: Float) = modifier.height(height.dp)
        @JvmStatic fun fillMaxWidth(modifier: Modifier, fraction: Float, default: Int, marker: Any?) =
            if (default.has(0)) modifier.fillMaxWidth() else modifier.fillMaxWidth(fraction)
    }

    private fun Int.has(bit: Int) = this and (1 shl bit) != 0

    /** A colour as Kotlin passes it (Color) or as Java does (its bits in a Long). */
    internal fun color(value: Any?): Color = if (value is Color) value else Color((value as Long).toULong())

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
}

// Color.copy and coil's AsyncImage, for ChromaItemContent
/** Color.copy with its default mask: a set bit keeps that channel of [color]. */
internal fun Color.Companion.copy(color: Color, alpha: Float, red: Float, green: Float, blue: Float, default: Int, marker: Any?) =
    color.copy(
        if (default and 1 != 0) color.alpha else alpha, if (default and 2 != 0) color.red else red,
        if (default and 4 != 0) color.green else green, if (default and 8 != 0) color.blue else blue,
    )

/** coil SingletonAsyncImageKt: AsyncImage(model, contentDescription, modifier, ...); a default bit takes coil's default. */
internal object SingletonAsyncImageKt {
    fun AsyncImage(
        model: Any?, contentDescription: String?, modifier: Modifier?,
        transform: ((coil.compose.AsyncImagePainter.State) -> coil.compose.AsyncImagePainter.State)?,
        onState: ((coil.compose.AsyncImagePainter.State) -> Unit)?, alignment: Alignment?, contentScale: ContentScale?,
        alpha: Float, colorFilter: androidx.compose.ui.graphics.ColorFilter?, filterQuality: Int, clipToBounds: Boolean,
        modelEqualityDelegate: coil.compose.EqualityDelegate?, composer: Composer, changed: Int, changed1: Int, default: Int,
    ) = composeWith(composer) {
        coil.compose.AsyncImage(
            model, contentDescription,
            if (default and 4 != 0) Modifier else modifier!!,
            if (default and 8 != 0) coil.compose.AsyncImagePainter.DefaultTransform else transform!!,
            if (default and 16 != 0) null else onState,
            if (default and 32 != 0) Alignment.Center else alignment!!,
            if (default and 64 != 0) ContentScale.Fit else contentScale!!,
            if (default and 128 != 0) androidx.compose.ui.graphics.DefaultAlpha else alpha,
            if (default and 256 != 0) null else colorFilter,
            if (default and 512 != 0) androidx.compose.ui.graphics.FilterQuality.Low
            else androidx.compose.ui.graphics.FilterQuality.run { listOf(None, Low, Medium, High)[filterQuality] },
            if (default and 1024 != 0) true else clipToBounds,
            if (default and 2048 != 0) coil.compose.DefaultModelEqualityDelegate else modelEqualityDelegate!!,
        )
    }
}

// Bridges for the LFG editor (ProfileEditContent, ProfileFieldsContent)
internal fun ComposeCompat.SizeKt.fillMaxSize(modifier: Modifier, fraction: Float, default: Int, marker: Any?) =
    if (default and 1 != 0) modifier.fillMaxSize() else modifier.fillMaxSize(fraction)

/**
 * A compiled composable lambda (a ComposableLambda) as the composable type a library call takes. An `as` to a
 * function type would check its arity, and a ComposableLambda answers the first one it implements (2), so the
 * cast stays unchecked here.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> composableOf(content: Any?): T = content as T

/** Runs [content] in the composition of [composer], as a call from compiled code would. */
@Suppress("UNCHECKED_CAST")
private fun composeWith(composer: Composer, content: @Composable () -> Unit) = (content as (Composer, Int) -> Unit).invoke(composer, 0)

/** Runs [content] in the composition of [composer] and hands back what it returned. */
@Suppress("UNCHECKED_CAST")
internal fun <R> composeValue(composer: Composer, content: @Composable () -> R): R {
    var result: Any? = null
    composeWith(composer) { result = content() }
    return result as R
}

/** foundation-layout ColumnScope / RowScope: Modifier.weight(weight, fill); default bit 1 leaves fill at true. */
internal object ColumnScopeKt {
    fun weight(scope: ColumnScope, modifier: Modifier, weight: Float, fill: Boolean, default: Int, marker: Any?) =
        with(scope) { modifier.weight(weight, default and 2 != 0 || fill) }
}

internal object RowScopeKt {
    fun weight(scope: RowScope, modifier: Modifier, weight: Float, fill: Boolean, default: Int, marker: Any?) =
        with(scope) { modifier.weight(weight, default and 2 != 0 || fill) }
}

/** foundation-layout SpacerKt: Spacer(modifier) */
internal object SpacerKt {
    fun Spacer(modifier: Modifier, composer: Composer, changed: Int) = composeWith(composer) { androidx.compose.foundation.layout.Spacer(modifier) }
}

/** foundation LazyDslKt: LazyColumn(modifier, state, contentPadding, reverseLayout, verticalArrangement, horizontalAlignment,
 *  flingBehavior, userScrollEnabled, overscrollEffect, content); a default bit takes the library's default. */
internal object LazyDslKt {
    fun LazyColumn(
        modifier: Modifier?, state: androidx.compose.foundation.lazy.LazyListState?, contentPadding: PaddingValues?, reverseLayout: Boolean,
        verticalArrangement: androidx.compose.foundation.layout.Arrangement.Vertical?, horizontalAlignment: Alignment.Horizontal?,
        flingBehavior: androidx.compose.foundation.gestures.FlingBehavior?, userScrollEnabled: Boolean,
        overscrollEffect: androidx.compose.foundation.OverscrollEffect?, content: androidx.compose.foundation.lazy.LazyListScope.() -> Unit,
        composer: Composer, changed: Int, default: Int,
    ) = composeWith(composer) {
        val reverse = default and 8 == 0 && reverseLayout
        androidx.compose.foundation.lazy.LazyColumn(
            modifier = if (default and 1 != 0) Modifier else modifier!!,
            state = if (default and 2 != 0) androidx.compose.foundation.lazy.rememberLazyListState() else state!!,
            contentPadding = if (default and 4 != 0) PaddingValues(0.dp) else contentPadding!!,
            reverseLayout = reverse,
            verticalArrangement = if (default and 16 == 0) verticalArrangement!!
                else if (reverse) androidx.compose.foundation.layout.Arrangement.Bottom else androidx.compose.foundation.layout.Arrangement.Top,
            horizontalAlignment = if (default and 32 != 0) Alignment.Start else horizontalAlignment!!,
            flingBehavior = if (default and 64 != 0) androidx.compose.foundation.gestures.ScrollableDefaults.flingBehavior() else flingBehavior!!,
            userScrollEnabled = default and 128 != 0 || userScrollEnabled,
            overscrollEffect = if (default and 256 != 0) androidx.compose.foundation.rememberOverscrollEffect() else overscrollEffect,
            content = content,
        )
    }
}

/** material3 IconButtonKt: IconButton(onClick, modifier, enabled, colors, interactionSource, content); a default bit takes the library's default. */
internal object IconButtonKt {
    fun IconButton(
        onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, colors: androidx.compose.material3.IconButtonColors?,
        interactionSource: MutableInteractionSource?, content: Any, composer: Composer, changed: Int, default: Int,
    ) = composeWith(composer) {
        androidx.compose.material3.IconButton(
            onClick = onClick,
            modifier = if (default and 2 != 0) Modifier else modifier!!,
            enabled = default and 4 != 0 || enabled,
            colors = if (default and 8 != 0) androidx.compose.material3.IconButtonDefaults.iconButtonColors() else colors!!,
            interactionSource = if (default and 16 != 0) null else interactionSource,
            content = composableOf(content),
        )
    }
}

/** material3 OutlinedTextFieldKt: OutlinedTextField(String, ...) with its 23 parameters; a default bit takes the library's default. */
internal object OutlinedTextFieldKt {
    fun OutlinedTextField(
        value: String, onValueChange: (String) -> Unit, modifier: Modifier?, enabled: Boolean, readOnly: Boolean, textStyle: TextStyle?,
        label: Any?, placeholder: Any?, leadingIcon: Any?, trailingIcon: Any?, prefix: Any?, suffix: Any?, supportingText: Any?,
        isError: Boolean, visualTransformation: androidx.compose.ui.text.input.VisualTransformation?,
        keyboardOptions: androidx.compose.foundation.text.KeyboardOptions?, keyboardActions: androidx.compose.foundation.text.KeyboardActions?,
        singleLine: Boolean, maxLines: Int, minLines: Int, interactionSource: MutableInteractionSource?, shape: Shape?,
        colors: androidx.compose.material3.TextFieldColors?, composer: Composer, changed: Int, changed1: Int, changed2: Int, default: Int,
    ) = composeWith(composer) {
        fun given(bit: Int) = default and (1 shl bit) == 0
        val single = given(17) && singleLine
        androidx.compose.material3.OutlinedTextField(
            value, onValueChange,
            modifier = if (given(2)) modifier!! else Modifier,
            enabled = !given(3) || enabled,
            readOnly = given(4) && readOnly,
            textStyle = if (given(5)) textStyle!! else LocalTextStyle.current,
            label = composableOf(if (given(6)) label else null),
            placeholder = composableOf(if (given(7)) placeholder else null),
            leadingIcon = composableOf(if (given(8)) leadingIcon else null),
            trailingIcon = composableOf(if (given(9)) trailingIcon else null),
            prefix = composableOf(if (given(10)) prefix else null),
            suffix = composableOf(if (given(11)) suffix else null),
            supportingText = composableOf(if (given(12)) supportingText else null),
            isError = given(13) && isError,
            visualTransformation = if (given(14)) visualTransformation!! else androidx.compose.ui.text.input.VisualTransformation.None,
            keyboardOptions = if (given(15)) keyboardOptions!! else androidx.compose.foundation.text.KeyboardOptions.Default,
            keyboardActions = if (given(16)) keyboardActions!! else androidx.compose.foundation.text.KeyboardActions.Default,
            singleLine = single,
            maxLines = if (given(18)) maxLines else if (single) 1 else Int.MAX_VALUE,
            minLines = if (given(19)) minLines else 1,
            interactionSource = if (given(20)) interactionSource else null,
            shape = if (given(21)) shape!! else androidx.compose.material3.OutlinedTextFieldDefaults.shape,
            colors = if (given(22)) colors!! else androidx.compose.material3.OutlinedTextFieldDefaults.colors(),
        )
    }
}

/** foundation LazyListScope: item(key, contentType, content) with its default mask (bit 0 key, bit 1 contentType). */
internal object LazyListScopeKt {
    fun item(scope: androidx.compose.foundation.lazy.LazyListScope, key: Any?, contentType: Any?, content: Any, default: Int, marker: Any?) =
        scope.item(if (default and 1 != 0) null else key, if (default and 2 != 0) null else contentType, composableOf(content))
}

// Bridges for ShopPanelContent
/** The stability flags the compiler gives MaterialTheme ($stable). */
internal val androidx.compose.material3.MaterialTheme.stability: Int get() = 0

/** material3 MaterialTheme: typography, read in the composition of [composer]. */
internal fun androidx.compose.material3.MaterialTheme.getTypography(composer: Composer, changed: Int): androidx.compose.material3.Typography =
    composeValue(composer) { androidx.compose.material3.MaterialTheme.typography }

/** foundation-layout PaddingKt: PaddingValues(horizontal, vertical), PaddingValues(start, top, end, bottom) with defaults
 *  (a set bit leaves that side at 0) */
internal fun ComposeCompat.PaddingKt.PaddingValues(horizontal: Dp, vertical: Dp) = androidx.compose.foundation.layout.PaddingValues(horizontal, vertical)
internal fun ComposeCompat.PaddingKt.PaddingValues(start: Any, top: Any, end: Any, bottom: Any, default: Int, marker: Any?): PaddingValues {
    return androidx.compose.foundation.layout.PaddingValues(side(start, default, 0), side(top, default, 1), side(end, default, 2), side(bottom, default, 3))
}

/**
 * composableLambdaInstance for a block written as a @Composable lambda (ComposableSingletons2): the compiler has made
 * that block a ComposableLambda already, and wrapped once more it would fail the arity check of a call with a scope
 * (a ComposableLambda answers 2, the first function type it implements), so it is taken as it is.
 */
internal fun composableLambdaOf(key: Int, tracked: Boolean, block: Any): androidx.compose.runtime.internal.ComposableLambda =
    block as? androidx.compose.runtime.internal.ComposableLambda ?: composableLambdaInstance(key, tracked, block)

/** ui-graphics ColorKt: Color(argb) */
internal object ColorKt {
    fun Color(value: Long): Color = androidx.compose.ui.graphics.Color(value)
}

/** runtime Updater: set with an object / an int value */
internal object Updater {
    fun set(composer: Composer, value: Any?, block: (Any?, Any?) -> Unit) = updaterSet<Any?, Any?>(composer, value) { block(this, it) }
    fun set(composer: Composer, value: Int, block: (Any?, Any?) -> Unit) = updaterSet<Any?, Int>(composer, value) { block(this, it) }
}

/** ui ComposeUiNode: Companion = the node's constructor and setters (ComposeCalls.UiNode) */
internal object ComposeUiNode {
    val Companion: ComposeCalls.UiNode get() = ComposeCalls.UiNode.INSTANCE
}

/** foundation LazyGridDslKt: LazyVerticalGrid(columns, modifier, state, contentPadding, reverseLayout, verticalArrangement,
 *  horizontalArrangement, flingBehavior, userScrollEnabled, overscrollEffect, content); a default bit takes the library's default. */
internal object LazyGridDslKt {
    fun LazyVerticalGrid(
        columns: androidx.compose.foundation.lazy.grid.GridCells, modifier: Modifier?, state: androidx.compose.foundation.lazy.grid.LazyGridState?,
        contentPadding: PaddingValues?, reverseLayout: Boolean, verticalArrangement: androidx.compose.foundation.layout.Arrangement.Vertical?,
        horizontalArrangement: androidx.compose.foundation.layout.Arrangement.Horizontal?, flingBehavior: androidx.compose.foundation.gestures.FlingBehavior?,
        userScrollEnabled: Boolean, overscrollEffect: androidx.compose.foundation.OverscrollEffect?,
        content: androidx.compose.foundation.lazy.grid.LazyGridScope.() -> Unit, composer: Composer, changed: Int, changed1: Int, default: Int,
    ) = composeWith(composer) {
        val reverse = default and 16 == 0 && reverseLayout
        androidx.compose.foundation.lazy.grid.LazyVerticalGrid(
            columns = columns,
            modifier = if (default and 2 != 0) Modifier else modifier!!,
            state = if (default and 4 != 0) androidx.compose.foundation.lazy.grid.rememberLazyGridState() else state!!,
            contentPadding = if (default and 8 != 0) PaddingValues(0.dp) else contentPadding!!,
            reverseLayout = reverse,
            verticalArrangement = if (default and 32 == 0) verticalArrangement!!
                else if (reverse) androidx.compose.foundation.layout.Arrangement.Bottom else androidx.compose.foundation.layout.Arrangement.Top,
            horizontalArrangement = if (default and 64 != 0) androidx.compose.foundation.layout.Arrangement.Start else horizontalArrangement!!,
            flingBehavior = if (default and 128 != 0) androidx.compose.foundation.gestures.ScrollableDefaults.flingBehavior() else flingBehavior!!,
            userScrollEnabled = default and 256 != 0 || userScrollEnabled,
            overscrollEffect = if (default and 512 != 0) androidx.compose.foundation.rememberOverscrollEffect() else overscrollEffect,
            content = content,
        )
    }
}

/** ui-graphics ColorFilter.Companion: tint(color, blendMode) with its default mask (bit 1 keeps BlendMode.SrcIn). */
internal object ColorFilterCompat {
    object Companion {
        fun tint(companion: androidx.compose.ui.graphics.ColorFilter.Companion, color: Color, blendMode: Any, default: Int, marker: Any?) =
            companion.tint(color, if (default and 2 != 0) androidx.compose.ui.graphics.BlendMode.SrcIn else blendMode as androidx.compose.ui.graphics.BlendMode)
    }
}

// Bridges for BuddyListItem
/** foundation ClickableKt: clickable(enabled, onClickLabel, role, interactionSource, onClick) with its default mask. */
internal object ClickableCompat {
    fun clickable(
        modifier: Modifier, enabled: Boolean, onClickLabel: String?, role: androidx.compose.ui.semantics.Role?,
        interactionSource: androidx.compose.foundation.interaction.MutableInteractionSource?, onClick: () -> Unit, default: Int, marker: Any?,
    ) = modifier.clickable(
        if (default and 1 != 0) true else enabled, if (default and 2 != 0) null else onClickLabel,
        if (default and 4 != 0) null else role, if (default and 8 != 0) null else interactionSource, onClick,
    )
}

/** foundation BackgroundKt: background(color, shape) with its default mask (bit 1 keeps RectangleShape). */
internal object BackgroundCompat {
    fun background(modifier: Modifier, color: Color, shape: androidx.compose.ui.graphics.Shape?, default: Int, marker: Any?) =
        modifier.background(color, if (default and 2 != 0) androidx.compose.ui.graphics.RectangleShape else shape!!)
}

/** material3 CheckboxKt: Checkbox(checked, onCheckedChange, modifier, enabled, colors, interactionSource) with its default mask. */
internal object CheckboxKt {
    fun Checkbox(
        checked: Boolean, onCheckedChange: ((Boolean) -> Unit)?, modifier: Modifier?, enabled: Boolean,
        colors: androidx.compose.material3.CheckboxColors?, interactionSource: MutableInteractionSource?, composer: Composer, changed: Int, default: Int,
    ) = composeWith(composer) {
        androidx.compose.material3.Checkbox(
            checked, onCheckedChange, if (default and 4 != 0) Modifier else modifier!!, default and 8 != 0 || enabled,
            if (default and 16 != 0) androidx.compose.material3.CheckboxDefaults.colors() else colors!!,
            if (default and 32 != 0) null else interactionSource,
        )
    }
}

/** material3 CheckboxDefaults: the object, its stability flags and colors(checked, unchecked, checkmark, disabled...) with its default mask. */
internal object CheckboxDefaultsCompat {
    val INSTANCE get() = this
    const val stability = 0

    fun colors(
        checkedColor: Any, uncheckedColor: Any, checkmarkColor: Any, disabledCheckedColor: Any, disabledUncheckedColor: Any,
        disabledIndeterminateColor: Any, composer: Composer, changed: Int, default: Int,
    ): androidx.compose.material3.CheckboxColors = composeValue(composer) {
        val given = androidx.compose.material3.CheckboxDefaults.colors()
        fun pick(value: Any, bit: Int, fallback: Color) = if (default and (1 shl bit) != 0) fallback else ComposeCompat.color(value)
        androidx.compose.material3.CheckboxDefaults.colors(
            pick(checkedColor, 0, given.checkedBoxColor), pick(uncheckedColor, 1, given.uncheckedBorderColor),
            pick(checkmarkColor, 2, given.checkedCheckmarkColor), pick(disabledCheckedColor, 3, given.disabledCheckedBoxColor),
            pick(disabledUncheckedColor, 4, given.disabledUncheckedBorderColor), pick(disabledIndeterminateColor, 5, given.disabledIndeterminateBoxColor),
        )
    }
}
