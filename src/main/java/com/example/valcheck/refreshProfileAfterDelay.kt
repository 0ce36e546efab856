/*
 * Calls onRefreshProfile after 7 s; cancellation during the wait skips it.
 */
package com.example.valcheck

import kotlinx.coroutines.delay

suspend fun refreshProfileAfterDelay(onRefreshProfile: () -> Unit) {
    delay(7000)
    onRefreshProfile()
}
