package com.hello.sandbox.ui.permissions

import android.app.Activity
import com.hjq.permissions.IPermissionInterceptor
import com.hello.sandbox.view.BasePopup
import com.hello.sandbox.view.showPopup

/**
 * Explains why a permission is asked for before the request reports its result.
 */
class PermissionInterceptor(private val title: String, private val message: String) : IPermissionInterceptor {
    override fun launchPermissionRequest(activity: Activity, permissions: List<String>, proceed: Runnable) {
        showPopup(BasePopup(activity, title, message, proceed, proceed, "确定", "取消"), activity)
    }
}
