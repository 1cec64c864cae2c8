/*
 * Shows the labels of the installed apps that carry the system flag, sorted, in a ListView built
 * in code. The names go into a LiveData observed for this activity's lifecycle, and updateList
 * puts a names list into the view through a one-line adapter.
 */
package com.hello.sandbox.profile.owner.ui.act

import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.lifecycle.MutableLiveData
import com.hello.sandbox.ui.base.BaseAct

/**
 * The system apps of the profile space, by name.
 */
class SystemAppListActivity : BaseAct() {
    private lateinit var list: ListView
    private val apps = MutableLiveData<List<String>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        list = ListView(this)
        setContentView(list)
        apps.observe(this, ObserverDispatcher(this, 1))
        // sorted() compares label text case-sensitively, so "Zebra" comes before "apple".
        apps.value = packageManager.getInstalledApplications(0)
            .filter { it.flags and ApplicationInfo.FLAG_SYSTEM != 0 }
            .map { it.loadLabel(packageManager).toString() }
            .sorted()
    }

    companion object {
        @JvmStatic
        fun updateList(activity: SystemAppListActivity, names: List<*>) {
            activity.list.adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1, names)
        }
    }
}
