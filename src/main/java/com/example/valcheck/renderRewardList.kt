/*
 * Lists the battle pass chapters in a lazy column inside the given inner padding, with 16 dp
 * content padding and 24 dp between items, then ends with a spacer.
 */
package com.example.valcheck

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun renderRewardList(bpData: BattlepassData, selectedReward: MutableState<BpReward?>, innerPadding: PaddingValues) {
    LazyColumn(
                        modifier = Modifier.fillMaxSize().padding(innerPadding),
                        contentPadding = PaddingValues(16.dp),
                        verticalArrangement = Arrangement.spacedBy(24.dp)
                    ) {
                        val chapters = bpData.chapters
                        // With a null key, rows are tracked by position, so a chapter's per-row
                        // state follows its index, and every row shares the one selection state.
                        items(chapters.size, key = null, contentType = ContentTypeLookup(NoKey, chapters)) { index ->
                            renderChapter(chapters, selectedReward, index)
                        }
                        // The spacer is an item too, so it sits 24 dp below the last chapter and
                        // adds 16 dp before the 16 dp bottom padding, 56 dp in all.
                        item {
                            Spacer(modifier = Modifier.height(16.dp))
                        }
                    }
}
