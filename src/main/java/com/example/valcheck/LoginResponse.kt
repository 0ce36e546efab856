/*
 * Gson-parsed login reply; token, user_id and message are nullable, and message defaults to null.
 */
package com.example.valcheck

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    val status: String,
    val token: String?,
    @SerializedName("user_id")
    val userId: String?,
    val message: String? = null
)
