/*
 * Runs one step of a two-step password reset, chosen by the shared step state. Step 1 requests a
 * reset for the username and, on success, moves step to 2. Any other step sends the username, PIN
 * and new password, then shows a long Toast and calls onDismiss on success. Either step stores the
 * exception message in error on failure, and isLoading is cleared afterwards.
 */
package com.example.valcheck

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

//Выполнение шагов восстановления пароля
class ResetPasswordContinuation(
    private val repository:          ValCheckRepository,
    private val step:                MutableIntState,
    private val username:            MutableState<String>,
    private val error:               MutableState<String?>,
    private val pin:                 MutableState<String>,
    private val newPassword:         MutableState<String>,
    private val context:             Context,
    private val onDismiss:           () -> Unit,
    private val isLoading:           MutableState<Boolean>
) {

    //Первый или второй шаг сброс пароля
    suspend fun invoke() {
        // The test is against 1, so a step of 0 or 3 also runs the confirm branch.
        if (readStep(step) != 1) {
            //Второй шаг - проверка PIN и задание нового пароля
            val result = repository.confirmPasswordReset(
                username    = readUsernameText(username),
                pinCode     = readPinField(pin),
                newPassword = readNewPasswordField(newPassword)
            )
            result.onSuccess {
                Toast.makeText(
                    /* context = */  context,
                    /* text = */     TextResolver.resolve("", ""),
                    /* duration = */ Toast.LENGTH_LONG
                ).show()
                // onDismiss runs after the Toast is shown, so the message outlives the closed
                // dialog.
                onDismiss()
            }.onFailure { exception ->
                setErrorMessage(error, exception.message)
            }
        } else {
            //Первый шаг - запрос сброса и переход ко второму шагу
            val result = repository.requestPasswordReset(readUsernameText(username))
            result.onSuccess {
                // Only a successful request advances the step; on failure the step stays at 1 so
                // the user can retry.
                setStep(step, 2)
            }.onFailure { exception ->
                setErrorMessage(error, exception.message)
            }
        }

        //Окончание загрузки
        setLoadingFlag(isLoading, false)
    }
}
