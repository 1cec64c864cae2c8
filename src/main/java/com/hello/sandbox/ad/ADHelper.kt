package com.hello.sandbox.ad

import android.app.Activity
import android.content.Context
import android.view.View
import com.hello.sandbox.common.util.PackageUtil
import com.hello.sandbox.network.gson.GsonUtils
import com.hello.sandbox.ui.home.ConfigInfo
import com.hello.sandbox.util.ChannelHelper
import com.hello.sandbox.util.LocalAppConfig
import com.hello.sandbox.util.SharedPrefUtils
import com.hello.sandbox.util.TimeHelper
import top.niunaijun.blackboxa.app.App

/**
 * Decides whether an ad may show: the server switch, the channel rule, the slot rules of the
 * server config, the no-ad hours of a new install and the day's reward videos (3 make an ad-free
 * day). Keeps the bookkeeping in preferences "ad_config".
 */
object ADHelper {
    private const val KEY_CONFIG = "ad_enable_configs"
    private const val KEY_LAUNCH_TIMES = "app_launch_times"
    private const val KEY_REWARD_COUNT = "look_reward_view_count"
    private const val KEY_REWARD_DATE = "look_reward_view_date"
    private const val KEY_SHOW_TIME = "ad_show_time_"
    private const val REWARD_FREE_DAY = 3

    private fun prefs() = App.getContext().getSharedPreferences("ad_config", Context.MODE_PRIVATE)

    private fun config(): ConfigInfo =
        prefs().getString(KEY_CONFIG, null)?.let { GsonUtils.fromJson(it, ConfigInfo::class.java) } ?: ConfigInfo()

    fun saveAdEnableConfigs(config: ConfigInfo) {
        prefs().edit().putString(KEY_CONFIG, GsonUtils.toJson(config)).apply()
        // The home's welfare popup follows the config's guide switch.
        SharedPrefUtils.saveData(App.getContext(), "key_reward_video_guide", config.rewardVideoGuide)
    }

    /**
     * Counts a start of the app; slots may ask for a number of starts before their first ad.
     */
    fun recordAppLaunch() {
        prefs().edit().putInt(KEY_LAUNCH_TIMES, prefs().getInt(KEY_LAUNCH_TIMES, 0) + 1).apply()
    }

    fun serverADSwitch(): Boolean = LocalAppConfig.isAdSwitchOn(App.getContext())

    /**
     * Huawei builds show ads only where the config allows them and not in an excluded version.
     */
    fun enableAdForChannel(): Boolean {
        if (ChannelHelper.getChannel() != "huawei") return true
        val config = config()
        return config.huaweiAdEnable &&
            !config.huaweiAdEnableExcludeVersions.contains(PackageUtil.getVersionName(App.getContext()))
    }

    /**
     * The slot is not switched off by id, and its tag's rules (if the config has any) allow a show now.
     */
    fun adSlotEnable(slotId: String, slotTag: String): Boolean {
        val config = config()
        if (config.invalidAdSlot.contains(slotId)) return false
        val slot = config.adSlotConfig?.get(slotTag) ?: return true
        return slot.enable(prefs().getLong(KEY_SHOW_TIME + slotTag, 0L), prefs().getInt(KEY_LAUNCH_TIMES, 0), ChannelHelper.getChannel())
    }

    /**
     * No ads in the first noAdTime hours after install.
     */
    fun adEnableForNewUser(): Boolean {
        val context = App.getContext()
        val installed = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
        return System.currentTimeMillis() - installed >= (config().noAdTime * 3_600_000L).toLong()
    }

    fun adEnabled(slotId: String, slotTag: String): Boolean =
        serverADSwitch() && enableAdForChannel() && adSlotEnable(slotId, slotTag) && adEnableForNewUser() &&
            readLookRewardViewCount() < REWARD_FREE_DAY

    fun saveAdShowTime(slotId: String, slotTag: String) {
        prefs().edit().putLong(KEY_SHOW_TIME + slotTag, System.currentTimeMillis()).apply()
    }

    /**
     * Today's reward videos; 0 on a new day.
     */
    fun readLookRewardViewCount(): Int {
        val date = prefs().getLong(KEY_REWARD_DATE, 0L)
        return if (TimeHelper.isSameDay(date, System.currentTimeMillis())) prefs().getInt(KEY_REWARD_COUNT, 0) else 0
    }

    /**
     * Adds watched reward videos to today's count, at most 3.
     */
    fun saveLookRewardViewCount(count: Int) {
        val total = minOf(REWARD_FREE_DAY, readLookRewardViewCount() + count)
        prefs().edit().putInt(KEY_REWARD_COUNT, total).putLong(KEY_REWARD_DATE, System.currentTimeMillis()).apply()
    }

    /**
     * Full screen: status and navigation bars hidden until the user swipes them in.
     */
    @Suppress("DEPRECATION")
    fun hideSystemUI(activity: Activity) {
        activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_FULLSCREEN)
    }
}
