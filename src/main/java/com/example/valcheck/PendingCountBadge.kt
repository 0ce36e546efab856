/*
 * Row-scoped composable lambda that draws the pending count as text.
 */
package com.example.valcheck

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class PendingCountBadge(private val pendingRequestsCount: Int) : @Composable (RowScope) -> kotlin.Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        drawPendingCount(scope, pendingRequestsCount)
    }

    @Composable
    private fun drawPendingCount(scope: RowScope, count: Int) {
        // Counts of 100 and up show the resolved text, while 99 and below, including zero or
        // negatives, print as digits.
        val text = if (count > 99) TextResolver.resolve("", "") else count.toString()
        Text(
            text = text
        )
    }
}
