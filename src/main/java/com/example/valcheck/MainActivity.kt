package com.example.valcheck

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Launcher activity: hosts the theme and the root nav host (AppNavHost). The store widget and push
 * notifications start it again with CLEAR_TOP; the dashboard reads the intent on resume.
 */
class MainActivity : ComponentActivity() {

    private lateinit var repository: ValCheckRepository
    private var themeMode by mutableStateOf(ThemeMode.BLUE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repository = ValCheckRepository(this)
        val prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
        themeMode = ThemeMode.entries.firstOrNull { it.name == prefs.getString(KEY_THEME_MODE, null) } ?: ThemeMode.BLUE

        // Login, or the dashboard when a session is stored.
        val route = if (repository.isLoggedIn()) TextResolver.resolve("", "") else TextResolver.resolve("", "")

        // Launch-time APK update check: the dialog shows when the server offers a newer version.
        lifecycleScope.launch { repository.checkUpdate().onSuccess { ApkUpdater.checkForUpdate(this@MainActivity, it) } }

        setContent {
            val screen: @Composable () -> Unit = {
                AppNavHost(
                    repository = repository,
                    route = route,
                    themeMode = themeMode,
                    onThemeModeChange = { mode ->
                        themeMode = mode
                        prefs.edit().putString(KEY_THEME_MODE, mode.name).apply()
                    }
                )
            }
            // ProvideTheme takes its content and composer in compiled form.
            @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
            ProvideTheme(themeMode, screen as (Composer, Int) -> Unit, currentComposer, 0, 0)
        }
    }

    // Widget and notification intents (CLEAR_TOP) reach the running activity here.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    private companion object {
        const val PREFS_NAME = "valcheck_settings"
        const val KEY_THEME_MODE = "theme_mode"
    }
}
