/*
 * Supplies a composable that emits no UI; ComposableSingletons2 wraps it as its first lambda.
 */
package com.example.valcheck

import androidx.compose.runtime.Composable

object EmptyContent {
    @Composable
    fun render() {
        // Intentionally renders nothing.
    }
}
