/*
 * Lists the three Google service packages, each with whether it is installed in the sandbox for
 * user 0, and toggles a package on tap. The list is a plain RecyclerView of TextView rows built in
 * code. items holds the latest list, and loadItems refreshes it with postValue, both at start and
 * after each install or uninstall inside Au.io.
 */
package top.niunaijun.blackboxa.view.gms

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cbfg.rvadapter.RVAdapter
import cbfg.rvadapter.RVHolder
import cbfg.rvadapter.RVHolderFactory
import com.hello.miheapp.R
import com.hello.sandbox.SandBoxCore
import com.hello.sandbox.ad.ResultObserver
import com.hello.sandbox.common.Au
import com.hello.sandbox.ui.base.BaseAct
import model.GmsItem

/**
 * The GMS manager, opened from the settings' GMS entry: the Google service packages and whether
 * each is in the space; a tap installs or removes one.
 */
class GmsManagerActivity : BaseAct() {
    lateinit var mAdapter: RVAdapter<GmsItem>
    /**
     * Written only through postValue, so loadItems may run on any thread; the observer set in
     * onCreate receives each list.
     */
    private val items = MutableLiveData<List<GmsItem>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.setting_gms_manager)
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        setContentView(list)
        mAdapter = RVAdapter(this, object : RVHolderFactory() {
            override fun createViewHolder(group: ViewGroup, viewType: Int, item: Any): RVHolder<*> =
                GmsHolder(TextView(group.context).apply { setPadding(40, 30, 40, 30) })
        })
        mAdapter.bind(list)
        // A tap adds the package to the space, or removes it when it is there; the list then reloads.
        mAdapter.itemClickListener = { _, item, _ ->
            showLoading()
            Au.io {
                val space = SandBoxCore.getBPackageManager()
                // The install state captured when the row was built picks the action. loadItems
                // then rereads every package, so the row afterwards shows the state after the
                // call.
                if (item.installed) space.uninstallPackageAsUser(item.packageName, 0) else space.installPackageAsUser(item.packageName, 0)
                loadItems()
            }
        }
        showLoading()
        items.observe(this, ResultObserver(this, 4))
        Au.io { loadItems() }
    }

    private fun loadItems() {
        val space = SandBoxCore.getBPackageManager()
        // One row per GMS_PACKAGES entry, in that order, each with its own isInstalled check, so
        // each load makes three lookups.
        items.postValue(GMS_PACKAGES.map { GmsItem(it, space.isInstalled(it, 0)) })
    }

    class GmsHolder(view: View) : RVHolder<GmsItem>(view) {
        override fun setContent(item: GmsItem, selected: Boolean, payload: Any?) {
            (itemView as TextView).text = item.packageName + if (item.installed) "  已安装" else "  未安装"
        }
    }

    companion object {
        val GMS_PACKAGES = listOf("com.google.android.gms", "com.google.android.gsf", "com.android.vending")
    }
}
