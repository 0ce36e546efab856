/*
 * Runs the registration call as a suspend lambda on a CoroutineScope and updates the shared form
 * state with the result. It reads the username and password states, sends them, clears the loading
 * flag, and then calls the success callback or writes an error message.
 */
package com.example.valcheck

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class RegisterCoroutine(
    private val onRegisterSuccess: () -> Unit,
    private val username: MutableState<String>,
    private val password: MutableState<String>,
    private val isLoading: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>
) : suspend (CoroutineScope) -> Unit {

    /**
     * Sends the registration request, then either reports success or
     * stores an error message derived from the response.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The request uses the username and password values current when the coroutine runs,
            // not when it was created.
            val response = ApiClient.api.register(
                RegisterRequest(
                    RegisterFormState.getUsername(username),
                    RegisterFormState.getPassword(password)
                )
            )
            // Loading is cleared before branching, so both the success path and the error path end
            // with the flag off.
            RegisterFormState.setLoading(isLoading, false)

            if (response.isSuccessful) {
                onRegisterSuccess()
            } else {
                val code = response.code()
                // A missing error body becomes empty. An empty body then skips the text matches
                // and the non-blank branch, so the message is built from the status code.
                val body = response.errorBody()?.string() ?: ""
                // Branches are checked in order and the first match wins. A 429 wins even if the
                // body would match a later entry. Next come 422 or a case-sensitive substring
                // match, then four case-insensitive exact body matches, then any non-blank body
                // shown as is. Otherwise the status code is used, for example a 500 with an empty
                // body.
                val msg: String = when {
                    code == 429 -> TextResolver.resolve("", "")
                    code == 422 || body.contains(
                        TextResolver.resolve("", ""),
                        ignoreCase = false
                    ) -> TextResolver.resolve("", "")
                    body.equals(
                        TextResolver.resolve("", ""),
                        ignoreCase = true
                    ) -> TextResolver.resolve("", "")
                    body.equals(
                        TextResolver.resolve("", ""),
                        ignoreCase = true
                    ) -> TextResolver.resolve("", "")
                    body.equals(
                        TextResolver.resolve("", ""),
                        ignoreCase = true
                    ) -> TextResolver.resolve("", "")
                    body.equals(
                        TextResolver.resolve("", ""),
                        ignoreCase = true
                    ) -> TextResolver.resolve("", "")
                    body.isNotBlank() -> "" + body
                    else -> "" + code + ""
                }
                RegisterFormState.setErrorMessage(errorMessage, msg)
            }
        } catch (e: Exception) {
            RegisterFormState.setLoading(isLoading, false)
            RegisterFormState.setErrorMessage(
                errorMessage,
                TextResolver.resolve("", "")
            )
        }
    }
}
