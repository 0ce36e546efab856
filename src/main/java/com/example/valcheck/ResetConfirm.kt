/*
 * Carries a username, pin and new password for a reset confirmation.
 */
package com.example.valcheck

data class ResetConfirm(
    val username: String,
    val pin: String,
    val new_password: String
)
