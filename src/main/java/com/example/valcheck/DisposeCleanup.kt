package com.example.valcheck

import androidx.compose.runtime.DisposableEffectResult

/**
 * Disposable effect result for cleanup
 */
class DisposeCleanup : DisposableEffectResult {
    override fun dispose() {
        ExoPlayerHolder.releasePlayer()
    }
}
