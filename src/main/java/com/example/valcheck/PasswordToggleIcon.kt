package com.example.valcheck

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import v0.f0_2
import v0.g0_2

//Компонент с иконкой переключения видимости пароля + подсказка contentDescription для доступности
class PasswordToggleIcon(private val passwordVisible: MutableState<Boolean>) {
    @Composable
    fun renderPasswordIcon() {
        val showPassword = isPasswordVisible(passwordVisible)
        val contentDesc = TextResolver.resolve("", "")
        Icon(
            imageVector = if (showPassword) f0_2.a(t0.b_2.a.a()) else g0_2.a(t0.b_2.a.a()),
            contentDescription = contentDesc
        )
    }
}
