package com.hello.sandbox.ui.setting

import com.hello.sandbox.calc.frag.MultiTargetClickListener
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import com.hello.miheapp.R
import com.hello.sandbox.ui.base.BaseAct
import com.hello.sandbox.ui.permissions.SimplePushPopupWindow
import com.hello.sandbox.util.SharedPrefUtils

/**
 * The notification setting: whether push messages are shown (kept in the app's preferences, on by
 * default), and a way to the system's notification settings of the app.
 */
class SettingNotificationActivity : BaseAct() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_notification)
        findViewById<TextView>(R.id.tv_title).setText(R.string.setting_notification_title)
        findViewById<CompoundButton>(R.id.switch_notification).isChecked = isNotificationOn(this)
        for (id in intArrayOf(R.id.tv_back, R.id.switch_notification, R.id.tv_system_setting)) {
            findViewById<View>(id).setOnClickListener(MultiTargetClickListener(this, 9))
        }
    }

    companion object {
        private const val KEY_NOTIFICATION_ON = "setting_notification_on"

        /** Whether the user lets the app show push messages. */
        @JvmStatic
        fun isNotificationOn(context: Context): Boolean =
            SharedPrefUtils.getBooleanWithDefault(context, KEY_NOTIFICATION_ON, true)

        @JvmStatic
        fun onSettingClick(act: SettingNotificationActivity, view: View) {
            when (view.id) {
                R.id.tv_back -> act.finish()
                R.id.switch_notification -> {
                    val on = (view as CompoundButton).isChecked
                    SharedPrefUtils.saveData(act, KEY_NOTIFICATION_ON, on)
                    // Turned on while the system blocks the app's notifications: say so.
                    if (on && !NotificationManagerCompat.from(act).areNotificationsEnabled()) {
                        SimplePushPopupWindow(act).show()
                    }
                }
                R.id.tv_system_setting -> SimplePushPopupWindow.openNotificationSettings(act)
            }
        }
    }
}
