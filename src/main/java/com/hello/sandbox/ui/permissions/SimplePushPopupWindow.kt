package com.hello.sandbox.ui.permissions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.room.TargetActionRunnable
import com.hello.miheapp.R

/**
 * A bar at the top of the screen saying the app's notifications are off, with "去开启" opening
 * the system's notification settings for the app. It hides itself after a few seconds.
 */
class SimplePushPopupWindow(private val activity: Activity) : PopupWindow(
    LayoutInflater.from(activity).inflate(R.layout.popup_simple_push, null),
    ViewGroup.LayoutParams.MATCH_PARENT,
    ViewGroup.LayoutParams.WRAP_CONTENT
) {

    init {
        contentView.findViewById<View>(R.id.tv_open).setOnClickListener {
            dismiss()
            openNotificationSettings(activity)
        }
    }

    fun show() {
        val anchor = activity.window.decorView
        showAtLocation(anchor, Gravity.TOP, 0, 0)
        anchor.postDelayed(TargetActionRunnable(this, 6), SHOW_MILLIS)
    }

    companion object {
        private const val SHOW_MILLIS = 5000L

        /** The auto-hide (TargetActionRunnable kind 6). */
        @JvmStatic
        fun autoHide(popup: SimplePushPopupWindow) {
            if (popup.isShowing) popup.dismiss()
        }

        /** The system's notification settings of this app. */
        @JvmStatic
        fun openNotificationSettings(activity: Activity) {
            val intent = if (Build.VERSION.SDK_INT >= 26) {
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
            } else {
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
            }
            activity.startActivity(intent)
        }
    }
}
