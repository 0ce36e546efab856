/*
 * Ends a disposable effect by removing the given observer from the owner's lifecycle, so the
 * observer stops receiving events once the effect is disposed.
 */
package com.example.valcheck

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Disposable effect result for lifecycle observer removal
 */
class ObserverRemover(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
