/*
 * Lazy-list item content that shows the string at an index as 28 sp clickable text. A click passes
 * the string unchanged, without colons, to the callback.
 */
package com.example.valcheck

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class TextItem(private val items: List<String>, private val onSelected: (String) -> Unit) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    fun renderText(index: Int) {
        // An index outside items throws during composition.
        val text = items[index]
        // Because padding comes after clickable, the 8 dp margin lies inside the touch area and
        // enlarges it.
        Box(modifier = Modifier.clickable { onSelected(text) }.padding(8.dp), contentAlignment = Alignment.Center) {
            Text(text = text, fontSize = 28.sp)
        }
    }

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        renderText(index)
    }
}
