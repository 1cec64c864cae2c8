/*
 * Passes package-added and package-removed broadcasts to a listener, with the action and the
 * intent's data URI.
 */
package com.hello.sandbox.ui.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * 应用安装与卸载广播
 */
class AppInstallerReceiver(var listener: AppInstallerListener) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        val uri = intent?.data
        // A null intent gives a null action, which fails both checks, so it is dropped like any
        // other action.
        if (action == Intent.ACTION_PACKAGE_REMOVED || action == Intent.ACTION_PACKAGE_ADDED) {
            listener.onAppInstallOrUnInstall(action, uri)
        }
    }
}
