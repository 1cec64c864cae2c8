package com.hello.sandbox.util

import android.app.Activity
import android.content.Context

/**
 * How often each guide and prompt may show, kept in preferences: some once ever, some once a day.
 */
object GuideFirstShowUtil {
    private const val KEY_COMMON_PROBLEM = "common_problem_popup_count"

    private fun prefs(context: Context) = context.getSharedPreferences("guide_first_show", Context.MODE_PRIVATE)

    /** True the first time it is asked for the key, false after. */
    private fun firstTime(context: Context, key: String): Boolean {
        if (prefs(context).getBoolean(key, false)) return false
        prefs(context).edit().putBoolean(key, true).apply()
        return true
    }

    /** True the first time it is asked for the key on a day, false for the rest of that day. */
    private fun firstTimeToday(context: Context, key: String): Boolean {
        val now = System.currentTimeMillis()
        if (TimeHelper.isSameDay(now, prefs(context).getLong(key, 0L))) return false
        prefs(context).edit().putLong(key, now).apply()
        return true
    }

    @JvmStatic
    fun recordCommonProblemPopupShowCount(context: Context) {
        prefs(context).edit().putInt(KEY_COMMON_PROBLEM, prefs(context).getInt(KEY_COMMON_PROBLEM, 0) + 1).apply()
    }

    /** The common-problem bubble shows until the common-problem page has been opened once. */
    @JvmStatic
    fun canShowCommonProblemPopup(context: Context): Boolean = prefs(context).getInt(KEY_COMMON_PROBLEM, 0) < 1

    @JvmStatic
    fun canShowCommonFreeAdPopup(activity: Activity): Boolean = firstTimeToday(activity, "common_free_ad_popup")

    @JvmStatic
    fun needShowDrawOverlaysPopup(context: Context): Boolean = firstTime(context, "draw_overlays_popup")

    @JvmStatic
    fun notificationPermissionsRequest(activity: Activity): Boolean = firstTimeToday(activity, "notification_permissions_request")

    @JvmStatic
    fun notifyMessageAddArm32App(activity: Activity): Boolean = firstTime(activity, "notify_message_add_arm32_app")
}
