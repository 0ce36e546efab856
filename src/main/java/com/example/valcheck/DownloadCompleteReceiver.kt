/*
 * Listens for a download-complete broadcast. When the broadcast's long extra matches the stored
 * downloadId, it installs the given file through ApkUpdater and then unregisters itself.
 */
package com.example.valcheck

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import java.io.File

/**
 * BroadcastReceiver для обработки завершения системной загрузки APK
 */
class DownloadCompleteReceiver(
    private val downloadId: Long,
    private val file: File
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra reads as -1, so only a matching real id proceeds.
        val id = intent.getLongExtra(TextResolver.resolve("", ""), -1L)
        if (id == downloadId) {
            ApkUpdater.installApk(context, file)
            // Errors from unregistering are swallowed so install completion never crashes here.
            try { context.unregisterReceiver(this) } catch (_: Exception) {}
        }
    }
}
