/*
 * Drives the sign-in screens through Compose UI tests under Robolectric against the in-process
 * ValCheckServer, then checks each outcome through the form's callbacks and on the server or
 * repository. Each test starts the server, builds a repository with no session and makes its own
 * uniquely named account straight through ApiClient, so tests never share users. It then composes
 * one form and finds fields and buttons by semantics (text input action, Button role) and by
 * position rather than by label. A success shows as a callback firing or a token being set; a
 * mistake shows as one more node carrying the placeholder error text.
 */
package com.example.valcheck

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import java.util.UUID
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.ValCheckServer

@OptIn(androidx.compose.ui.test.ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLooperToast::class])
class SignInTest {
    @get:Rule
    val rule = createComposeRule()

    private lateinit var repository: ValCheckRepository

    @Before
    fun setUp() {
        ValCheckServer.start()
        repository = ValCheckRepository(ApplicationProvider.getApplicationContext())
        // Clears any token left by an earlier test, so the assertions on token reflect only this
        // test.
        repository.logout()
    }

    /**
     * Eight characters of a random UUID after "abc" give an 11-character name, which clears the
     * 3-character minimum and is unique on the shared server.
     */
    private fun newName() = "abc" + UUID.randomUUID().toString().take(8)

    /**
     * Registers through the API rather than the form and fails the test at once if the server
     * refuses; the name is returned so the caller can log in with the given password.
     */
    private fun newUser(password: String = "secret1"): String = newName().also {
        runBlocking { assertTrue(ApiClient.api.register(RegisterRequest(it, password)).isSuccessful) }
    }

    private fun fields() = rule.onAllNodes(hasSetTextAction())

    private fun buttons() = rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))

    /**
     * Index size - 1 picks the last Button-role node; it throws if none is shown.
     */
    private fun lastButton() = buttons().let { it[it.fetchSemanticsNodes().size - 1] }

    private fun registerButton() = lastButton().performScrollTo()

    // The reset dialog's confirm button comes before its dismiss button
    private fun confirmButton() = buttons().let { it[it.fetchSemanticsNodes().size - 2] }

    // Visible error texts are the hidden-string placeholder; count them to see one appear
    private fun placeholderCount() = rule.onAllNodes(hasText(TextResolver.resolve("", ""))).fetchSemanticsNodes().size

    /**
     * Registering a taken name fails, so false means the account exists. True means it did not
     * exist, but the call has now created it.
     */
    private fun canRegister(name: String) = runBlocking { ApiClient.api.register(RegisterRequest(name, "secret1")).isSuccessful }

    @Test
    fun loginStoresTheSessionAndCallsOnLoginSuccess() {
        val name = newUser()
        var loggedIn: String? = null
        rule.setContent { LoginForm(repository, { loggedIn = it }, {}) }
        fields()[0].performTextInput(name)
        fields()[1].performTextInput("secret1")
        // The second Button-role node is the one these tests use to submit the login form.
        buttons()[1].performClick()
        // Login runs asynchronously over the network, so the test waits up to 5 s for the callback
        // instead of asserting right after the click.
        rule.waitUntil(5_000) { loggedIn != null }
        assertEquals(name, loggedIn)
        assertNotNull(repository.token)
    }

    @Test
    fun registerShowsTheEulaAndCallsOnRegistered() {
        val name = newName()
        var registered = false
        rule.setContent { RegisterForm(repository, { registered = true }, {}) }
        fields()[0].performTextInput(name)
        fields()[1].performTextInput("secret1")
        fields()[2].performTextInput("secret1")
        // The EULA link opens the legal dialog, its button closes it
        rule.onAllNodes(hasClickAction() and !SemanticsMatcher.keyIsDefined(SemanticsProperties.Role) and !hasSetTextAction())[0]
            .performScrollTo().performClick()
        rule.onNode(isDialog()).assertExists()
        lastButton().performClick()
        rule.onNode(isDialog()).assertDoesNotExist()
        // onNode fails unless exactly one toggleable node exists; it is ticked before registering,
        // as the mistakes test also does.
        rule.onNode(isToggleable()).performScrollTo().performClick()
        registerButton().performClick()
        rule.waitUntil(5_000) { registered }
        // The name is now taken, which proves the form created the account on the server.
        assertFalse(canRegister(name))
    }

    @Test
    fun resetRequestsAPinThenSetsTheNewPassword() {
        val name = newUser()
        var dismissed = false
        rule.setContent { ResetPasswordDialog(repository) { dismissed = true } }
        fields()[0].performTextInput(name)
        confirmButton().performClick()
        // After the first confirm the dialog shows two fields, the PIN and the new password, so a
        // count of 2 means the PIN was requested.
        rule.waitUntil(5_000) { fields().fetchSemanticsNodes().size == 2 }
        // The PIN is read on the server side; !! fails the test if none was issued for this name.
        fields()[0].performTextInput(ValCheckServer.resetPin(name)!!)
        fields()[1].performTextInput("newpass1")
        confirmButton().performClick()
        rule.waitUntil(5_000) { dismissed }
        // A login with the new password proves the reset reached the server, not just that the
        // dialog closed.
        assertTrue(runBlocking { repository.login(LoginRequest(name, "newpass1")) }.isSuccess)
    }

    @Test
    fun logoutClearsTheSession() {
        val name = newUser()
        assertTrue(runBlocking { repository.login(LoginRequest(name, "secret1")) }.isSuccess)
        rule.setContent { Column { LinkedAccountContent(null, false, {}, { repository.logout() }) } }
        buttons()[0].performClick()
        rule.waitForIdle()
        assertNull(repository.token)
    }

    @Test
    fun mistakesShowAnErrorAndReachNoSuccess() {
        val name = newUser()
        val fresh = newName()
        // Backed by mutableStateOf, so setting it later recomposes the content from RegisterForm
        // to LoginForm within one test.
        var screen by mutableStateOf(0)
        var succeeded = false
        rule.setContent {
            if (screen == 0) RegisterForm(repository, { succeeded = true }, {})
            else LoginForm(repository, { succeeded = true }, {})
        }
        rule.onNode(isToggleable()).performScrollTo().performClick()
        val errors = placeholderCount()

        // Register: passwords that differ, then a name shorter than 3
        fields()[0].performTextInput(fresh)
        fields()[1].performTextInput("secret1")
        fields()[2].performTextInput("secret2")
        registerButton().performClick()
        // Mismatched passwords add exactly one error node.
        assertEquals(errors + 1, placeholderCount())
        fields()[0].performTextReplacement("ab")
        fields()[2].performTextReplacement("secret1")
        registerButton().performClick()
        // Still errors + 1, not + 2: the short-name error takes the place of the mismatch error,
        // so only one error text shows at a time.
        assertEquals(errors + 1, placeholderCount())
        assertFalse(succeeded)
        // The name is still free, so neither attempt reached the server; this call also registers
        // it.
        assertTrue(canRegister(fresh))

        // Login: the server refuses a wrong password
        screen = 1
        // Lets the login form compose before its baseline count is taken.
        rule.waitForIdle()
        val loginErrors = placeholderCount()
        fields()[0].performTextInput(name)
        fields()[1].performTextInput("wrong12")
        buttons()[1].performClick()
        // The refusal comes back from the server asynchronously, so the test waits for the extra
        // error node.
        rule.waitUntil(5_000) { placeholderCount() == loginErrors + 1 }
        assertFalse(succeeded)
        assertNull(repository.token)
    }
}
