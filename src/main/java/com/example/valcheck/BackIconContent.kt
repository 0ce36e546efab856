/*
 * Draws a filled back-arrow icon tinted with ThemeColors.outline, with the string returned by
 * TextResolver.resolve as its accessibility content description.
 */
package com.example.valcheck

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object BackIconContent {
    @Composable
    fun render() {
        val op1 = TextResolver.resolve("", "")
        val op3 = Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = op1,
            tint = ThemeColors.outline
        )
    }
}
