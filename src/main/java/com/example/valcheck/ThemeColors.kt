/*
 * Gives the screens several names for each AppTheme colour role. ThemeColors is only an alias, so
 * ThemeColors.surface and AppTheme.surface are the same read. Every top-level value here is a
 * getter, so it reads AppTheme again on each access instead of keeping the colour it had when
 * first loaded. The groupings do not follow the role names: main text reads outline, secondary
 * text reads surface, the screen background reads primary and cards read secondary.
 */
package com.example.valcheck

import androidx.compose.ui.graphics.Color

// ThemeColors and the loose colour names below are the AppTheme colour roles under the names
// the screens use.
typealias ThemeColors = AppTheme

// Getter-style calls made from Kotlin (ThemeColors.getSurface(), AppTheme.getOutline(), ...).
fun AppTheme.getPrimary(): Color = primary
fun AppTheme.getTertiary(): Color = tertiary
fun AppTheme.getSurface(): Color = surface
fun AppTheme.getBackground(): Color = background
fun AppTheme.getOnSurface(): Color = onSurface
fun AppTheme.getOutline(): Color = outline
fun AppTheme.getLossRed(): Color = lossRed

// Brand colour.
val Accent: Color get() = AppTheme.onSurface
val AccentColor: Color get() = AppTheme.onSurface
val AppAccent: Color get() = AppTheme.onSurface
val EmphasisColor: Color get() = AppTheme.onSurface
val onSurfaceColor: Color get() = AppTheme.onSurface
val onSurface: Color get() = AppTheme.onSurface
/**
 * Goes through LossRed rather than AppTheme directly, so it follows whatever LossRed resolves to.
 */
val PinkAccent: Color get() = LossRed
val HighlightColor: Color get() = AppTheme.tertiary

// Main text.
val TextPrimary: Color get() = AppTheme.outline
val AppText: Color get() = AppTheme.outline
val HeadingColor: Color get() = AppTheme.outline
val SoftWhite: Color get() = AppTheme.outline
val BadgeTextColor: Color get() = AppTheme.outline
val IconTint: Color get() = AppTheme.outline
val outline: Color get() = AppTheme.outline

// Secondary text.
val TextSecondary: Color get() = AppTheme.surface
val AppMuted: Color get() = AppTheme.surface
val SecondaryTextColor: Color get() = AppTheme.surface
val LabelColor: Color get() = AppTheme.surface
val BodyTextColor: Color get() = AppTheme.surface
val subtitleColor: Color get() = AppTheme.surface
val surface: Color get() = AppTheme.surface

// Screen background.
val DarkBackground: Color get() = AppTheme.primary
val ScreenBackground: Color get() = AppTheme.primary
val AppBackground: Color get() = AppTheme.primary
val primary: Color get() = AppTheme.primary

// Cards, bars and dialogs.
val DarkSurface: Color get() = AppTheme.secondary
/**
 * Cards share the secondary role, which has no get-style accessor above.
 */
val AppSurface: Color get() = AppTheme.secondary
val DialogBackground: Color get() = AppTheme.secondary
val CardBackground: Color get() = AppTheme.secondary
