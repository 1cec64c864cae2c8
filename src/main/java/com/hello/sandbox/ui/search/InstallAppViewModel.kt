/*
 * Stores the installed-app list as one JSON string in shared preferences and reads it back into
 * appsLiveData. getInstalledList finds data only after saveInstalledList has run, and the key in
 * the companion object ties the two together.
 */
package com.hello.sandbox.ui.search

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hello.sandbox.network.gson.GsonUtils
import com.hello.sandbox.util.SharedPrefUtils
import top.niunaijun.blackboxa.app.App
import top.niunaijun.blackboxa.bean.InstalledAppBean
import top.niunaijun.blackboxa.view.base.BaseViewModel

class InstallAppViewModel : BaseViewModel() {
    val appsLiveData = MutableLiveData<List<InstalledAppBean>>()
    /**
     * The whole list is serialized on each call and overwrites any list saved before.
     */
    fun saveInstalledList(list: List<InstalledAppBean>) {
        val gson = Gson()
        val appsjson = gson.toJson(list)
        SharedPrefUtils.saveData(App.getContext(),
            InstallAppViewModel.KEY_SP_INSTALL_APPLIST,
            appsjson
        )
    }

    fun getInstalledList() {
        launchOnUI {
            val installApplist = SharedPrefUtils.getStringData(App.getContext(),
                InstallAppViewModel.KEY_SP_INSTALL_APPLIST
            )
            // A missing or empty stored string posts null rather than an empty list, so observers
            // must handle null.
            if (!TextUtils.isEmpty(installApplist)) {
                val dateList: List<InstalledAppBean>? =
                    GsonUtils.getDataList(installApplist, object : TypeToken<List<InstalledAppBean>>() {}.type)
                appsLiveData.postValue(dateList)
            } else {
                appsLiveData.postValue(null)
            }
        }
    }

    companion object {
        const val KEY_SP_INSTALL_APPLIST = "install_applist"
    }
}
