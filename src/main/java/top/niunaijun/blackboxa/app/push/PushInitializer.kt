package top.niunaijun.blackboxa.app.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import top.niunaijun.blackboxa.app.App

/**
 * The app's notifications: their manager, with the app's channel, and whether the push service
 * has been set up.
 */
object PushInitializer {
    var initialized = false

    val notificationManager: NotificationManager by lazy {
        val manager = App.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(
                NotificationChannel("mi_he_app_channel_id", "mi_he_app", NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        manager
    }
}
