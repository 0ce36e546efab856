package com.example.valcheck

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

// Runs a composable body from a plain (scope, composer, changed) function: the shape in which
// composableLambdaInstance and the lazy lists call the item classes of the social tab
@Suppress("UNCHECKED_CAST")
internal fun <S> runComposable(scope: S, composer: Composer, changed: Int, body: @Composable (S) -> Unit) {
    (body as (S, Composer, Int) -> Unit).invoke(scope, composer, changed)
}
