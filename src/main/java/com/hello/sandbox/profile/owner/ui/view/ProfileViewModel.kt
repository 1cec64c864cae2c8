package com.hello.sandbox.profile.owner.ui.view

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import apps.AppItem
import com.hello.sandbox.profile.owner.ui.data.ProfileRepository
import top.niunaijun.blackboxa.view.base.BaseViewModel

/**
 * Publishes the apps of the profile space for the profile home.
 */
class ProfileViewModel(private val repository: ProfileRepository) : BaseViewModel() {
    val profileSpaceAppData = MutableLiveData<List<AppItem>>()

    /** Reads the whole list from the package manager. */
    fun getProfileSpaceApps(act: Activity) {
        launchOnUI {
            profileSpaceAppData.postValue(repository.loadSpaceApps(act))
        }
    }

    /**
     * Shows the saved list. Before the guide has run (savedOnly) nothing else is read; afterwards an
     * empty saved list falls back to the package manager.
     */
    fun getProfileSpaceAppsForLocal(act: Activity, savedOnly: Boolean = false) {
        launchOnUI {
            val saved = repository.loadSavedApps(act)
            profileSpaceAppData.postValue(if (saved.isEmpty() && !savedOnly) repository.loadSpaceApps(act) else saved)
        }
    }
}
