/*
 * Shows the username of the given friend as plain white text, with no other styling.
 */
package com.example.valcheck

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class FriendLabelContent(private val friend: Friend) {
    @Composable
    fun renderFriendLabel() {
        Text(text = friend.username, color = Color.White)
    }
}
