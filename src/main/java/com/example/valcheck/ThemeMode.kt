package com.example.valcheck

// Colour theme the user picks in settings; ProvideTheme maps it to a palette.
enum class ThemeMode {
    LIGHT,
    DARK,
    BLUE
}
