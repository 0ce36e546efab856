/*
 * Renders an icon button that flips a shared Boolean that controls whether the new password is
 * visible. A click inverts the flag through the helper accessors. The nested icon class reads the
 * same state, so the icon changes on the next recomposition.
 */
package com.example.valcheck

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff

//Кнопка переключения видимости нового пароля
class NewPasswordToggleButton(private val newPasswordVisible: MutableState<Boolean>) {

    //Переключение видимости нового пароля
    private fun toggleVisibility(state: MutableState<Boolean>) {
        // Reads the flag, then writes its inverse, so each click toggles relative to the value
        // current at that moment.
        setNewPasswordVisibleFlag(state, !isNewPasswordVisibleFlag(state))
    }

    @Composable
    fun renderButton() {
        IconButton(
            onClick  = { toggleVisibility(newPasswordVisible) },
            content  = { NewPasswordToggleIcon(newPasswordVisible).renderIcon() }
        )
    }

    //Компонент с иконкой в зависимости от видимости нового пароля
    class NewPasswordToggleIcon(private val newPasswordVisible: MutableState<Boolean>) {
        @Composable
        fun renderIcon() {
            // Visible state shows the Visibility icon and hidden state shows VisibilityOff; the
            // accessibility description is the same text in both states.
            val showPassword = isNewPasswordVisibleFlag(newPasswordVisible)
            Icon(
                imageVector = if (showPassword) Icons.Default.Visibility else Icons.Default.VisibilityOff,
                contentDescription = TextResolver.resolve("", "")
            )
        }
    }
}
