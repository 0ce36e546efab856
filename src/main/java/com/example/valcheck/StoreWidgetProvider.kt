/*
 * Widget provider that queues StoreWidgetWorker through WorkManager on system updates and opens
 * MainActivity for one specific broadcast action. Every enqueue goes through updateWidgets, which
 * keeps the last enqueue time in process-wide companion state and skips unforced calls within 30
 * seconds of it.
 */
package com.example.valcheck

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

class StoreWidgetProvider : AppWidgetProvider() {

    companion object {
        @JvmField
        val TAG = TextResolver.resolve("", "")

        private var lastUpdateTime = 0L

        // Throttles refreshes to one per 30 seconds unless forced
        fun updateWidgets(context: Context, force: Boolean = false) {
            val now = System.currentTimeMillis()
            // Example: after an enqueue at 100_000 ms, an unforced call at 120_000 ms sees a
            // 20_000 ms gap and returns. The timestamp starts at 0 in each new process, so the
            // first call there passes.
            if (!force && now - lastUpdateTime < 30_000) return
            lastUpdateTime = now
            val request = OneTimeWorkRequestBuilder<StoreWidgetWorker>().build()
            // REPLACE cancels pending or running work under the same unique name before queuing
            // this request.
            WorkManager.getInstance(context).enqueueUniqueWork(
                TextResolver.resolve("", ""), ExistingWorkPolicy.REPLACE, request
            )
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.action == TextResolver.resolve("bO2vwbWktFHI", "BnlSemPJZ")) {
            Log.d(TAG, TextResolver.resolve("JXBUV4vLmOF","txUUkaWyz"))
            val launchIntent = Intent(context, MainActivity::class.java).apply {
                action = TextResolver.resolve("bO2vwbWktFHI", "BnlSemPJZ")
                putExtra(TextResolver.resolve("WNBd4t", "BnlSemPJZ"), TextResolver.resolve("J9E0yo","txUUkaWyz"))
                // NEW_TASK is needed because a receiver context has no activity task to start
                // into.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            context.startActivity(launchIntent)
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        updateWidgets(context)
    }
}
