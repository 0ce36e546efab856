/*
 * Shows the season name from the battle pass data as bold 18 sp text in the theme outline color.
 */
package com.example.valcheck

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
internal fun renderTitle(bpData: BattlepassData) {
    Text(
                        text = bpData.seasonName, 
                        fontWeight = FontWeight.Bold, 
                        fontSize = 18.sp, 
                        color = ThemeColors.outline
                    )
}
