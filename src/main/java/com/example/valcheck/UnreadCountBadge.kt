/*
 * Row-scoped composable lambda that draws the unread chat count held at construction.
 */
package com.example.valcheck

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class UnreadCountBadge(
    private val unreadChatsCount: Int
) : @Composable (RowScope) -> kotlin.Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        drawUnreadCount(scope)
    }

    @Composable
    private fun drawUnreadCount(scope: RowScope) {
        // Above 99 the resolved text replaces the number, while up to 99 the count prints as
        // digits.
        Text(
            text = if (unreadChatsCount > 99) TextResolver.resolve("", "") else unreadChatsCount.toString()
        )
    }
}
