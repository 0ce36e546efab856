/*
 * Shares a match card and shows a short toast if sharing fails. shareLoading is cleared after
 * either result, once shareMatchCard has returned.
 */
package com.example.valcheck

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class ShareMatchAction(
    private val context: Context,
    private val matchData: Map<String, Any>,
    private val shareLoading: MutableState<Boolean>,
) {
    suspend fun invokeCoroutine(scope: CoroutineScope) {
        val result = shareMatchCard(context, matchData)

        // Only a failed Result shows the toast; success gives no message.
        if (result.isFailure) {
            Toast.makeText(
                context,
                TextResolver.resolve("", ""),
                Toast.LENGTH_SHORT,
            ).show()
        }

        setShareLoading(shareLoading, false)
    }
}
