/*
 * Calls the repository's toggleFavoriteSkin with one skin's id and name, suspending until that
 * call returns.
 */
package com.example.valcheck

import kotlinx.coroutines.CoroutineScope

class SkinSaveCoroutine(
    private val repository: ValCheckRepository,
    private val skinId: String,
    private val skinName: String,
) {
    suspend fun invoke(scope: CoroutineScope) {
        repository.toggleFavoriteSkin(skinId, skinName)
    }
}
