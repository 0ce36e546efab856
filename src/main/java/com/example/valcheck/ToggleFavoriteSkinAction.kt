/*
 * Suspend action that toggles one skin's favourite state through the repository; the repository's
 * Boolean result is not passed on.
 */
package com.example.valcheck

import kotlinx.coroutines.CoroutineScope

internal class ToggleFavoriteSkinAction(
    private val repository: ValCheckRepository,
    private val skinId: String,
    private val skinName: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        repository.toggleFavoriteSkin(skinId, skinName)
    }
}
