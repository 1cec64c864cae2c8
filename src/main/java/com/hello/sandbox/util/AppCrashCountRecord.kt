package com.hello.sandbox.util

import android.content.Context
import top.niunaijun.blackboxa.app.App

/**
 * How many times each app of the space has crashed, kept in preferences by package name.
 */
object AppCrashCountRecord {
    @JvmStatic
    fun readCrashCount(packageName: String): Int =
        App.getContext().getSharedPreferences("app_crash_count", Context.MODE_PRIVATE).getInt(packageName, 0)
}
