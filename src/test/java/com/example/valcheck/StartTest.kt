package com.example.valcheck

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val rule = createComposeRule()

    // J23: the chosen mode reaches the material scheme and the colour roles the screens read.
    @Test
    fun themeModeSwitchesThePaletteTheScreensRead() {
        var mode by mutableStateOf(ThemeMode.DARK)
        var schemeBackground = Color.Unspecified
        rule.setContent {
            val content: @Composable () -> Unit = {
                schemeBackground = MaterialTheme.colorScheme.background
                Text("themed")
            }
            @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
            ProvideTheme(mode, content as (Composer, Int) -> Unit, currentComposer, 0, 0)
        }
        rule.onNodeWithText("themed").assertExists()
        assertEquals(Color(0xFF000000), schemeBackground)
        assertEquals(schemeBackground, ThemeColors.getPrimary())
        assertEquals(Color(0xFFFFFFFF), TextPrimary)
        val darkAccent = AccentColor

        mode = ThemeMode.LIGHT
        rule.waitForIdle()
        assertEquals(Color(0xFFF2F4F7), schemeBackground)
        assertEquals(schemeBackground, DarkBackground)
        assertEquals(Color(0xFF000000), AppTheme.outline)
        assertNotEquals(darkAccent, ThemeColors.onSurface)
    }
}
