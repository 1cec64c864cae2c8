package top.niunaijun.blackboxa.app.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.cosmos.photon.push.PhotonPush
import com.mm.mmfile.MMFileManager
import com.mm.mmfile.core.FileWriteConfig
import log.file.LogConfig
import log.file.WriteSession
import push.message.PushEventMessage
import top.niunaijun.blackboxa.app.App
import java.io.File

/**
 * The app's notifications: their manager, with the app's channel, and whether the push service
 * has been set up.
 */
object PushInitializer {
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

    /**
     * Sets the push service up for this device (by its OAID): its log lines go to the "mmpush_sdk"
     * log file, whose finished files the service's listener uploads; the notification channel
     * exists after it.
     */
    fun initialize(context: Context, oaid: String) {
        this.oaid = oaid
        val session = WriteSession.SessionBuilder()
        session.writeConfig = FileWriteConfig(File(context.filesDir, "mmpush").path, "mmpush")
        session.logConfig = LogConfig(LogConfig.Builder().apply { logUploader = PhotonPush.LOG_UPLOADER })
        session.fileNames = arrayOf("mmpush_sdk")
        MMFileManager.register(WriteSession(session))
        PhotonPush.initialize(context, oaid)
        notificationManager
        initialized = true
    }

    /** Registers the app with the push service: its registration event for the app's package. */
    fun register2() {
        if (!initialized) return
        PhotonPush.register(PushEventMessage(App.getContext().packageName).toJson())
    }
}
