package com.hello.sandbox.ui.splash

import android.app.Activity
import android.content.Context
import androidx.room.TargetActionRunnable
import com.hello.sandbox.common.Au
import com.hello.sandbox.util.SharedPrefUtils

/**
 * The privacy prompt of the first start: whether the user has agreed (kept in the app's
 * preferences), and the prompt itself until then.
 */
object PrivacyPolicyHelper {
    private const val KEY_AGREED = "privacy_policy_agreed"

    @JvmStatic
    fun hasAgreed(context: Context): Boolean =
        SharedPrefUtils.getBooleanWithDefault(context, KEY_AGREED, false)

    /**
     * Runs next at once when the user has agreed before. Otherwise shows the prompt: agreeing is
     * remembered and then next runs; disagreeing runs disagree.
     */
    fun checkPrivacyPolicy(activity: Activity, next: Runnable, disagree: Runnable) {
        if (hasAgreed(activity)) {
            next.run()
            return
        }
        val popup = PrivacyPolicyPopup(activity, Runnable {
            SharedPrefUtils.saveData(activity, KEY_AGREED, true)
            Au.post(TargetActionRunnable(next, 8))
        }, disagree)
        // Only the two buttons close it.
        popup.popupInfo.isDismissOnBackPressed = false
        popup.popupInfo.isDismissOnTouchOutside = false
        popup.show()
    }

    /** The agreed prompt's follow-up (TargetActionRunnable kind 8). */
    @JvmStatic
    fun runCallback(callback: Runnable) {
        callback.run()
    }
}
