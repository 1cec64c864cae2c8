/*
 * Holds two LiveData lists of suggested apps, one for the home screen and one for search, and
 * fills them by launching repository calls through BaseViewModel's launchOnUI. Each loading method
 * hands the matching LiveData to the repository, which sets the results on it; the UI observes
 * through the two getters. The profile-owner variants also pass the package names of the given
 * installed apps.
 */
package com.hello.sandbox.ui.home

import androidx.lifecycle.MutableLiveData

import com.hello.sandbox.ad.ADHelper
import com.hello.sandbox.suggest.SuggestAppsRepository

import apps.AppItem

import top.niunaijun.blackboxa.view.base.BaseViewModel

class SuggestAppViewModel constructor(private val repo: SuggestAppsRepository) : BaseViewModel() {

    private val suggestLiveData = MutableLiveData<List<SuggestAppInfo>>()

    private val searchSuggestLiveData = MutableLiveData<List<SuggestAppInfo>>()

    fun getHomeSuggestedAppList() {
        launchOnUI {
            repo.getHomeSuggestedAppList(suggestLiveData)
        }
    }

    /**
     * The home variant converts AppItem objects to package names itself, while the search variant
     * below takes the names directly.
     */
    fun getProfileOwnerHomeSuggestedAppList(miheInstalledAppInfo: List<AppItem>) {
        launchOnUI {
            val installPackageList = arrayListOf<String>()
            miheInstalledAppInfo.forEach {
                installPackageList.add(it.packageName)
            }
            repo.getProfileOwnerHomeSuggestedAppList(suggestLiveData, installPackageList)
        }
    }

    fun getProfileOwnerSearchSuggestAppList(miheInstalledApp: List<String>) {
        launchOnUI {
            repo.getProfileOwnerHomeSuggestedAppList(searchSuggestLiveData, miheInstalledApp)
        }
    }

    fun getSearchSuggestAppList() {
        launchOnUI {
            repo.getHomeSuggestedAppList(searchSuggestLiveData)
        }
    }

    fun getSuggestLiveData(): MutableLiveData<List<SuggestAppInfo>> {
        return suggestLiveData
    }

    fun getSearchSuggestLiveData(): MutableLiveData<List<SuggestAppInfo>> {
        return searchSuggestLiveData
    }

    /**
     * isBasicMode defaults to false; nothing here writes the result into either LiveData.
     */
    fun previewSuggestAndDefaultAppList(isBasicMode: Boolean = false) {
        launchOnUI {
            repo.previewSuggestAndDefaultAppList(isBasicMode)
        }
    }

    /**
     * Both saves run in order in one coroutine, so the ad configs are saved only after the
     * repository call returns, and are skipped if it throws.
     */
    fun saveSuggestedList(configInfo: ConfigInfo) {
        launchOnUI {
            repo.saveSuggestedList(configInfo)
            ADHelper.saveAdEnableConfigs(configInfo)
        }

    }
}
