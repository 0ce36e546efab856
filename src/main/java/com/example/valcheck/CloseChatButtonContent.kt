/*
 * An icon button labelled "Change Chat" that, when clicked, sets the view model's activeChatWith
 * to null.
 */
package com.example.valcheck

import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class CloseChatButtonContent(private val vm: SocialViewModel) {
    private fun closeChat(viewModel: SocialViewModel) {
        viewModel.activeChatWith = null
    }

    @Composable
    fun renderCloseChatButton() {
        IconButton(onClick = { closeChat(vm) }) {
            Text("Change Chat")
        }
    }
}
