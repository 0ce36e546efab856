/*
 * Emits a 32dp-tall Spacer as lazy grid item content, taking vertical space without drawing
 * anything; the grid scope is not otherwise used.
 */
package com.example.valcheck

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object SpacerContent {
    @Composable
    fun LazyGridItemScope.render() {
        Spacer(modifier = Modifier.height(32.dp))
    }
}
