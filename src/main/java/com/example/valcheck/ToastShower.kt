/*
 * Shows a short toast for a message after first swapping the message for a resolved text.
 */
package com.example.valcheck

import android.widget.Toast

internal class ToastShower(private val context: android.content.Context) : (String) -> Unit {
    override fun invoke(message: String) {
        showToast(message)
    }

    private fun showToast(message: String) {
        // The branches are checked in order, and the first one equal to the message wins. With no
        // match, the else text is shown.
        val msg = when (message) {
            TextResolver.resolve("", "") -> TextResolver.resolve("", "")
            TextResolver.resolve("", "") -> TextResolver.resolve("", "")
            TextResolver.resolve("", "") -> TextResolver.resolve("", "")
            TextResolver.resolve("", "") -> TextResolver.resolve("", "")
            TextResolver.resolve("", "") -> TextResolver.resolve("", "")
            else -> TextResolver.resolve("", "")
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
