package com.hello.sandbox.profile.owner.utils

import android.content.Context
import top.niunaijun.blackboxa.app.App

/**
 * The origin of the last app install (its package and where it was started from), kept until an
 * add is reported.
 */
object TrackAppInstallUtil {
    private fun prefs() = App.getContext().getSharedPreferences("track_app_install", Context.MODE_PRIVATE)

    fun getPackageName(): String? = prefs().getString("package_name", null)

    fun getAddAppMidFrom(): String? = prefs().getString("add_app_mid_from", null)

    fun getAddAppFrom(): String? = prefs().getString("add_app_from", null)

    fun clear() {
        prefs().edit().clear().apply()
    }
}
