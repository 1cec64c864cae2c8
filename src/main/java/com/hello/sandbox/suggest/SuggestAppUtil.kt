package com.hello.sandbox.suggest

import android.content.Context
import android.content.pm.PackageManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.hello.sandbox.ui.home.SuggestAppViewModel
import top.niunaijun.blackboxa.bean.InstalledAppBean

object SuggestAppUtil {
    fun getSuggestAppsFactory(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            SuggestAppViewModel(SuggestAppsRepository()) as T
    }

    /** Whether the package is one of the saved suggestions. */
    fun isSuggestApp(packageName: String): Boolean =
        SuggestAppsRepository.savedList().any { it.packageName == packageName }

    /** The APK path of the app installed on the phone, or null when the phone does not have it. */
    fun getSourceDir(context: Context, packageName: String): String? =
        try {
            context.packageManager.getApplicationInfo(packageName, 0).sourceDir
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }

    /** Whether two listed apps are the same package. */
    @JvmStatic
    fun matchesInstalledApp(app: InstalledAppBean, other: InstalledAppBean): Any = other.packageName == app.packageName
}
