/*
 * Offers an app update, downloads the package file and hands a file to the system installer.
 * checkForUpdate gates on the config's version code and opens a non-cancelable dialog. Confirming
 * it calls downloadApk, which queues a DownloadManager request into the app's external downloads
 * folder, registers a completion receiver for that download id and then opens a progress dialog.
 * That dialog polls DownloadManager every half second on the main looper until the download
 * finishes, fails or disappears. installApk is public and separate, turning a file into a
 * FileProvider URI for an install activity.
 */
package com.example.valcheck

import android.app.AlertDialog
import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import java.io.File

object ApkUpdater {

    /**
     * One fixed file name shared by every download, so each update targets the same path.
     */
    private val APK_NAME = TextResolver.resolve("", "")

    /**
     * The dialog's visibility is the loop's only stop flag, so every end state below must dismiss
     * it or polling continues.
     */
    private fun showProgressDialog(context: Context, downloadManager: DownloadManager, downloadId: Long) {
        val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
            setPadding(50, 50, 50, 50)
            isIndeterminate = false
        }

        val dialog = AlertDialog.Builder(context)
            .setTitle(TextResolver.resolve("", ""))
            .setView(progressBar)
            .setCancelable(false)
            .show()

        // Цикл проверки, пока диалог открыт
        val handler = Handler(Looper.getMainLooper())
        val runnable = object : Runnable {
            override fun run() {
                val query = DownloadManager.Query().setFilterById(downloadId)
                val cursor = downloadManager.query(query)

                if (cursor != null && cursor.moveToFirst()) {
                    // Индексы
                    val downloadedIndex = cursor.getColumnIndexOrThrow(TextResolver.resolve("", ""))
                    val totalIndex = cursor.getColumnIndexOrThrow(TextResolver.resolve("", ""))

                    // Данные
                    val downloaded = cursor.getInt(downloadedIndex)
                    val total = cursor.getInt(totalIndex)
                    val status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))

                    if (total > 0) {
                        // Multiplying by 100L makes the arithmetic Long, so large byte counts
                        // don't overflow Int; for example 512 of 2048 bytes gives 51200 / 2048 =
                        // 25.
                        val progress = (downloaded * 100L / total).toInt()
                        // Обновляем число в окошке
                        if (dialog.isShowing) {
                            progressBar.progress = progress
                        }

                        // Если скачалось на 100%, закрываем окно
                        if (progress >= 100) {
                            cursor.close()
                            if (dialog.isShowing) dialog.dismiss()
                            // Returning here skips both the reschedule and the later close, since
                            // the cursor is already closed.
                            return // Останавливаем цикл
                        }
                    }
                    // A failed download, or a finished one of unknown size, closes the window too
                    if (status == DownloadManager.STATUS_FAILED || status == DownloadManager.STATUS_SUCCESSFUL) dialog.dismiss()
                } else dialog.dismiss() // the download is gone
                cursor?.close()

                // Если окно всё ещё открыто, проверяем снова через полсекунды
                if (dialog.isShowing) {
                    // Not posting again once the dialog is gone ends the loop, so no callback
                    // outlives the window.
                    handler.postDelayed(this, 500)
                }
            }
        }

        // Запускаем цикл
        handler.post(runnable)
    }

    private fun showUpdateDialog(context: Context, config: UpdateConfig) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Доступно обновление ${config.androidVersionName}")
        builder.setMessage(config.androidMessage)
        builder.setCancelable(false)

        builder.setPositiveButton(TextResolver.resolve("", "")) { dialog, which ->
            onUpdateConfirmed(context, config, dialog, which)
        }

        // No listener is set, so declining only closes the dialog and nothing is downloaded.
        builder.setNegativeButton(TextResolver.resolve("", ""), null)
        builder.show()
    }

    /**
     * The dialog and button index are ignored; only the config's android URL is used.
     */
    private fun onUpdateConfirmed(
        context: Context,
        config: UpdateConfig,
        dialog: DialogInterface,
        which: Int
    ) {
        downloadApk(context, config.androidUrl)
    }

    private fun downloadApk(context: Context, url: String) {
        try {
            val manager = context.getSystemService(
                TextResolver.resolve("", "")
            ) as DownloadManager

            val destinationFile = File(
                context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                APK_NAME
            )

            // Removes any earlier copy at the fixed path before the new request is queued.
            if (destinationFile.exists()) {
                destinationFile.delete()
            }

            val request = DownloadManager.Request(Uri.parse(url))
                .setMimeType(TextResolver.resolve("", ""))
                .setDestinationUri(Uri.fromFile(destinationFile))
                .setNotificationVisibility(
                    DownloadManager.Request.VISIBILITY_VISIBLE
                )

            // This id is shared by the receiver and the progress poller, which both look only at
            // this one download.
            val downloadId = manager.enqueue(request)

            val filter = IntentFilter(
                TextResolver.resolve(
                    "",
                    ""
                )
            )
            ContextCompat.registerReceiver(
                context,
                DownloadCompleteReceiver(downloadId, destinationFile),
                filter,
                ContextCompat.RECEIVER_EXPORTED
            )

            showProgressDialog(context, manager, downloadId)

        } catch (e: Exception) {
            // Any failure while setting up is only logged, and no progress dialog appears because
            // showing it is the last step of the try.
            Log.e(TextResolver.resolve("", ""),
                "Ошибка: ${e.message}")
        }
    }

    fun checkForUpdate(context: Context, config: UpdateConfig) {
        // The update dialog appears only when the config's version code is above 17; otherwise
        // nothing happens.
        if (config.androidVersionCode > 17) {
            showUpdateDialog(context, config)
        }
    }

    fun installApk(context: Context, file: File) {
        // The authority is the package name, so a FileProvider must be declared with exactly that
        // authority, or this call throws.
        val uri = FileProvider.getUriForFile(
            context,
            context.packageName,
            file
        )

        val intent = Intent(TextResolver.resolve("", "")).apply {
            setDataAndType(uri, TextResolver.resolve("", ""))
            // Read permission lets the receiving activity open the content URI, and NEW_TASK
            // allows starting it from a context that isn't an Activity.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        context.startActivity(intent)
    }
}
