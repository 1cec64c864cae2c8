package com.hello.sandbox.suggest

import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.hello.sandbox.network.gson.GsonUtils
import com.hello.sandbox.ui.home.ConfigInfo
import com.hello.sandbox.ui.home.SuggestAppInfo
import com.hello.sandbox.util.ChannelHelper
import top.niunaijun.blackboxa.app.App
import top.niunaijun.blackboxa.bean.InstalledAppBean

/**
 * The suggested apps: the list the server config gives for this channel, saved in preferences, with
 * each app's install state filled in when it is handed out.
 */
class SuggestAppsRepository {
    private var suggestApps: List<SuggestAppInfo> = emptyList()
    private var target: MutableLiveData<List<SuggestAppInfo>>? = null
    private var installed: List<String> = emptyList()

    /** Keeps the config's list for this channel. */
    fun saveSuggestedList(configInfo: ConfigInfo) {
        val list = when (ChannelHelper.getChannel()) {
            "huawei" -> configInfo.suggestAppListHuawei
            "xiaomi" -> configInfo.suggestAppListMi
            "oppo" -> configInfo.suggestAppListOppo
            "vivo" -> configInfo.suggestAppListVivo
            else -> configInfo.suggestAppList
        }
        prefs().edit().putString(KEY_LIST, GsonUtils.toJson(list)).apply()
    }

    /**
     * Reads the saved list, in its order, and hands it again to the screen that asked last (with
     * the install state it gave).
     */
    fun previewSuggestAndDefaultAppList(isBasicMode: Boolean) {
        suggestApps = savedList().sortedBy { it.order }
        target?.let { getProfileOwnerHomeSuggestedAppList(it, installed) }
    }

    fun getHomeSuggestedAppList(liveData: MutableLiveData<List<SuggestAppInfo>>) {
        getProfileOwnerHomeSuggestedAppList(liveData, emptyList())
    }

    /** Posts the suggestions, each marked as in the space and/or on the phone. */
    fun getProfileOwnerHomeSuggestedAppList(liveData: MutableLiveData<List<SuggestAppInfo>>, installed: List<String>) {
        target = liveData
        this.installed = installed
        val pm = App.getContext().packageManager
        val phone = pm.getInstalledPackages(0).map { it.packageName }.toSet()
        suggestApps.forEach {
            it.miheInstall = installed.contains(it.packageName)
            it.systemInstall = phone.contains(it.packageName)
        }
        liveData.postValue(suggestApps)
    }

    companion object {
        private const val KEY_LIST = "suggested_list"

        private fun prefs() = App.getContext().getSharedPreferences("suggest_apps", Context.MODE_PRIVATE)

        /** Whether the phone's app is this suggestion. */
        @JvmStatic
        fun mapApplicationInfo(suggest: SuggestAppInfo, info: ApplicationInfo): Any = info.packageName == suggest.packageName

        /** Whether the listed app is this suggestion. */
        @JvmStatic
        fun mapInstalledApp(suggest: SuggestAppInfo, app: InstalledAppBean): Any = app.packageName == suggest.packageName

        /** Whether two suggestions are the same app. */
        @JvmStatic
        fun matchesSuggestApp(suggest: SuggestAppInfo, other: SuggestAppInfo): Any = other.packageName == suggest.packageName

        /** The suggestion's package name. */
        @JvmStatic
        fun mapSuggestApp(suggest: SuggestAppInfo): Any = suggest.packageName

        fun savedList(): List<SuggestAppInfo> {
            val json = prefs().getString(KEY_LIST, null) ?: return emptyList()
            return GsonUtils.fromJson(json, object : TypeToken<List<SuggestAppInfo>>() {}.type) ?: emptyList()
        }
    }
}
