/*
 * Top app bar for the battlepass view. renderTitle draws the title from bpData,
 * renderDismissButton calls onDismiss, and the bar uses the primary role, which is the
 * screen-background colour in ThemeColors.
 */
package com.example.valcheck

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun renderBattlepassTopBar(bpData: BattlepassData, onDismiss: () -> Unit) {
    TopAppBar(
                title = { renderTitle(bpData) },
                navigationIcon = { renderDismissButton(onDismiss) },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = ThemeColors.primary
                )
            )
}
