package com.hello.sandbox.profile.owner.ui.data

import android.content.Context
import apps.AppItem
import top.niunaijun.blackboxa.app.App

/**
 * The package lists behind the profile home: the apps of the phone's own space, and the last list
 * of the profile space that the home screen showed.
 */
object ProfileAppManager {
    private const val KEY_INSTALLED = "installed_packages"

    private fun prefs() = App.getContext().getSharedPreferences("profile_app_manager", Context.MODE_PRIVATE)

    fun getBaseSpaceInstalledPackages(): ArrayList<String> =
        App.getContext().packageManager.getInstalledPackages(0).mapTo(ArrayList()) { it.packageName }

    fun saveInstalledPackages(apps: List<AppItem>) {
        val packages = apps.filter { !it.isAddItem }.map { it.packageName }.toSet()
        prefs().edit().putStringSet(KEY_INSTALLED, packages).apply()
    }

    fun getInstalledPackages(): Collection<String> = prefs().getStringSet(KEY_INSTALLED, emptySet())!!
}
