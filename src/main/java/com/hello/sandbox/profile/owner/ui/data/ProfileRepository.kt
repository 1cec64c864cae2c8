package com.hello.sandbox.profile.owner.ui.data

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import apps.AppItem

/**
 * The apps of the profile space: every app with a launcher entry, this one aside; a stopped or
 * hidden app is still one of them.
 */
class ProfileRepository {
    /** Every launchable app, read from the package manager. */
    fun loadSpaceApps(act: Activity): List<AppItem> {
        val pm = act.packageManager
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        return pm.queryIntentActivities(launcher, PackageManager.GET_UNINSTALLED_PACKAGES)
            .map { it.activityInfo.applicationInfo }
            .filter { it.packageName != act.packageName }
            .distinctBy { it.packageName }
            .map { AppItem(it.loadLabel(pm).toString(), it.loadIcon(pm), it.packageName, it.sourceDir ?: "") }
    }

    /** The apps of the last saved list that are still installed. */
    fun loadSavedApps(act: Activity): List<AppItem> {
        val pm = act.packageManager
        return ProfileAppManager.getInstalledPackages().mapNotNull { pkg ->
            try {
                val info = pm.getApplicationInfo(pkg, PackageManager.GET_UNINSTALLED_PACKAGES)
                AppItem(info.loadLabel(pm).toString(), info.loadIcon(pm), pkg, info.sourceDir ?: "")
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
        }
    }
}
