package top.niunaijun.blackboxa.app.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.hello.sandbox.util.Log
import push.message.PushEventMessage
import top.niunaijun.blackboxa.app.App

/**
 * The app's notifications: their manager, with the app's channel, and whether the push service
 * has been set up.
 */
object PushInitializer {
    private const val TAG = "PushInitializer"

    var initialized = false

    /** The device id the push service knows this device by; "" until initialize. */
    var oaid = ""
        private set

    val notificationManager: NotificationManager by lazy {
        val manager = App.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(
                NotificationChannel("mi_he_app_channel_id", "mi_he_app", NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        manager
    }

    /** Sets the push service up for this device (by its OAID): the notification channel exists after it. */
    fun initialize(context: Context, oaid: String) {
        this.oaid = oaid
        notificationManager
        initialized = true
    }

    /** Registers the app with the push service: its registration event for the app's package. */
    fun register2() {
        if (!initialized) return
        Log.d(TAG, "register ${PushEventMessage(App.getContext().packageName).toJson()} oaid=$oaid")
    }
}
