/*
 * Puts the crosshair's code on the clipboard, then shows a short toast; copyToClipboard just calls
 * invoke.
 */
package com.example.valcheck

import android.content.Context
import android.widget.Toast
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString

/**
 * Copies the crosshair code to the clipboard and shows a toast.
 */
internal class CopyCrosshairAction(
    private val clipboardManager: ClipboardManager,
    private val crosshair: CrosshairDto,
    private val context: Context
) : Function0<Unit> {
    fun copyToClipboard() = invoke()

    override fun invoke() {
        clipboardManager.setText(AnnotatedString(crosshair.code))
        // The toast text comes from TextResolver, and the toast appears only after setText
        // returns.
        Toast.makeText(
            context,
            TextResolver.resolve("", ""),
            Toast.LENGTH_SHORT
        ).show()
    }

}
