/*
 * Defines three fixed colour palettes and a theme wrapper that picks one of them from a ThemeMode.
 * When the mode argument is omitted, the wrapper uses BLUE. ProvideTheme stores the chosen palette
 * in the observable paletteState through a remembered effect. It then wraps the content in a
 * Material theme, with the colour scheme from buildColorScheme and the typography from
 * buildTypography. The top-level getters and the AppTheme object read paletteState, so screens
 * that use AppTheme follow the last published palette, which starts as BluePalette.
 */
package com.example.valcheck

import androidx.compose.runtime.Composer
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle

/**
 * Used for ThemeMode.BLUE and for an omitted mode, and it is the starting value of paletteState.
 */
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

/**
 * Used for ThemeMode.DARK, both in ProvideTheme and in the dark branch of buildColorScheme.
 */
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

/**
 * Used for ThemeMode.LIGHT, the only mode built with lightColorScheme.
 */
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

/**
 * Kept outside the palettes, so lossRed stays the same in every mode.
 */
val LossRed = Color(0xFFFF4655)

fun ProvideTheme(
    mode: ThemeMode?,
    content: (Composer, Int) -> Unit,
    composer: Composer,
    changed: Int,
    defaults: Int
) {
    var themeMode = mode
    val restartComposer = composer.startRestartGroup(-1768296926)
    TextResolver.resolve("", "")
    // Bit 0 of defaults marks an omitted mode; it forces the mode flags on here and makes the body
    // substitute ThemeMode.BLUE.
    val modeDefault = defaults and 1
    // Change flags for the recomposition skip check.
    var dirty: Int = if (modeDefault != 0) {
        changed or 6
    } else if ((changed and 6) == 0) {
        (if (restartComposer.changed(themeMode)) 4 else 2) or changed
    } else {
        changed
    }
    // Bit 1 of defaults does the same for content; otherwise the composer compares the content
    // instance to choose between the two content flag values.
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(content)) 32 else 16)
    }
    // The whole body is skipped only when the masked flags equal 18 and the composer allows
    // skipping; the previous theme output is then kept.
    if ((dirty and 0x13) == 18 && restartComposer.skipping) {
        restartComposer.skipToGroupEnd()
    } else {
        if (modeDefault != 0) {
            themeMode = ThemeMode.BLUE
        }
        if (ThemeCalls.isTraceInProgress()) {
            ThemeCalls.traceEventStart(-1768296926, dirty, -1, TextResolver.resolve("", ""))
        }
        // If the default bit is clear and mode is null, this line throws.
        val palette = when (themeMode!!) {
            ThemeMode.LIGHT -> LightPalette
            ThemeMode.DARK -> TrueDarkPalette
            ThemeMode.BLUE -> BluePalette
        }

        // Remembered effect that publishes the selected palette.
        restartComposer.startReplaceGroup(366103814)
        TextResolver.resolve("", "")
        val paletteChanged = restartComposer.changed(palette)
        // The effect lambda is rebuilt only when the palette differs from the last composition or
        // nothing is remembered yet, so repeated compositions with one mode reuse it.
        var effect = restartComposer.rememberedValue()
        if (paletteChanged || effect === Composer.Empty) {
            effect = { paletteState = palette }
            restartComposer.updateRememberedValue(effect)
        }
        @Suppress("UNCHECKED_CAST")
        val applyEffect = effect as () -> Unit
        restartComposer.endReplaceGroup()
        // paletteState is written only through this effect and never directly in the body.
        ThemeCalls.sideEffect(applyEffect, restartComposer, 0)

        // Colours come from themeMode and text styles come from palette, and both resolve to the
        // same palette. The flag argument moves content's flags into place: for example, 0x30 shl
        // 6 is 0xC00, which falls inside the 0x1c00 mask.
        ThemeCalls.materialTheme(
            buildColorScheme(themeMode),
            null,
            buildTypography(palette),
            content,
            restartComposer,
            dirty shl 6 and 0x1c00,
            2
        )
        if (ThemeCalls.isTraceInProgress()) {
            ThemeCalls.traceEventEnd()
        }
    }
    val scope = restartComposer.endRestartGroup()
    if (scope != null) {
        // Captures the mode after defaulting, so a restart passes the resolved value; changed or 1
        // goes through ThemeCalls.updateChangedFlags for the next call.
        val restartMode = themeMode
        scope.updateScope { nextComposer: Composer, _: Int ->
            ProvideTheme(restartMode, content, nextComposer, ThemeCalls.updateChangedFlags(changed or 1), defaults)
        }
    }
}

/**
 * Each getter reads paletteState, so a read during composition is tied to the current palette.
 * getPrimary returns the palette's background, and the getters below return surface, secondary,
 * textSecondary, success, primary and textPrimary in that order.
 */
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

// Colour roles read by the screens (ThemeColors is the same object); they follow the palette
// that ProvideTheme applies. Package-qualified calls reach the getters above.
object AppTheme {
    @JvmStatic val primary: Color get() = com.example.valcheck.getPrimary()
    @JvmStatic val secondary: Color get() = com.example.valcheck.getSecondary()
    @JvmStatic val tertiary: Color get() = com.example.valcheck.getTertiary()
    @get:JvmName("getSurface") @JvmStatic val surface: Color get() = com.example.valcheck.getSurface()
    @JvmStatic val background: Color get() = com.example.valcheck.getBackground()
    @JvmStatic val onSurface: Color get() = com.example.valcheck.getOnSurface()
    @get:JvmName("getOutline") @JvmStatic val outline: Color get() = com.example.valcheck.getOutline()
    /**
     * These aliases resolve through the getters: accent gives palette.primary, secondaryAccent
     * gives palette.secondary, onSurfaceVariant gives palette.textSecondary, and the three button
     * and card names give palette.surface.
     */
    @JvmStatic val accent: Color get() = onSurface
    @JvmStatic val secondaryAccent: Color get() = tertiary
    @JvmStatic val onSurfaceVariant: Color get() = surface
    @JvmStatic val buttonContainer: Color get() = secondary
    @JvmStatic val buttonBackground: Color get() = secondary
    @JvmStatic val cardBackground: Color get() = secondary
    @JvmStatic val lossRed: Color get() = LossRed
}

/**
 * LIGHT gets lightColorScheme. Every other mode gets darkColorScheme, built from BluePalette for
 * BLUE and from TrueDarkPalette otherwise. In both branches onPrimary is white, onBackground and
 * onSurface share textPrimary, and error is one fixed colour.
 */
private fun buildColorScheme(mode: ThemeMode): ColorScheme {
    return when (mode) {
        ThemeMode.LIGHT -> {
            val palette = LightPalette
            val primary = palette.primary
            val onPrimary = Color.White
            val background = palette.background
            val onBackground = palette.textPrimary
            val surface = palette.surface
            val onSurface = palette.textPrimary
            val error = Color(0xFFEF6C7D)
            lightColorScheme(primary = primary, onPrimary = onPrimary, secondary = palette.secondary, background = background, onBackground = onBackground, surface = surface, onSurface = onSurface, error = error)
        }
        else -> {
            val palette = if (mode == ThemeMode.BLUE) BluePalette else TrueDarkPalette
            val primary = palette.primary
            val onPrimary = Color.White
            val background = palette.background
            val onBackground = palette.textPrimary
            val surface = palette.surface
            val onSurface = palette.textPrimary
            val error = Color(0xFFEF6C7D)
            darkColorScheme(primary = primary, onPrimary = onPrimary, secondary = palette.secondary, background = background, onBackground = onBackground, surface = surface, onSurface = onSurface, error = error)
        }
    }
}

/**
 * Only headlineMedium, bodyLarge and labelSmall are set, all in the default family, and the other
 * slots keep Material's defaults. Title and body use textPrimary, while the 11 sp bold label uses
 * textSecondary.
 */
private fun buildTypography(palette: ValPalette): Typography {
    val fontFamilies = FontFamily.Companion
    val titleFamily = fontFamilies.Default
    val fontWeights = FontWeight.Companion
    val titleWeight = fontWeights.ExtraBold
    val titleSize = 24.sp
    val titleSpacing = 1.sp
    val titleColor = palette.textPrimary
    val titleStyle = TextStyle(color = titleColor, fontSize = titleSize, fontWeight = titleWeight, fontFamily = titleFamily, letterSpacing = titleSpacing)

    val bodyFamily = fontFamilies.Default
    val bodyWeight = fontWeights.Normal
    val bodySize = 16.sp
    val bodyColor = palette.textPrimary
    val bodyStyle = TextStyle(color = bodyColor, fontSize = bodySize, fontWeight = bodyWeight, fontFamily = bodyFamily)

    val labelFamily = fontFamilies.Default
    val labelWeight = fontWeights.Bold
    val labelSize = 11.sp
    val labelColor = palette.textSecondary
    val labelStyle = TextStyle(color = labelColor, fontSize = labelSize, fontWeight = labelWeight, fontFamily = labelFamily)

    return Typography(headlineMedium = titleStyle, bodyLarge = bodyStyle, labelSmall = labelStyle)
}
