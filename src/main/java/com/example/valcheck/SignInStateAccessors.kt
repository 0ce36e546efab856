/*
 * Thin wrappers that read or write single Compose state holders for the sign-in and password reset
 * pieces, so callers pass the state object rather than touching value themselves. Any write
 * through them recomposes whatever reads the same state, as every Compose state write does.
 */
package com.example.valcheck

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

// State readers and writers used by the sign-in pieces (login, password reset)

internal fun readUsername(state: MutableState<String>): String = state.value

internal fun readPassword(state: MutableState<String>): String = state.value

internal fun updateLoadingState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

// Writes the login error
internal fun setLoginError(state: MutableState<String?>, value: String) {
    state.value = value
}

/**
 * The step lives in a MutableIntState and is read through intValue, which avoids boxing the Int.
 */
internal fun readStep(state: MutableIntState): Int = state.intValue

internal fun setStep(state: MutableIntState, value: Int) {
    state.intValue = value
}

internal fun readUsernameText(state: MutableState<String>): String = state.value

internal fun readPinField(state: MutableState<String>): String = state.value

internal fun readNewPasswordField(state: MutableState<String>): String = state.value

/**
 * Unlike setLoginError, this accepts null, so a caller can empty the message as well as set one.
 */
internal fun setErrorMessage(state: MutableState<String?>, value: String?) {
    state.value = value
}

internal fun setLoadingFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun isLoading(state: MutableState<Boolean>): Boolean = state.value

internal fun isNewPasswordVisibleFlag(state: MutableState<Boolean>): Boolean = state.value

internal fun setNewPasswordVisibleFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun isPasswordVisible(state: MutableState<Boolean>): Boolean = state.value
