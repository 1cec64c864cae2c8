package top.niunaijun.blackboxa.app.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.webkit.URLUtil
import androidx.core.app.NotificationCompat
import com.cosmos.photon.push.PhotonPush
import com.hello.sandbox.ui.setting.SettingNotificationActivity
import com.hello.sandbox.util.Log
import com.hello.sandbox.util.SplashHelper
import messaging.MessageHandler
import push.message.AppMessage
import push.message.CommandMessage
import push.message.SptDataMessage

/**
 * Where the push service's messages go: registerHandlers installs the app's handler, which shows
 * each app or data message as a notification that opens the app (through its lock screen).
 */
object PushHandler {
    private const val TAG = "PushHandler"
    private const val KEY_PUSH_MESSAGE = "push_handler.push_arg"

    /** The handler the push service hands its messages to; null until registerHandlers. */
    var messageHandler: MessageHandler? = null
        private set

    fun registerHandlers() {
        messageHandler = NotificationMessageHandler
        PhotonPush.setMessageHandler(NotificationMessageHandler)
    }

    private object NotificationMessageHandler : MessageHandler {
        override fun processMessage(context: Context, pushMessage: CommandMessage) {
            Log.d(TAG, "command ${pushMessage.eventId}")
        }

        override fun processMessage(context: Context, pushMessage: AppMessage) {
            notify(context, appName(context), "您有一条新消息", null)
        }

        override fun processMessage(context: Context, sptDataMessage: SptDataMessage) {
            val text = if (TextUtils.isEmpty(sptDataMessage.description)) sptDataMessage.content else sptDataMessage.description
            val url = sptDataMessage.content?.takeIf { URLUtil.isNetworkUrl(it) }
            notify(context, appName(context), text ?: "", url)
        }

        private fun appName(context: Context): String =
            context.applicationInfo.loadLabel(context.packageManager).toString()

        /**
         * Posts the message unless the user turned notifications off; a tap starts the app (its
         * launcher entry) with it, and its page (url) opens after unlock.
         */
        private fun notify(context: Context, title: String, text: String, url: String?) {
            if (!SettingNotificationActivity.isNotificationOn(context)) return
            val intent: Intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
            intent.putExtra(KEY_PUSH_MESSAGE, PushMessage(title, text, url))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val id = System.currentTimeMillis().toInt()
            val pendingIntent = PendingIntent.getActivity(
                context, id, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            val notification = NotificationCompat.Builder(context, "mi_he_app_channel_id")
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(SplashHelper.getAppIcon())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build()
            PushInitializer.notificationManager.notify(id, notification)
        }
    }
}
