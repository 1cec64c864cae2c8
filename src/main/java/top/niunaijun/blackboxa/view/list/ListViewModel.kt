package top.niunaijun.blackboxa.view.list

import androidx.lifecycle.MutableLiveData
import com.hello.miheapp.R
import data.AppListItem
import data.AppListRepository
import top.niunaijun.blackboxa.app.App
import top.niunaijun.blackboxa.view.base.BaseViewModel

/**
 * Loads the app lists (the phone's apps, the space's apps) and adds apps to the space; the
 * outcome of an add is a message for the user.
 */
class ListViewModel : BaseViewModel() {
    val appsLiveData = MutableLiveData<List<AppListItem>>()
    val resultLiveData = MutableLiveData<String>()

    fun loadPhoneApps(onlyXp: Boolean) {
        launchOnUI { appsLiveData.postValue(AppListRepository.phoneApps(App.getContext(), onlyXp)) }
    }

    fun loadSpaceApps(onlyXp: Boolean) {
        launchOnUI { appsLiveData.postValue(AppListRepository.spaceApps(App.getContext(), onlyXp)) }
    }

    fun addToSpace(packageName: String) {
        launchOnUI {
            val added = AppListRepository.addToSpace(packageName)
            val message = if (added) R.string.app_list_added else R.string.app_list_add_failed
            resultLiveData.postValue(App.getContext().getString(message))
        }
    }
}
