package com.hello.sandbox.util

import android.app.Activity
import com.hello.sandbox.Constant
import com.hello.sandbox.ui.WebviewAct

object QQJumpHelper {
    /** Opens the page of the app's QQ user group. */
    @JvmStatic
    fun jumpQQGroup(activity: Activity) {
        WebviewAct.start(activity, Constant.URL_QQ_GROUP, "QQ群")
    }
}
