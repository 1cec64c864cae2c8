/*
 * Turns package-install broadcasts into a MessageBus event named
 * suggest_install_app_install_success_event carrying the package name. Other actions, updates of
 * apps already installed, and intents without a package name are dropped.
 */
package com.hello.sandbox.ui.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.hello.sandbox.profile.owner.EventMessage

import subscriber.MessageBus

class SuggestInstallReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent?.action
        if (Intent.ACTION_PACKAGE_ADDED != action) {
            return
        }
        // EXTRA_REPLACING is true when this ADDED broadcast belongs to an app update, so only
        // first installs pass.
        var replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)
        if (replacing) {
            return
        }
        //获取新安装的apk包名
        var needInstallPackage = getPackageNameFromIntent(intent)
        if (TextUtils.isEmpty(needInstallPackage)) {
            return
        }
        // The !! cannot fail, since the isEmpty check above returned on null.
        MessageBus.getInstance()
            .post(EventMessage("suggest_install_app_install_success_event", needInstallPackage!!))
    }

    /**
     * The data is a package: URI, so "package:com.example" yields "com.example"; null when the
     * intent carries no data.
     */
    private fun getPackageNameFromIntent(intent: Intent): String? {
        return intent.data?.schemeSpecificPart
    }
}
