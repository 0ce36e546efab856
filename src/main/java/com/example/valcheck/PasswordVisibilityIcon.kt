/*
 * Draws the show or hide icon for the main password field. Compose invokes it as a lambda taking a
 * Composer, and the icon is chosen from the password visibility state passed in at construction.
 */
package com.example.valcheck

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.example.valcheck.ComposeCompat.IconKt

internal class PasswordVisibilityIcon(
    private val passwordVisible: MutableState<Boolean>
) : (Composer, Int) -> Unit {

    /**
     * Renders the icon of the password field, picked by the current
     * visibility state of the password.
     */
    private fun RenderIcon(composer: Composer) {
        // Reading the state through the form helper on every render keeps the icon in step with
        // the current visibility toggle.
        val icon = if (RegisterFormState.isPasswordVisible(passwordVisible))
            Icons.Default.Visibility
        else
            Icons.Default.VisibilityOff

        IconKt.Icon(icon, null, null, AppTheme.surface, composer, 48, 4)
    }

    /**
     * Each invocation renders again and does not check the changed flags.
     */
    override fun invoke(composer: Composer, changed: Int) {
        RenderIcon(composer)
    }
}
