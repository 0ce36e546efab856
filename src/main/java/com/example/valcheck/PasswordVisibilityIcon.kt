package com.example.valcheck

import b1.Composer
import b1.MutableState
import v0.f0_2
import y0.n0_2

internal class PasswordVisibilityIcon(
    private val passwordVisible: MutableState<Boolean>
) : (Composer, Int) -> Unit {

    /**
     * Renders the icon of the password field, picked by the current
     * visibility state of the password.
     */
    private fun RenderIcon(composer: Composer) {
        val icon = if (RegisterScreen.isPasswordVisible(passwordVisible))
            f0_2.a(t0.b_2.a.a())
        else
            v0.g0_2.a(t0.b_2.a.a())

        n0_2.b(icon, null, null, AppTheme.surface, composer, 48, 4)
    }

    override fun invoke(composer: Composer, changed: Int) {
        RenderIcon(composer)
    }
}
