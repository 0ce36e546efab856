package com.example.valcheck

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

// Runs a composable body from a plain (scope, composer, changed) function: the shape in which
// composableLambdaInstance and the lazy lists call the item classes of the social tab.
// The body goes through a () lambda: a composable lambda is checked as a two-argument function
@Suppress("UNCHECKED_CAST")
internal fun <S> runComposable(scope: S, composer: Composer, changed: Int, body: @Composable (S) -> Unit) {
    val content: @Composable () -> Unit = { body(scope) }
    (content as (Composer, Int) -> Unit).invoke(composer, changed)
}
