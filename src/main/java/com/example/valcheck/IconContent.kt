package com.example.valcheck

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object IconContent {
    @Composable
    fun render() {
        val op1 = TextResolver.resolve("", "")
        val op2 = Icon(imageVector = Icons.Default.Menu, contentDescription = op1, tint = Color.White)
    }
}
