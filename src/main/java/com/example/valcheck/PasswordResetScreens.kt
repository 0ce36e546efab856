/*
 * Builds the sign-in screen and a two-step password reset dialog with Jetpack Compose. LoginForm
 * keeps its field, loading and error values in remembered state and calls repository.login in a
 * coroutine tied to the composition. Success is reported through onLoginSuccess with the entered
 * username. Its reset link sets a flag that shows ResetPasswordDialog, whose onDismiss clears that
 * flag again. The dialog keeps its values in MutableState holders instead of plain delegates, so
 * it can hand the same holders to ResetPasswordContinuation and its button and icon helpers, which
 * see any change the screen makes.
 */
package com.example.valcheck

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import kotlinx.coroutines.launch

// Login form and password reset dialog

@Composable
fun ResetPasswordDialog(
    repository: ValCheckRepository,
    onDismiss: () -> Unit
) {
    // State management
    val stepState = remember { mutableIntStateOf(1) } // 1: Username, 2: PIN+New Password
    // Read-only delegate: the dialog never assigns the step here, so moving from 1 to 2 can only
    // happen through stepState, passed to the continuation below.
    val currentStep by stepState
    val usernameState = remember { mutableStateOf("") }
    // Each holder is kept beside its delegate. The composable reads and writes through the
    // delegate, while the raw holder is what gets passed to helper classes.
    var username by usernameState
    val pinState = remember { mutableStateOf("") }
    var pin by pinState
    val newPasswordState = remember { mutableStateOf("") }
    var newPassword by newPasswordState
    val newPasswordVisibleState = remember { mutableStateOf(false) }
    val newPasswordVisible by newPasswordVisibleState
    // Set to true on confirm. Nothing in this composable sets it back to false; only loadingState
    // goes on to the continuation.
    val loadingState = remember { mutableStateOf(false) }
    var isLoading by loadingState
    // Null means no error line is shown. Confirm clears it before each attempt, so an old message
    // never sits beside a new request.
    val errorState = remember { mutableStateOf<String?>(null) }
    var errorMessage by errorState

    // Bound to the dialog's composition, so a request launched here is cancelled if the dialog
    // leaves the tree.
    val coroutineScope = rememberCoroutineScope()
    // Captured during composition because the continuation runs in a coroutine, where
    // CompositionLocals cannot be read.
    val context = LocalContext.current

    // Dismissing by tapping outside or pressing back calls onDismiss directly. No state is reset,
    // but all of it is remembered inside this dialog, so reopening starts again at step 1 with
    // empty fields.
    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = ThemeColors.getSurface(),
        title = {
            Text(
                text = if (currentStep == 1) TextResolver.resolve("", "") else TextResolver.resolve("", ""),
                modifier = Modifier.fillMaxWidth(),
                color = ThemeColors.getOnSurface(),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // Step 1: Username Input Field
                if (currentStep == 1) {
                    // Step 1 shows a hint and a username field only. Unlike LoginForm, whitespace
                    // is not stripped here.
                    Text(
                        text = TextResolver.resolve("", ""),
                        color = ThemeColors.getOutline(),
                        fontSize = 13.sp
                    )
                    // Typed text is stored unchanged in usernameState, which the continuation
                    // receives along with the step.
                    OutlinedTextField(
                        value = username,
                        onValueChange = {
                            username = it
                        },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(TextResolver.resolve("", "")) },
                        colors = createTextFieldColors()
                    )
                } else {
                    // Step 2: PIN Input Field + New Password Field
                    Text(
                        text = TextResolver.resolve("", ""),
                        color = ThemeColors.getLossRed(),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium
                    )
                    // The number keyboard only changes the on-screen keys. Any characters can
                    // still be pasted, so the PIN value is not guaranteed to be digits.
                    OutlinedTextField(
                        value = pin,
                        onValueChange = {
                            pin = it
                        },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(TextResolver.resolve("", "")) },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        colors = createTextFieldColors()
                    )
                    // Visibility is read from newPasswordVisibleState, the same holder given to
                    // NewPasswordToggleButton. A change made through that holder recomposes this
                    // field with or without masking.
                    OutlinedTextField(
                        value = newPassword,
                        onValueChange = {
                            newPassword = it
                        },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(TextResolver.resolve("", "")) },
                        leadingIcon = { Icon(imageVector = Icons.Filled.Lock, contentDescription = null) },
                        trailingIcon = { NewPasswordToggleButton(newPasswordVisibleState).renderButton() },
                        visualTransformation = if (newPasswordVisible) VisualTransformation.None
                        else PasswordVisualTransformation(),
                        colors = createTextFieldColors()
                    )
                }

                // Error message
                errorMessage?.let { error ->
                    Text(
                        text = error,
                        color = ThemeColors.getPrimary(),
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        },
        confirmButton = {
            Button(
                onClick = {
                    isLoading = true
                    errorMessage = null
                    coroutineScope.launch {
                        // All nine state holders are passed to the continuation, together with the
                        // context and onDismiss, so one call can change the step, error, loading
                        // flag and dialog visibility together.
                        ResetPasswordContinuation(
                            repository, stepState, usernameState, errorState, pinState, newPasswordState, context, onDismiss, loadingState
                        ).invoke()
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = !isLoading,
                colors = ButtonDefaults.buttonColors(containerColor = ThemeColors.getPrimary())
            ) {
                // ResetButtonContent gets the loading and step holders so it can base the button
                // label on both values.
                with(ResetButtonContent(loadingState, stepState)) { renderContent() }
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(TextResolver.resolve("", ""))
            }
        }
    )
}

/**
 * Full-screen sign-in column. It validates locally, calls the repository asynchronously, and owns
 * whether the reset dialog is shown.
 */
@Composable
fun LoginForm(
    repository: ValCheckRepository,
    onLoginSuccess: (String) -> Unit,
    onDismiss: () -> Unit
) {
    // Both fields drop every whitespace character on each edit, so "ab c" is stored as "abc".
    // Whitespace can never reach repository.login.
    var username by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    // Kept as a holder because PasswordToggleIcon receives it while the IconButton flips it
    // through the delegate.
    val passwordVisibleState = remember { mutableStateOf(false) }
    var passwordVisible by passwordVisibleState
    // Disables the login button and swaps its label for a spinner while a request is running.
    var loading by remember { mutableStateOf(false) }
    var errorMessage by remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.getBackground())
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = TextResolver.resolve("", ""),
            color = ThemeColors.getPrimary(),
            fontSize = 32.sp,
            style = MaterialTheme.typography.headlineLarge
        )
        Text(
            text = TextResolver.resolve("", ""),
            modifier = Modifier.padding(bottom = 48.dp),
            color = ThemeColors.getOutline(),
            style = MaterialTheme.typography.bodyLarge
        )
        // Single-line field with an outline and fill that use the surface color when unfocused,
        // unlike createTextFieldColors, which the dialog uses.
        OutlinedTextField(
            value = username,
            onValueChange = { username = it.filterNot { c -> c.isWhitespace() } },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(TextResolver.resolve("", "")) },
            leadingIcon = { Icon(imageVector = Icons.Filled.Person, contentDescription = null) },
            singleLine = true,
            shape = RoundedCornerShape(8.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = ThemeColors.getPrimary(),
                unfocusedBorderColor = ThemeColors.getSurface(),
                focusedContainerColor = ThemeColors.getSurface(),
                unfocusedContainerColor = ThemeColors.getSurface(),
                focusedTextColor = ThemeColors.getOnSurface(),
                unfocusedTextColor = ThemeColors.getOnSurface()
            )
        )
        Spacer(modifier = Modifier.height(16.dp))
        OutlinedTextField(
            value = password,
            onValueChange = { password = it.filterNot { c -> c.isWhitespace() } },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(TextResolver.resolve("", "")) },
            leadingIcon = { Icon(imageVector = Icons.Filled.Lock, contentDescription = null) },
            trailingIcon = {
                IconButton(onClick = { passwordVisible = !passwordVisible }) {
                    // The icon reads passwordVisibleState, so it changes with each click that
                    // flips passwordVisible.
                    PasswordToggleIcon(passwordVisibleState).renderPasswordIcon()
                }
            },
            visualTransformation = if (passwordVisible) VisualTransformation.None
            else PasswordVisualTransformation(),
            singleLine = true,
            shape = RoundedCornerShape(8.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = ThemeColors.getPrimary(),
                unfocusedBorderColor = ThemeColors.getSurface(),
                focusedContainerColor = ThemeColors.getSurface(),
                unfocusedContainerColor = ThemeColors.getSurface(),
                focusedTextColor = ThemeColors.getOnSurface(),
                unfocusedTextColor = ThemeColors.getOnSurface()
            )
        )

        // An error line and the spacer take each other's place. The error has 16dp padding above
        // and below instead of a fixed 32dp gap, so the button moves slightly when a message
        // appears.
        if (errorMessage != null) {
            Text(
                text = errorMessage!!,
                modifier = Modifier.padding(vertical = 16.dp),
                color = ThemeColors.getPrimary(),
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium
            )
        } else {
            Spacer(modifier = Modifier.height(32.dp))
        }
        // Because whitespace is already stripped, isNotBlank here works the same as isNotEmpty.
        // For example, a password of only spaces is stored as "" and fails this check.
        Button(
            onClick = {
                if (username.isNotBlank() && password.isNotBlank()) {
                    // Set before launching so the button is disabled at once, which blocks a
                    // second tap from starting a parallel login.
                    loading = true
                    errorMessage = null
                    scope.launch {
                        val result = repository.login(username, password)
                        // Cleared before checking the result, so the button is enabled again on
                        // both success and failure.
                        loading = false
                        // Only a Success of any type argument counts. Every other ApiResult, and
                        // any non-ApiResult value, falls through to the error message.
                        if (result is ApiHandler.ApiResult.Success<*>) {
                            onLoginSuccess(username)
                        } else {
                            // Failure message from the server path, separate from the empty-field
                            // message set in the outer else.
                            errorMessage = TextResolver.resolve("", "")
                        }
                    }
                } else {
                    // Local check failed, so no request is made and loading stays false.
                    errorMessage = TextResolver.resolve("", "")
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            enabled = !loading,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = ThemeColors.getPrimary())
        ) {
            // The spinner is white to stand out on the button's primary-colored fill.
            if (loading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = Color.White
                )
            } else {
                Text(
                    text = TextResolver.resolve("", ""),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }

        // Remembered inside the Column, so the flag lasts only while LoginForm stays in the
        // composition.
        var showResetDialog by remember { mutableStateOf(false) }
        TextButton(onClick = { showResetDialog = true }) {
            Text(TextResolver.resolve("", ""))
        }
        // The dialog appears in its own window, and its onDismiss clears this flag to remove it.
        if (showResetDialog) {
            ResetPasswordDialog(repository = repository, onDismiss = { showResetDialog = false })
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Leaves the form through the caller's onDismiss and does not touch the repository or any
        // field state.
        TextButton(onClick = onDismiss) {
            Text(TextResolver.resolve("", ""))
        }
    }
}

/**
 * Shared colors for the reset dialog's fields: a 30% alpha outline when unfocused and the primary
 * color for focus, label and cursor.
 */
@Composable
fun createTextFieldColors() = OutlinedTextFieldDefaults.colors(
    focusedTextColor = ThemeColors.getOnSurface(),
    unfocusedTextColor = ThemeColors.getOnSurface(),
    focusedBorderColor = ThemeColors.getPrimary(),
    unfocusedBorderColor = ThemeColors.getOutline().copy(alpha = 0.3f),
    focusedLabelColor = ThemeColors.getPrimary(),
    cursorColor = ThemeColors.getPrimary()
)
