/*
 * Refreshes the store data through ValCheckRepository and shows it on the home-screen widget built
 * by StoreWidgetProvider. The widget root gets a click broadcast back to StoreWidgetProvider. Up
 * to four skin icons are loaded one after another with Coil, and each is placed in its image slot.
 * The widget is pushed only if at least one image loaded. The work fails if the refresh fails or
 * every image fails.
 */
package com.example.valcheck

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import android.widget.RemoteViews
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import coil.Coil
import coil.request.ImageRequest
import coil.request.SuccessResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StoreWidgetWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {
    override suspend fun doWork() = withContext(Dispatchers.IO) {
        val context = applicationContext
        Log.d(TextResolver.resolve("", ""), TextResolver.resolve("", ""))

        // 저장소 준비
        val repository = ValCheckRepository(context)
        // 상점 정보를 갱신해서 가져오고, 실패하면 작업 실패로 끝냄
        val data = repository.refreshCache(false).getOrNull()
            ?: return@withContext Result.failure()

        // 위젯 레이아웃과 클릭 시 보낼 브로드캐스트 설정
        val views = RemoteViews(context.packageName, R.layout.store_widget)
        val clickIntent = Intent(context, StoreWidgetProvider::class.java).apply { action = S.WIDGET_CLICK_ACTION }
        // A fixed request code of 100 with FLAG_UPDATE_CURRENT makes every run reuse and update
        // the same broadcast PendingIntent.
        val clickPendingIntent = PendingIntent.getBroadcast(context, 100, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        views.setOnClickPendingIntent(R.id.widget_root, clickPendingIntent)

        val imageLoader = Coil.imageLoader(context)
        val skins = data.store.skins.take(4)
        var successCount = 0

        skins.forEachIndexed { i, skin ->
            val imageViewId = intArrayOf(ImageResourceIds.skin_img_0, ImageResourceIds.skin_img_1, ImageResourceIds.skin_img_2, ImageResourceIds.skin_img_3)[i]

            // allowHardware(false) asks Coil for a software-backed bitmap, not a hardware one,
            // before it is drawn into the RemoteViews.
            val req = ImageRequest.Builder(context)
                .data(skin.icon)
                .size(160, 80)
                .allowHardware(false)
                .build()

            val result = imageLoader.execute(req)

            if (result is SuccessResult) {
                val drawable = result.drawable as BitmapDrawable
                val bitmap = drawable.bitmap
                views.setImageViewBitmap(imageViewId, bitmap.copy(Bitmap.Config.ARGB_8888, false))
                successCount++
            }
        }

        // With 2 of 4 icons loaded the widget is still updated and the other two slots keep their
        // layout content. With 0 loaded the widget stays as it was.
        if (successCount > 0) {
            AppWidgetManager.getInstance(context).updateAppWidget(
                ComponentName(context, StoreWidgetProvider::class.java),
                views
            )
            Log.d(TextResolver.resolve("", ""), "📸 [워커] 보험대리점에서 최신 정보(${successCount}장) 가져와서 압수수색 성공적으로 완료!")
            Result.success()
        } else {
            Log.e(TextResolver.resolve("", ""), TextResolver.resolve("", ""))
            Result.failure()
        }
    }
}
