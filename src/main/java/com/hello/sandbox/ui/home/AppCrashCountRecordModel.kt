/*
 * Reads the recorded crash count for one package and publishes it through LiveData.
 */
package com.hello.sandbox.ui.home

import androidx.lifecycle.MutableLiveData
import com.hello.sandbox.util.AppCrashCountRecord
import top.niunaijun.blackboxa.view.base.BaseViewModel

class AppCrashCountRecordModel : BaseViewModel() {

    val crashCountData = MutableLiveData<Pair<String, Int>>()

    fun getCrashCountByPackageName(packageName: String) {
        launchOnUI {
            val count = AppCrashCountRecord.readCrashCount(packageName)
            // The package name travels with the count so observers can tell which query a result
            // answers.
            crashCountData.postValue(Pair(packageName, count))
        }
    }
}
