/*
 * Performs one login attempt and writes its outcome into Compose state that the caller shares.
 * invoke reads the current username and password states and sends a LoginRequest. It then clears
 * isLoading whatever the result. After that it either hands the token to onLoginSuccess or stores
 * an error text in errorMessage. The class only ever sets isLoading to false, never to true.
 */
package com.example.valcheck

import androidx.compose.runtime.MutableState
import retrofit2.HttpException

//Выполнение попытки входа
class LoginContinuation(
    private val repository:     ValCheckRepository,
    private val username:       MutableState<String>,
    private val password:       MutableState<String>,
    private val isLoading:      MutableState<Boolean>,
    private val onLoginSuccess: (String) -> Unit,
    private val errorMessage:   MutableState<String?>
) {

    //Отправка запроса через репозиторий + обновление состояния загрузки + обработка успешного ответа и исключений
    suspend fun invoke() {
        // The also step runs before onSuccess and onFailure, so the loading flag is already false
        // when the success callback or error state fires.
        repository.login(LoginRequest(readUsername(username), readPassword(password)))
            .also { updateLoadingState(isLoading, false) }
            .onSuccess { response ->
                if (response.status == TextResolver.resolve("", "") && response.token != null) {
                    // Success needs both the expected status text and a non-null token; a matching
                    // status with a null token falls through to the error branch.
                    onLoginSuccess(response.token)
                } else {
                    // The server's own message is shown when present, otherwise a fixed resolved
                    // text.
                    setLoginError(errorMessage, response.message ?: TextResolver.resolve("", ""))
                }
            }
            .onFailure { exception ->
                val fullMessage = exception.toString()
                val rawMessage  = exception.message ?: ""
                var errorText   = ""

                // A 401 is tested first, so it wins over every text match below.
                if (exception is HttpException && exception.code() == 401) {
                    errorText = TextResolver.resolve("", "")
                }
                else if (
                    TextResolver.resolve("", "") in fullMessage
                    || fullMessage.contains(TextResolver.resolve("", ""), ignoreCase = true)
                    || rawMessage.contains(TextResolver.resolve("", ""), ignoreCase = true)
                ) {
                    errorText = TextResolver.resolve("", "")
                } else if (
                    (exception is HttpException && exception.code() == 429)
                    || TextResolver.resolve("", "") in fullMessage
                    || rawMessage.contains(TextResolver.resolve("", ""), ignoreCase = true)
                ) {
                    errorText = TextResolver.resolve("", "")
                } else if (
                    fullMessage.contains(TextResolver.resolve("", ""), ignoreCase = true)
                    || fullMessage.contains(TextResolver.resolve("", ""), ignoreCase = true)
                ) {
                    errorText = TextResolver.resolve("", "")
                } else {
                    // A blank message gets a generic text; a message containing the resolved
                    // marker is replaced; any other message is shown as-is.
                    errorText = when {
                        rawMessage.isBlank()                               -> TextResolver.resolve("", "")
                        rawMessage.contains(TextResolver.resolve("", "")) -> TextResolver.resolve("", "")
                        else                                               -> rawMessage
                    }
                }
                setLoginError(errorMessage, errorText)
            }
    }
}
