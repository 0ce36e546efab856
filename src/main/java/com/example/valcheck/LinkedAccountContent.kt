/*
 * Renders an account section as a ColumnScope extension, so it must be called inside a Column and
 * its children stack vertically: an id line, an optional unlink button, then a logout button.
 * Clicks are not handled here; they go straight to the caller's onUnlinkRiot and onLogout
 * callbacks.
 */
package com.example.valcheck

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ColumnScope.LinkedAccountContent(profile: UserProfile?, isRiotLinked: Boolean, onUnlinkRiot: () -> Unit, onLogout: () -> Unit) {
    Text(
        text = "" + (profile?.valcheckId ?: TextResolver.resolve("", "")),
        fontSize = 16.sp,
        color = AppTheme.outline,
        fontWeight = FontWeight.Medium
    )
    Spacer(modifier = Modifier.height(16.dp))

    // The unlink button and its 8dp spacer appear only while isRiotLinked is true; otherwise
    // logout sits directly below the 16dp spacer.
    if (isRiotLinked) {
        Button(
            onClick = onUnlinkRiot,
            modifier = Modifier.fillMaxWidth().height(48.dp),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = AppTheme.buttonContainer),
            border = BorderStroke(1.dp, AppTheme.secondaryAccent.copy(alpha = 0.3f))
        ) {
            Text(LinkedAccountButtonTexts.BUTTON_UNLINK_RIOT_TEXT, fontFamily = FontFamily.Monospace)
        }

        Spacer(modifier = Modifier.height(8.dp))
    }

    Button(
        onClick = onLogout,
        enabled = true,
        modifier = Modifier.fillMaxWidth().height(48.dp),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(containerColor = AppTheme.buttonContainer)
    ) {
        Text(LinkedAccountButtonTexts.BUTTON_LOGOUT_TEXT, fontFamily = FontFamily.Monospace)
    }
}
