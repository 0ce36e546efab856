/*
 * Keeps timeLeftText in step with battlepass.endsAt. The loop never exits by itself and stops only
 * when its coroutine is cancelled, because delay then throws.
 */
package com.example.valcheck

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal class TimeLeftUpdater(
    private val battlepass: BattlepassData,
    private val timeLeftText: MutableState<String>
) {
    // Refreshes the remaining-time text once per second.
    suspend fun runSuspend() {
        while (true) {
            timeLeftText.value = formatTimeLeft(battlepass.endsAt)
            delay(1000L)
        }
    }
}
