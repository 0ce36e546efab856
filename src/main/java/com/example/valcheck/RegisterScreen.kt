/*
 * Draws a scrollable sign-up form with username, password and confirm-password fields, an
 * agreement checkbox and two links that open a text dialog. All form values live in remembered
 * MutableState holders inside RegisterForm, so each edit recomposes the screen. The submit button
 * runs three local checks in a fixed order and puts the first failing message into the error
 * state. When all checks pass, it sets loading, clears the error and launches RegisterCoroutine on
 * the screen's coroutine scope, passing it the state holders themselves so it can read and write
 * them. RegisterFormState wraps reads and writes of such holders.
 */
package com.example.valcheck

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch

/**
 * Top-level private vals are initialised once, when the file's class loads, so both agreement
 * bodies are resolved a single time rather than on every recomposition.
 */
private val REG_EULA_TEXT = TextResolver.resolve("", "")
private val REG_PRIVACY_TEXT = TextResolver.resolve("", "")

/**
 * 注册页面（必须接受 EULA / 隐私政策）
 *
 * 用户必须勾选同意才能注册。
 *
 * 注册前校验：
 *   - 两次密码一致性校验
 *   - 用户名至少 3 位，且前 3 位必须为字母
 */
@Composable
fun RegisterForm(
    repo: ValCheckRepository,
    onRegistered: () -> Unit,
    onBack: () -> Unit
) {
    // ── 基础状态 ──
    val usernameState = remember { mutableStateOf("") }
    // Each `by` delegate reads its holder's current value during composition; writes go through
    // the holder's .value, which triggers recomposition.
    val usernameVal by usernameState
    val passwordState = remember { mutableStateOf("") }
    val passwordVal by passwordState
    val confirmState = remember { mutableStateOf("") }
    val confirmVal by confirmState
    val passwordVisibleState = remember { mutableStateOf(false) }
    val passwordVisibleFlag by passwordVisibleState
    val confirmVisibleState = remember { mutableStateOf(false) }
    val confirmVisibleFlag by confirmVisibleState
    val acceptedState = remember { mutableStateOf(false) }
    val acceptedFlag by acceptedState
    val loadingState = remember { mutableStateOf(false) }
    val loadingFlag by loadingState
    // Null means no error line is drawn; any non-null string is shown under the agreement row.
    val errorState = remember { mutableStateOf<String?>(null) }
    val errorVal by errorState
    // 合规弹窗内容：标题 to 正文，为 null 时不显示
    val legalDialogState = remember { mutableStateOf<Pair<String, String>?>(null) }
    // Title is first and body is second; the dialog below exists only while this is non-null.
    val legalDialogVal by legalDialogState
    val scope = rememberCoroutineScope()
    val scrollState = rememberScrollState()

    // 合规弹窗 - AlertDialog
    if (legalDialogVal != null) {
        // Both the outside-tap dismissal and the confirm button reset the pair to null, which
        // removes the dialog on the next recomposition.
        AlertDialog(
            onDismissRequest = { legalDialogState.value = null },
            confirmButton = {
                TextButton(onClick = { legalDialogState.value = null }) {
                    Text(TextResolver.resolve("", ""))
                }
            },
            title = {
                Text(legalDialogVal!!.first, color = TextPrimary)
            },
            text = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = 400.dp)
                        .verticalScroll(rememberScrollState())
                ) {
                    // The body sits in its own scroll state and is capped at 400dp, so long text
                    // scrolls inside the dialog instead of stretching it.
                    Text(legalDialogVal!!.second, color = TextPrimary, fontSize = 14.sp)
                }
            },
            containerColor = DialogBackground,
            textContentColor = TextPrimary
        )
    }

    // Padding is applied before verticalScroll, so the 24dp inset stays fixed while the content
    // scrolls inside it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ScreenBackground)
            .padding(24.dp)
            .verticalScroll(scrollState),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 返回按钮
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(top = 12.dp)
        ) {
            // Back navigation is left to the caller; the form's state is not touched here.
            IconButton(onClick = onBack) {
                Icon(Icons.Default.ArrowBack, contentDescription = null, tint = TextPrimary)
            }
        }
        Spacer(modifier = Modifier.height(20.dp))

        // Heading and subtitle use resolved text, like every other visible label on this screen.
        Text(TextResolver.resolve("", ""), color = TextPrimary, style = MaterialTheme.typography.headlineMedium)
        Text(
            TextResolver.resolve("", ""),
            modifier = Modifier.padding(bottom = 32.dp),
            color = AccentColor,
            style = MaterialTheme.typography.labelSmall
        )

        // 用户名
        OutlinedTextField(
            value = usernameVal,
            onValueChange = { v -> usernameState.value = v.filter { !it.isWhitespace() } },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            label = { Text(TextResolver.resolve("", "")) },
            leadingIcon = { Icon(Icons.Default.Person, contentDescription = null) },
            shape = RoundedCornerShape(8.dp),
            colors = registerFieldColors()
        )
        // Whitespace is stripped on every keystroke in all three fields, so a pasted "ab c" is
        // stored as "abc" and the later checks never see spaces.
        Spacer(modifier = Modifier.height(16.dp))

        // 密码
        OutlinedTextField(
            value = passwordVal,
            onValueChange = { v -> passwordState.value = v.filter { !it.isWhitespace() } },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            label = { Text(TextResolver.resolve("", "")) },
            leadingIcon = { Icon(Icons.Default.Lock, contentDescription = null) },
            visualTransformation = if (passwordVisibleFlag) VisualTransformation.None else PasswordVisualTransformation(),
            trailingIcon = {
                IconButton(onClick = { passwordVisibleState.value = !passwordVisibleFlag }) {
                    // The icon builder receives the visibility holder itself, while the click
                    // above flips that same holder to toggle the mask.
                    PasswordVisibilityIcon(passwordVisibleState).invoke(currentComposer, 0)
                }
            },
            shape = RoundedCornerShape(8.dp),
            colors = registerFieldColors()
        )
        Spacer(modifier = Modifier.height(16.dp))

        // 确认密码
        OutlinedTextField(
            value = confirmVal,
            onValueChange = { v -> confirmState.value = v.filter { !it.isWhitespace() } },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            label = { Text(TextResolver.resolve("", "")) },
            leadingIcon = { Icon(Icons.Default.Lock, contentDescription = null) },
            visualTransformation = if (confirmVisibleFlag) VisualTransformation.None else PasswordVisualTransformation(),
            trailingIcon = {
                IconButton(onClick = { confirmVisibleState.value = !confirmVisibleFlag }) {
                    // This works like the password field but with a separate flag, so each field
                    // can be unmasked on its own.
                    ConfirmPasswordVisibilityIcon(confirmVisibleState).invoke(currentComposer, 0)
                }
            },
            shape = RoundedCornerShape(8.dp),
            colors = registerFieldColors()
        )
        Spacer(modifier = Modifier.height(24.dp))

        // ── EULA / 隐私条款同意框（硬性勾选）──
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The checked state only gates the submit button: unticking it disables submission,
            // and no check in onClick repeats it.
            Checkbox(
                checked = acceptedFlag,
                onCheckedChange = { acceptedState.value = it },
                colors = CheckboxDefaults.colors(checkedColor = AccentColor)
            )
            Column(modifier = Modifier.padding(start = 8.dp)) {
                Text(TextResolver.resolve("", ""), color = TextSecondary, fontSize = 12.sp)
                Row(modifier = Modifier.padding(top = 2.dp)) {
                    Text(
                        TextResolver.resolve("", ""),
                        modifier = Modifier.clickable {
                            // A tap stores a resolved title paired with the preloaded body, which
                            // makes the dialog at the top of the screen appear.
                            legalDialogState.value = TextResolver.resolve("", "") to REG_EULA_TEXT
                        },
                        color = AccentColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        TextResolver.resolve("", ""),
                        modifier = Modifier.padding(horizontal = 4.dp),
                        color = TextSecondary,
                        fontSize = 12.sp
                    )
                    Text(
                        TextResolver.resolve("", ""),
                        modifier = Modifier.clickable {
                            // This reuses the same dialog state as the agreement link; only the
                            // pair it stores differs.
                            legalDialogState.value = TextResolver.resolve("", "") to REG_PRIVACY_TEXT
                        },
                        color = AccentColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }

        // The `!!` below is only reached inside this non-null branch.
        if (errorVal != null) {
            Text(
                errorVal!!,
                modifier = Modifier.padding(vertical = 16.dp),
                color = AccentColor,
                fontSize = 13.sp
            )
        }
        Spacer(modifier = Modifier.height(24.dp))

        // 注册按钮
        Button(
            onClick = {
                if (passwordState.value != confirmState.value) {
                    // The mismatch check runs first, so a mismatched pair reports this message
                    // even when the username is also invalid. An empty confirm field counts as a
                    // mismatch here, because only username and password are required to enable the
                    // button.
                    errorState.value = TextResolver.resolve("", "")
                } else if (usernameVal.length < 3) {
                    // A length of at least 3 must hold before the next check. Without it, take(3)
                    // on "a1" would look at only two characters.
                    errorState.value = TextResolver.resolve("", "")
                } else if (usernameVal.take(3).any { !it.isLetter() }) {
                    // Only the first three characters are checked. "abc123" passes, while "ab1cd"
                    // fails because its third character is not a letter. isLetter also accepts
                    // non-Latin letters.
                    errorState.value = TextResolver.resolve("", "")
                } else {
                    // Loading is set before the coroutine starts, which disables the button at
                    // once, so a second tap cannot launch a second run.
                    loadingState.value = true
                    // A message left by an earlier failed attempt is cleared before the new run
                    // begins.
                    errorState.value = null
                    scope.launch {
                        // The coroutine gets the holders rather than their values, so it can read
                        // the current input and set loading and error itself. The lambda's
                        // CoroutineScope is passed in as `this`.
                        RegisterCoroutine(onRegistered, usernameState, passwordState, loadingState, errorState).invoke(this)
                    }
                }
            },
            enabled = acceptedFlag && !loadingFlag && usernameVal.isNotBlank() && passwordVal.isNotBlank(),
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = AccentColor, disabledContainerColor = Color.Gray)
        ) {
            // The spinner replaces the label for as long as the loading flag is true.
            if (loadingFlag) {
                CircularProgressIndicator(modifier = Modifier.size(24.dp), color = Color.White)
            } else {
                Text(TextResolver.resolve("", ""), fontWeight = FontWeight.Bold)
            }
        }
    }
}

// 三个输入框共用的配色
@Composable
private fun registerFieldColors() = OutlinedTextFieldDefaults.colors(
    focusedTextColor = TextPrimary,
    unfocusedTextColor = TextPrimary,
    focusedContainerColor = Color.Transparent,
    unfocusedContainerColor = Color.Transparent,
    focusedBorderColor = AccentColor,
    unfocusedBorderColor = TextSecondary.copy(alpha = 0.5f),
    focusedLeadingIconColor = AccentColor,
    unfocusedLeadingIconColor = TextSecondary,
    focusedLabelColor = AccentColor,
    unfocusedLabelColor = TextSecondary
)

// State readers and writers of the register form, used by its coroutine and icons
object RegisterFormState {
    // Returns the holder's current value as a snapshot. Later edits are not reflected in a value
    // already returned.
    fun getUsername(state: MutableState<String>): String = state.value

    fun getPassword(state: MutableState<String>): String = state.value

    // Writing the holder recomposes every reader of the flag, which here means the button's
    // enabled state and its spinner.
    fun setLoading(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    // The parameter is non-null, so this sets a message but cannot clear one back to null.
    fun setErrorMessage(state: MutableState<String?>, value: String) {
        state.value = value
    }

    // Both visibility readers just return their holder's value. The two names are separate only so
    // each call site states which flag it is reading.
    fun isPasswordVisible(state: MutableState<Boolean>): Boolean = state.value

    fun isConfirmVisible(state: MutableState<Boolean>): Boolean = state.value
}
