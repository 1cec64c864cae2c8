package com.hello.sandbox.ui.home

import androidx.lifecycle.MutableLiveData
import apps.AppItem
import com.hello.sandbox.SandBoxCore
import com.hello.sandbox.autotracker.TrackUtil
import org.json.JSONObject
import top.niunaijun.blackboxa.view.base.BaseViewModel

/**
 * The apps of the sandbox space for the basic-mode home and the "Me" tab: reads them, adds,
 * removes. Every change posts the space's list again.
 */
class HomeViewModel : BaseViewModel() {
    val appsLiveData = MutableLiveData<List<AppItem>>()

    /** What an added app is tracked with ("add_app_success"). */
    val addSuccessInfo = MutableLiveData<JSONObject>()

    fun getSpaceApps() {
        launchOnUI {
            appsLiveData.postValue(loadSpaceApps())
        }
    }

    /** Adds the phone's app to the space; on success its track info is posted. */
    fun addApp(packageName: String, from: String) {
        launchOnUI {
            if (SandBoxCore.getBPackageManager().installPackageAsUser(packageName, USER_ID)) {
                addSuccessInfo.postValue(trackInfo(packageName, from))
            }
            appsLiveData.postValue(loadSpaceApps())
        }
    }

    /** Posts the track info of an app another screen has added. */
    fun trackAddSuccess(packageName: String, from: String) {
        launchOnUI {
            addSuccessInfo.postValue(trackInfo(packageName, from))
        }
    }

    fun removeApp(packageName: String) {
        launchOnUI {
            SandBoxCore.getBPackageManager().uninstallPackageAsUser(packageName, USER_ID)
            appsLiveData.postValue(loadSpaceApps())
        }
    }

    fun removeAllApps(done: Runnable) {
        launchOnUI {
            SandBoxCore.getBPackageManager().getInstalledPackages(0, USER_ID).forEach {
                SandBoxCore.getBPackageManager().uninstallPackageAsUser(it.packageName, USER_ID)
            }
            appsLiveData.postValue(emptyList())
            done.run()
        }
    }

    private fun trackInfo(packageName: String, from: String): JSONObject {
        val sourceDir = SandBoxCore.getBPackageManager().getPackageInfo(packageName, 0, USER_ID)
            ?.applicationInfo?.sourceDir ?: ""
        return TrackUtil.getTrackAppInfo("add_app_success_name", sourceDir)
            .put("add_app_from", from)
            .put("mode_type", "basic_mode")
    }

    private fun loadSpaceApps(): List<AppItem> {
        val pm = SandBoxCore.getPackageManager()
        return SandBoxCore.getBPackageManager().getInstalledPackages(0, USER_ID).map {
            val info = it.applicationInfo
            AppItem(info.loadLabel(pm).toString(), info.loadIcon(pm), it.packageName, info.sourceDir ?: "")
        }
    }

    companion object {
        /** The space's user id: the basic mode has one. */
        const val USER_ID = 0
    }
}
