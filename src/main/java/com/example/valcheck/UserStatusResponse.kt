package com.example.valcheck

import com.google.gson.annotations.SerializedName

// Answer of /user/status; the settings screen reads the linked Telegram account and the avatar
data class UserStatusResponse(
    @SerializedName("telegram_username") val telegramUsername: String? = null,
    val avatar: String? = null
)
