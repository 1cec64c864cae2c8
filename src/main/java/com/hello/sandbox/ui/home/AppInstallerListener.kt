package com.hello.sandbox.ui.home

import android.net.Uri

/** Told when an app is installed on or removed from the phone. */
interface AppInstallerListener {
    fun onAppInstallOrUnInstall(action: String?, uri: Uri?)
}
