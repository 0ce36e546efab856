/*
 * Holds a legal text's title and body, draws its clickable link, and stores the chosen text into
 * the dialog state.
 */
package com.example.valcheck

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal data class LegalContent(val title: String, val body: String) {
    override fun toString(): String = "LegalContent(title=$title, body=$body)"
}

// One legal text's link, as the register form draws it; a click opens the text
internal fun showTextAction(text: String, onClick: () -> Unit, composer: Composer, changed: Int) =
    runComposable(Unit, composer, changed) {
        // The whole label is the click target, drawn bold in the accent color.
        Text(text, modifier = Modifier.clickable(onClick = onClick), color = AccentColor, fontSize = 12.sp, fontWeight = FontWeight.Bold)
    }

/**
 * Overwrites whatever text the state held before.
 */
internal fun writeDialogState(state: MutableState<LegalContent?>, value: LegalContent) {
    state.value = value
}
