/*
 * Sets up the app's navigation graph, with destinations for a login form, a registration form, a
 * dashboard and a settings screen, all sharing one repository. The start destination comes from
 * the caller's route. The settings destination loads its own linked-account state through the
 * repository. When accounts change there, it bumps a counter that is passed into the dashboard.
 */
package com.example.valcheck

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.launch

/**
 * Root app navigation host.
 */
@Composable
fun AppNavHost(
    repository: ValCheckRepository,
    route: String,
    themeMode: ThemeMode,
    initialDashboardTab: DashboardTab = DashboardTab.Profile,
    onThemeModeChange: (ThemeMode) -> Unit
) {
    // The controller is remembered, so the back stack survives recomposition of this host.
    val navController = rememberNavController()
    var isRiotLinked by remember { mutableStateOf<Boolean?>(null) }
    var riotAccountsLoaded by remember { mutableStateOf(false) }
    // Starts at zero and is only incremented by the settings screen, so each change of accounts
    // hands DashboardContent a new value.
    var refreshTrigger by remember { mutableIntStateOf(0) }
    NavHost(
        navController = navController,
        startDestination = route
    ) {
        composable(TextResolver.resolve("", "")) {
            LoginForm(
                repository,
                { _ ->
                    navController.navigate(TextResolver.resolve("", "")) {
                        // With inclusive set, the popUpTo target and every entry above it leave
                        // the back stack, so Back cannot return to the form.
                        popUpTo(TextResolver.resolve("", "")) { inclusive = true }
                    }
                },
                { navController.navigate(TextResolver.resolve("", "")) }
            )
        }
        composable(TextResolver.resolve("", "")) {
            RegisterForm(
                repository,
                { navController.navigate(TextResolver.resolve("", "")) },
                { navController.popBackStack() }
            )
        }
        composable(TextResolver.resolve("", "")) {
            DashboardContent(
                repository,
                refreshTrigger,
                initialDashboardTab,
                { navController.navigate(TextResolver.resolve("", "")) },
                {
                    // Logout runs before navigating, and the stack is then cleared up to and
                    // including the popUpTo target.
                    repository.logout()
                    navController.navigate(TextResolver.resolve("", "")) {
                        popUpTo(TextResolver.resolve("", "")) { inclusive = true }
                    }
                }
            )
        }
        composable(TextResolver.resolve("", "")) {
            // This scope belongs to the settings destination, so its loads are cancelled once the
            // destination leaves composition.
            val scope = rememberCoroutineScope()
            var isLinked by remember { mutableStateOf<Boolean?>(null) }
            var riotAccounts by remember { mutableStateOf<List<String>>(emptyList()) }
            var settingsProfile by remember { mutableStateOf<ValAccountProfile?>(null) }

            // Reloads the linked-account state shown on the settings screen.
            fun loadSettings() {
                // The three assignments run one after another in a single coroutine, so the screen
                // may briefly show some fields refreshed and others not.
                scope.launch {
                    isLinked = repository.isRiotLinked()
                    riotAccounts = repository.getRiotAccounts()
                    settingsProfile = repository.getSettingsProfile()
                }
            }

            // Keyed on Unit, this runs once when the destination enters composition and is not
            // repeated on recomposition.
            LaunchedEffect(Unit) {
                loadSettings()
            }

            SettingsScreen(
                repository = repository,
                themeMode = themeMode,
                isLinked = isLinked,
                riotAccounts = riotAccounts,
                profile = settingsProfile,
                onThemeModeChange = onThemeModeChange,
                onAccountsChanged = {
                    loadSettings()
                    refreshTrigger++
                },
                onBack = { navController.popBackStack() }
            )
        }
    }
}
