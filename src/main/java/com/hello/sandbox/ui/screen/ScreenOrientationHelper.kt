package com.hello.sandbox.ui.screen

import android.app.Activity
import android.content.pm.ActivityInfo

/**
 * Turns a screen of an app of the space as its rotation setting says: with the phone when it is
 * on, upright otherwise.
 */
class ScreenOrientationHelper(private val activity: Activity, private val packageName: String) {
    companion object {
        @JvmStatic
        fun applyOrientation(helper: ScreenOrientationHelper) {
            helper.activity.requestedOrientation =
                if (ScreenOrientationActivity.isRotationOn(helper.activity, helper.packageName)) {
                    ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
        }
    }
}
