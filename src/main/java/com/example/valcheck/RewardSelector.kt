/*
 * Click handler that copies the given reward into the shared selection state when its lowercased
 * name and icon pass the checks below.
 */
package com.example.valcheck

import androidx.compose.runtime.MutableState

internal class RewardSelector(private val reward: BpReward, private val selectedReward: MutableState<BpReward?>) : () -> Unit {
        override fun invoke() {
                val name = reward.name.lowercase()
                // Selectable only with an icon and a name matching none of the excluded markers
                val hasImage = !reward.icon.isNullOrBlank() &&
                    !name.contains(TextResolver.resolve("", "")) &&
                    !name.contains(TextResolver.resolve("", ""))

                // A name containing either of these markers counts as a button and is never
                // selected, even with an icon.
                val isButton = name.contains(TextResolver.resolve("", "")) ||
                    name.contains(TextResolver.resolve("", ""))

                // Otherwise the state is left as it was, so any earlier selection stays.
                if (hasImage && !isButton) {
                    selectedReward.value = reward
                }
        }
    }
