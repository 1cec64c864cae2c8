package com.hello.sandbox.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.UserManager
import top.niunaijun.blackboxa.app.App

/**
 * The pro mode runs the apps in a work profile of the phone.
 */
object WorkModeUtil {
    /** Whether the phone already has a work profile beside its own user. */
    fun isWorkModeAdded(context: Context): Boolean {
        val users = context.getSystemService(Context.USER_SERVICE) as UserManager
        return users.userProfiles.size > 1
    }

    /** Whether the basic mode is in use: no work profile has been set up for the pro mode. */
    fun isBaseMode(context: Context): Boolean = !isWorkModeAdded(context)

    /** Whether the phone can hold a work profile. */
    fun canOpenProMode(): Boolean =
        App.getContext().packageManager.hasSystemFeature(PackageManager.FEATURE_MANAGED_USERS)
}
