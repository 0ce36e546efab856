/*
 * Draws the filled Menu icon in plain white, labelled for accessibility with the string
 * TextResolver.resolve returns.
 */
package com.example.valcheck

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object IconContent {
    @Composable
    fun render() {
        Icon(imageVector = Icons.Default.Menu, contentDescription = TextResolver.resolve("", ""), tint = Color.White)
    }
}
