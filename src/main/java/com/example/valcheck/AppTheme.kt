package com.example.valcheck

import b1.Composer
import b1.ComposerKt
import b1.EffectsKt
import b1.RecomposeScopeImplKt
import b1.getValue
import b1.mutableStateOf
import b1.setValue
import d3.FontFamily
import d3.FontWeight
import l3.TextUnitKt
import x1.Color
import y0.ColorScheme
import y0.ColorSchemeKt
import y0.MaterialThemeKt
import y0.Typography
import z2.TextStyle

private val BluePalette = ValPalette(
    primary = Color(0xFF4DA3FF),
    background = Color(0xFF0B1220),
    surface = Color(0xFF13233D),
    textPrimary = Color(0xFFE6F1FF),
    textSecondary = Color(0xFF8DA4C2),
    secondary = Color(0xFF74DBFF),
    success = Color(0xFF43D9C2),
    border = Color(0xFF3B6EE6),
)

private val TrueDarkPalette = ValPalette(
    primary = Color(0xFFFF4655),
    background = Color(0xFF000000),
    surface = Color(0xFF121212),
    textPrimary = Color(0xFFFFFFFF),
    textSecondary = Color(0xFFB0B0B0),
    secondary = Color(0xFFFFFFFF),
    success = Color(0xFF16E5B4),
    border = Color(0xFF1F1F1F),
)

private val LightPalette = ValPalette(
    primary = Color(0xFF1F6FEB),
    background = Color(0xFFF2F4F7),
    surface = Color(0xFFFFFFFF),
    textPrimary = Color(0xFF000000),
    textSecondary = Color(0xFF5E6C84),
    secondary = Color(0xFF2FA6FF),
    success = Color(0xFF1DB0A7),
    border = Color(0xFFE3ECFB),
)

// Palette currently applied by ProvideTheme, read by the color getters below.
private var paletteState by mutableStateOf(BluePalette)

val LossRed = Color(0xFFFF4655)

fun ProvideTheme(
    gk1: ThemeMode?,
    content: (Composer, Int) -> Unit,
    composer: Composer,
    changed: Int,
    defaults: Int
) {
    var themeMode = gk1
    val restartComposer = composer.startRestartGroup(-1768296926)
    TextResolver.resolve("", "")
    val modeDefault = defaults and 1
    // Change flags for the recomposition skip check.
    var dirty: Int = if (modeDefault != 0) {
        changed or 6
    } else if ((changed and 6) == 0) {
        (if (restartComposer.changed(themeMode)) 4 else 2) or changed
    } else {
        changed
    }
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(content)) 32 else 16)
    }
    if ((dirty and 0x13) == 18 && restartComposer.getSkipping()) {
        restartComposer.skipToGroupEnd()
    } else {
        if (modeDefault != 0) {
            themeMode = ThemeMode.BLUE
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1768296926, dirty, -1, TextResolver.resolve("", ""))
        }
        val palette = when (themeMode!!) {
            ThemeMode.LIGHT -> LightPalette
            ThemeMode.DARK -> TrueDarkPalette
            ThemeMode.BLUE -> BluePalette
        }

        // Remembered effect that publishes the selected palette.
        restartComposer.startReplaceGroup(366103814)
        TextResolver.resolve("", "")
        val paletteChanged = restartComposer.changed(palette)
        var effect = restartComposer.rememberedValue()
        if (paletteChanged || effect === Composer.Companion.getEmpty()) {
            effect = { paletteState = palette }
            restartComposer.updateRememberedValue(effect)
        }
        @Suppress("UNCHECKED_CAST")
        val applyEffect = effect as () -> Unit
        restartComposer.endReplaceGroup()
        EffectsKt.g(applyEffect, restartComposer, 0)

        MaterialThemeKt.a(
            buildTypography(themeMode),
            null,
            buildTextStyles(palette),
            content,
            restartComposer,
            dirty shl 6 and 0x1c00,
            2
        )
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
    val scope = restartComposer.endRestartGroup()
    if (scope != null) {
        val restartMode = themeMode
        scope.updateScope { nextComposer: Composer, _: Int ->
            ProvideTheme(restartMode, content, nextComposer, RecomposeScopeImplKt.updateChangedFlags(changed or 1), defaults)
        }
    }
}

fun getPrimary(): Color {
    return paletteState.background
}

fun getSecondary(): Color {
    return paletteState.surface
}

fun getTertiary(): Color {
    return paletteState.secondary
}

fun getSurface(): Color {
    return paletteState.textSecondary
}

fun getBackground(): Color {
    return paletteState.success
}

fun getOnSurface(): Color {
    return paletteState.primary
}

fun getOutline(): Color {
    return paletteState.textPrimary
}

private fun buildTypography(mode: ThemeMode): ColorScheme {
    return when (mode) {
        ThemeMode.LIGHT -> {
            val palette = LightPalette
            val primary = palette.primary
            val onPrimary = Color.Companion.i()
            val background = palette.background
            val onBackground = palette.textPrimary
            val surface = palette.surface
            val onSurface = palette.textPrimary
            val error = Color(0xFFEF6C7D)
            ColorSchemeKt.j(primary, onPrimary, 0L, 0L, 0L, palette.secondary, 0L, 0L, 0L, 0L, 0L, 0L, 0L, background, onBackground, surface, onSurface, 0L, 0L, 0L, 0L, 0L, error, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -4317220, 15, null)
        }
        else -> {
            val palette = if (mode == ThemeMode.BLUE) BluePalette else TrueDarkPalette
            val primary = palette.primary
            val onPrimary = Color.Companion.i()
            val background = palette.background
            val onBackground = palette.textPrimary
            val surface = palette.surface
            val onSurface = palette.textPrimary
            val error = Color(0xFFEF6C7D)
            ColorSchemeKt.e(primary, onPrimary, 0L, 0L, 0L, palette.secondary, 0L, 0L, 0L, 0L, 0L, 0L, 0L, background, onBackground, surface, onSurface, 0L, 0L, 0L, 0L, 0L, error, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -4317220, 15, null)
        }
    }
}

private fun buildTextStyles(pk1: ValPalette): Typography {
    val fontFamilies = FontFamily.Companion
    val titleFamily = fontFamilies.b()
    val fontWeights = FontWeight.Companion
    val titleWeight = fontWeights.c()
    val titleSize = TextUnitKt.f(24)
    val titleSpacing = TextUnitKt.f(1)
    val titleColor = pk1.textPrimary
    val titleStyle = TextStyle(titleColor, titleSize, titleWeight, null, null, titleFamily, null, titleSpacing, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777048, null)

    val bodyFamily = fontFamilies.b()
    val bodyWeight = fontWeights.e()
    val bodySize = TextUnitKt.f(16)
    val bodyColor = pk1.textPrimary
    val bodyStyle = TextStyle(bodyColor, bodySize, bodyWeight, null, null, bodyFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777176, null)

    val labelFamily = fontFamilies.b()
    val labelWeight = fontWeights.b()
    val labelSize = TextUnitKt.f(11)
    val labelColor = pk1.textSecondary
    val labelStyle = TextStyle(labelColor, labelSize, labelWeight, null, null, labelFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777176, null)

    return Typography(null, null, null, null, titleStyle, null, null, null, null, bodyStyle, null, null, null, null, labelStyle, 15855, null)
}
