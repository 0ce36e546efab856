/*
 * Item content for a lazy grid of friends, written as a function object so it fits where the grid
 * expects a composable (scope, index, composer, changed) lambda. invoke forwards to runComposable,
 * which runs Content with the index. Content looks up the friend by position and lays out the
 * avatar, the name, an online-colored status and two icon buttons. The button handlers are
 * OpenChatAction and UnfriendAction objects, remembered per view model and friend.
 */
package com.example.valcheck

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Holds the friend list and view model shared by every cell of the grid.
 */
class FriendRowContent(
    private val items: List<Friend>,
    private val vm: SocialViewModel
) : (LazyGridItemScope, Int, Composer, Int) -> Unit {

    @Composable
    private fun Content(@Suppress("UNUSED_PARAMETER") scope: LazyGridItemScope, index: Int) {
        // Read by position, so an index past the end of items throws IndexOutOfBoundsException.
        val friend = items[index]

        Row(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            UserAvatar(
                friend.avatar,
                friend.username,
                Modifier.size(42.dp)
            )
            Spacer(Modifier.width(10.dp))
            // The weighted column takes the free width, which keeps the buttons at the end. The
            // row's SpaceBetween then has no spare space to distribute.
            Column(Modifier.weight(1f), Arrangement.Top, Alignment.Start) {
                Text(friend.username, color = Color.White, fontWeight = FontWeight.Bold)
                // The status text is teal when the friend is online and the shared subtitle color
                // otherwise.
                Text(
                    text = friend.status,
                    color = if (friend.isOnline) Color(0xFF16E5B4) else subtitleColor,
                    fontSize = 12.sp
                )
            }

            // remember keys on vm and friend. Because Friend is a data class, an updated friend
            // with identical fields keeps the earlier handler, while any field change builds a new
            // one.
            IconButton(
                onClick = remember(vm, friend) { OpenChatAction(vm, friend) },
                content = ComposableSingletons5.openChatIcon as @Composable () -> Unit
            )

            // Uses the same keying as the chat button, in its own remembered slot.
            IconButton(
                onClick = remember(vm, friend) { UnfriendAction(vm, friend) },
                content = ComposableSingletons5.unfriendIcon as @Composable () -> Unit
            )
        }
    }


    /**
     * runComposable receives everything except the index, which the block captures and passes to
     * Content.
     */
    override fun invoke(p1: LazyGridItemScope, p2: Int, p3: Composer, p4: Int) = runComposable(p1, p3, p4) {
        Content(p1, p2)
    }
}
