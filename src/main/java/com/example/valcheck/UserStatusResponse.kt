package com.example.valcheck

import com.google.gson.annotations.SerializedName

// Answer of /user/status; the settings screen reads whether Telegram is linked
data class UserStatusResponse(
    @SerializedName("telegram_linked") val telegramLinked: Boolean = false
)
