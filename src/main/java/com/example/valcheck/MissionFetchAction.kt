/*
 * Fetches missions from the repository and writes them to missionResponse only when the call
 * succeeds; a failure leaves the previous value in place.
 */
package com.example.valcheck

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class MissionFetchAction(
    private val repository: ValCheckRepository,
    private val missionResponse: MutableState<MissionResponse?>,
) {
    suspend fun invokeCoroutine(scope: CoroutineScope) {
        val result = repository.getMissions()

        if (result.isSuccess) {
            setMissionResponse(missionResponse, result.getOrNull())
        }
    }
}
