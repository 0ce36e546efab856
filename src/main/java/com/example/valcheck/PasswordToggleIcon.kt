/*
 * Draws the password-visibility icon from shared state. Because the state is read inside a
 * composable, Compose redraws the icon when it changes. The accessibility description stays the
 * same text whether the password is shown or hidden.
 */
package com.example.valcheck

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff

//Компонент с иконкой переключения видимости пароля + подсказка contentDescription для доступности
class PasswordToggleIcon(private val passwordVisible: MutableState<Boolean>) {
    @Composable
    fun renderPasswordIcon() {
        val showPassword = isPasswordVisible(passwordVisible)
        val contentDesc = TextResolver.resolve("", "")
        Icon(
            imageVector = if (showPassword) Icons.Default.Visibility else Icons.Default.VisibilityOff,
            contentDescription = contentDesc
        )
    }
}
