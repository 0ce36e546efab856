/*
 * Draws one battlepass chapter from a mixed lazy list: its name as a heading, then a rounded card
 * with a RewardRow for each level and thin dividers between rows. A tap on a row runs a
 * RewardSelector, which receives the shared selectedReward state.
 */
package com.example.valcheck

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun renderChapter(items: List<Any>, selectedReward: MutableState<BpReward?>, index: Int) {
        TextResolver.resolve("", "")
        // Throws ClassCastException unless the entry at index is a BpChapter, so only chapter
        // indices may be routed here.
        val chapter = items[index] as BpChapter
        Column(modifier = Modifier.fillMaxWidth()) {
            Text(
                            text = chapter.name,
                            modifier = Modifier
                                .padding(start = 8.dp, bottom = 8.dp),
                            fontWeight = FontWeight.Bold,
                            fontSize = 14.sp,
                            color = ThemeColors.surface 
                        )
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(16.dp))
                                .background(ThemeColors.cardBackground)
                        ) {
                            // remember is called once per level inside the loop; keying it on
                            // levelReward rebuilds the handler when a different reward lands at
                            // the same position.
                            chapter.levels.forEachIndexed { idx, levelReward ->
                                RewardRow(
                                    reward = levelReward,
                                    onClick = remember(levelReward) { RewardSelector(levelReward, selectedReward) }
                                )
                                // Dividers go only between rows: three levels give dividers after
                                // rows 0 and 1, one level gives none, and no levels leave an empty
                                // card.
                                if (idx < chapter.levels.size - 1) {
                                    HorizontalDivider(
                                        modifier = Modifier.padding(horizontal = 16.dp),
                                        thickness = 1.dp,
                                        color = ThemeColors.outline.copy(alpha = 0.05f)
                                    )
                                }
                            }
                        }
        }
}
