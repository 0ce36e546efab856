package com.example.valcheck

import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class ClearButtonContent(private val vm: ChatViewModel) {
    private fun clearViewModel(viewModel: ChatViewModel) {
        viewModel.setActiveChatWith(null)
    }

    @Composable
    fun renderClearButton() {
        IconButton(onClick = { clearViewModel(vm) }) {
            Text("Change Chat")
        }
    }
}
