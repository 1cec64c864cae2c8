package com.hello.sandbox.suggest

import android.app.Activity
import android.graphics.drawable.Drawable

/**
 * What a screen with suggested apps answers about them, and the actions it offers on them.
 */
interface SuggestAppChecker {
    /** Whether the app is already in the space. */
    fun miheInstall(packageName: String): Boolean

    /** Whether the app is installed on the phone. */
    fun systemInstall(packageName: String): Boolean

    fun launchApk(packageName: String, appName: String, sourceDir: String)

    fun goToAppMarket(act: Activity, packageName: String)

    fun showConfirmPopup(packageName: String, name: String, icon: Drawable, sourceDir: String, from: String)
}
