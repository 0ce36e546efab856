package com.example.valcheck

import kotlinx.coroutines.delay

suspend fun RefreshProfileDelay(onRefreshProfile: () -> Unit) {
    delay(7000)
    onRefreshProfile()
}
