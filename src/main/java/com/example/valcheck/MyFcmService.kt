package com.example.valcheck

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MyFcmService : FirebaseMessagingService() {
    // 1. 받은 데이터로 알림을 만들어 띄우는 함수
    private fun showNotification(title: String, text: String) {

        val channelId = "${S.BCL}${S.SU2}"
        val des = "${S.SU2}${S.SU3}"

        val largeIconId: Int = R.drawable.ic_notification_large

        val notificationManager = getSystemService(S.NOTIFICATION) as NotificationManager

        // Android Oreo (API 26) 이상 버전에서는 채널 등록 필요
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            var notificationChannel = notificationManager.getNotificationChannel(channelId)
            if (notificationChannel == null) {
                notificationChannel = NotificationChannel(
                    channelId, des, NotificationManager.IMPORTANCE_HIGH
                )
            }
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // 알림 클릭 시 앱 메인 화면으로 이동하게 하는 설정 (PendingIntent)
        val intent = Intent(this, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // 실제 상단바에 뜨는 알림 모양 설정
        val summaryNotification = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_stat_name)
            .setLargeIcon(BitmapFactory.decodeResource(
                this.resources, largeIconId))
            .setContentTitle(title) // 푸시 알림 제목
            .setContentText(text)   // 푸시 알림 내용
            .setSubText(des)        // 알림 하단 부제목
            .setAutoCancel(true) //사용자가 클릭하면 알림이 사라지게 함
            .setColor(0xFFFF4655.toInt())
            .setPriority(Notification.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .build()

        val notification = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_stat_name)
            .setSubText(des)
            .setOnlyAlertOnce(true)
            .setAutoCancel(true)
            .setColor(0xFFFF4655.toInt())
            .setStyle(NotificationCompat.BigTextStyle().bigText("${S.NWN}${S.TGE2}${S.NWI}"))
            .setPriority(Notification.PRIORITY_HIGH)
            .build()

        // 알림 띄우기 (현재 시각을 ID로 주어 알림이 서로 덮어씌워지지 않게 함)
        notificationManager.notify(System.currentTimeMillis().toInt(), summaryNotification)
        notificationManager.notify(101, notification)
    }
    // FCM 메시지를 받았을 때 호출되는 함수
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(S.LOG_TAG, "${remoteMessage.data}")

        // 데이터의 액션 값이 위젯 갱신 요청이면 알림 없이 위젯만 갱신
        val action = remoteMessage.data[S.ACTION]
        if (action == S.ACTION_UPDATE_WIDGET) {
            Log.d(S.LOG_TAG, S.LOG_WIDGET_UPDATE)
            // 워커를 거치지 않고 위젯을 직접 갱신
            StoreWidgetProvider.updateWidgets(applicationContext, true)
            return
        }

        super.onMessageReceived(remoteMessage)

        // 백엔드에서 보내준 메시지 제목과 본문 추출 (값이 없으면 기본 메시지로 처리)
        val title = remoteMessage.data[S.TITLE] ?: S.DEFAULT_TITLE
        val body = remoteMessage.data[TextResolver.resolve("", "")] ?: S.DEFAULT_BODY

        showNotification(title, body)
    }

    // 2. 파이어베이스가 새로운 토큰(열쇠)을 발급받을 때 호출되는 함수
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.d(S.LOG_TAG, "${token}")
        CoroutineScope(Dispatchers.IO).launch { ValCheckRepository(applicationContext).updateFcmToken(token) }
    }
}
