package com.hello.sandbox.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.hello.sandbox.common.util.ToastUtil

/**
 * Opens an app's page in the phone's app market.
 */
object MarketHelper {
    /** The market page of the package; from the pro mode it opens as a task of its own. */
    @JvmStatic
    fun getGoToAppMargetIntent(context: Context, packageName: String, callFromProfileOwner: Boolean): Intent {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        if (callFromProfileOwner) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    @JvmStatic
    fun gotoMarket(activity: Activity, intent: Intent) {
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            ToastUtil.message("未找到应用市场")
        }
    }
}
