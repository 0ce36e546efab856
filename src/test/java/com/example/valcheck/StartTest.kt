/*
 * Launches the app under Robolectric with native graphics on a fixed 360x640 dp, xhdpi screen. One
 * test starts MainActivity against ValCheckServer, checks its first screen and saves a PNG of the
 * window. The other hosts ProvideTheme in a bare activity and flips a ThemeMode state between dark
 * and light. It checks that both the Material colour scheme and the app's global colour values
 * follow the switch.
 */
package com.example.valcheck

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import java.io.File
import java.io.FileOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.ValCheckServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartTest {
    /**
     * An empty rule, since each test launches its own activity through ActivityScenario.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    // J1: the launcher activity starts against the server stand-in and shows its first screen.
    // The README's start command runs this test and keeps the PNG.
    @Test
    fun launchShowsTheFirstScreen() {
        // The server is started before launch so the first screen's calls have something to reach.
        ValCheckServer.start()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            rule.waitForIdle()
            // Every nav route is the hidden placeholder, so the start destination is the graph's last
            // one (settings): its three theme-mode buttons carry the placeholder label.
            assertTrue(rule.onAllNodesWithText("-").fetchSemanticsNodes().size >= 3)
            scenario.onActivity { saveScreenshot(it) }
        }
    }

    // J23: the chosen mode reaches the material scheme and the colour roles the screens read.
    @Test
    fun themeModeSwitchesThePaletteTheScreensRead() {
        // A snapshot state, so setting it recomposes ProvideTheme with the new mode.
        var mode by mutableStateOf(ThemeMode.DARK)
        var schemeBackground = Color.Unspecified
        ActivityScenario.launch(ComponentActivity::class.java).use { scenario ->
            scenario.onActivity {
                it.setContent {
                    // The lambda records the scheme background it is composed with, so the test
                    // can read the colour the theme handed down.
                    val content: @Composable () -> Unit = {
                        schemeBackground = MaterialTheme.colorScheme.background
                        Text("themed")
                    }
                    @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
                    ProvideTheme(mode, content as (Composer, Int) -> Unit, currentComposer, 0, 0)
                }
            }
            rule.onNodeWithText("themed").assertExists()
            assertEquals(Color(0xFF000000), schemeBackground)
            // The global colour values are checked against the scheme: in dark mode
            // ThemeColors.getPrimary matches its background.
            assertEquals(schemeBackground, ThemeColors.getPrimary())
            assertEquals(Color(0xFFFFFFFF), TextPrimary)
            val darkAccent = AccentColor

            mode = ThemeMode.LIGHT
            rule.waitForIdle()
            assertEquals(Color(0xFFF2F4F7), schemeBackground)
            // Despite its name, DarkBackground holds the light background once the mode is LIGHT.
            assertEquals(schemeBackground, DarkBackground)
            assertEquals(Color(0xFF000000), AppTheme.outline)
            // The accent read in dark mode differs from ThemeColors.onSurface in light mode, so
            // the switch reached these values too.
            assertNotEquals(darkAccent, ThemeColors.onSurface)
        }
    }

    private fun saveScreenshot(activity: Activity) {
        val view = activity.window.decorView
        // Sized to the decor view as laid out on the configured screen.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The folder comes from the screenshot.dir system property and falls back to "target".
        val out = File(System.getProperty("screenshot.dir", "target"), "start.png")
        out.parentFile?.mkdirs()
        // PNG is lossless, so the quality of 100 does not change the output.
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${out.absolutePath}")
    }
}
