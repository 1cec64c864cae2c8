package com.hello.sandbox.profile.owner.utils

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process

object Util {
    /**
     * The Android user this process runs as: 0 for the phone's owner, another id in a work profile.
     */
    fun currentUserId(): Int = Process.myUid() / 100000

    /** Opens cls with the given action; extras fills the intent first. */
    fun startActivity(act: Activity, action: String, cls: Class<out Activity>, extras: (Intent) -> Unit) {
        val intent = Intent(action).setClass(act, cls)
        extras(intent)
        act.startActivity(intent)
    }

    /** This app's admin component when it manages the profile; null otherwise. */
    private fun admin(context: Context): ComponentName? =
        policy(context).activeAdmins?.firstOrNull { it.packageName == context.packageName }

    private fun policy(context: Context) =
        context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager

    /** Hides (or shows again) an app of the profile; only the profile's admin may. */
    fun hiddenApplication(act: Activity, packageName: String, hidden: Boolean = true) {
        val admin = admin(act) ?: return
        policy(act).setApplicationHidden(admin, packageName, hidden)
    }

    /** Clears an app's data through the profile's admin; callback(packageName, succeeded). */
    fun clearApplicationUserData(act: Activity, packageName: String, callback: (String?, Boolean) -> Unit) {
        val admin = admin(act)
        if (admin == null) {
            callback(packageName, false)
            return
        }
        policy(act).clearApplicationUserData(admin, packageName, act.mainExecutor) { pkg, succeeded ->
            callback(pkg, succeeded)
        }
    }

    /** Hands a changed value to the app's other space as a broadcast inside this package. */
    fun notifyDataChange(context: Context, data: () -> Bundle) {
        context.sendBroadcast(Intent(ACTION_DATA_CHANGE).setPackage(context.packageName).putExtras(data()))
    }

    const val ACTION_DATA_CHANGE = "com.hello.sandbox.profile.owner.DATA_CHANGE"
}
