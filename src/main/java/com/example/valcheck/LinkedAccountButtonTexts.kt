package com.example.valcheck

// Button labels of the linked-account block (hidden like the app's other strings)
object LinkedAccountButtonTexts {
    val BUTTON_UNLINK_RIOT_TEXT: String get() = TextResolver.resolve("", "")
    val BUTTON_LOGOUT_TEXT: String get() = TextResolver.resolve("", "")
}
