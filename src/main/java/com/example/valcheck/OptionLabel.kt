package com.example.valcheck

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import x1.t1_2

internal class OptionLabel(private val option: String) : @Composable () -> kotlin.Unit {
    @Composable
    override fun invoke() {
        Text(
            text = option,
            color = t1_2.b.i()
        )
    }
}
