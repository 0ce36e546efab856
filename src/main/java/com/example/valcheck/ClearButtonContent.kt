package com.example.valcheck

import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class ClearButtonContent(private val vm: SocialViewModel) {
    private fun clearViewModel(viewModel: SocialViewModel) {
        viewModel.activeChatWith = null
    }

    @Composable
    fun renderClearButton() {
        IconButton(onClick = { clearViewModel(vm) }) {
            Text("Change Chat")
        }
    }
}
