/*
 * Lists the phone's installed apps, or only Xposed modules when the starting intent sets
 * EXTRA_ONLY_XP. It returns the tapped app's package under EXTRA_PACKAGE with RESULT_OK, and
 * FakeManagerActivity and XpActivity read that key from the result. onCreate starts loadPhoneApps;
 * handleList fills the adapter and switches the StateView once the list arrives.
 */
package top.niunaijun.blackboxa.view.list

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cbfg.rvadapter.RVAdapter
import com.hello.miheapp.R
import com.hello.sandbox.ui.base.BaseAct
import com.hello.sandbox.ui.home.ConfigObserver
import data.AppListItem
import top.niunaijun.blackboxa.databinding.ActivityListBinding

/**
 * The phone's installed apps to add to the space; with the extra "onlyShowXp" only the Xposed
 * modules. A tapped app is the result: its package under "packageName".
 */
class ListActivity : BaseAct() {
    private val binding by lazy { ActivityListBinding.inflate(layoutInflater) }
    private lateinit var mAdapter: RVAdapter<AppListItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra defaults to false, so a plain start shows the full phone list with the general
        // title.
        val onlyXp = intent.getBooleanExtra(EXTRA_ONLY_XP, false)
        setTitle(if (onlyXp) R.string.app_list_title_xp else R.string.app_list_title)
        setContentView(binding.root)
        mAdapter = RVAdapter(this, ListAdapter())
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter.bind(binding.recyclerView)
        mAdapter.itemClickListener = { _, item, _ ->
            setResult(RESULT_OK, Intent().putExtra(EXTRA_PACKAGE, item.packageName))
            finish()
        }
        val viewModel = ViewModelProvider(this)[ListViewModel::class.java]
        viewModel.appsLiveData.observe(this, ConfigObserver(this, 3))
        // Runs on every onCreate, so a recreated screen loads the list again even though the view
        // model survives.
        viewModel.loadPhoneApps(onlyXp)
    }

    companion object {
        const val EXTRA_ONLY_XP = "onlyShowXp"
        const val EXTRA_PACKAGE = "packageName"

        /** The apps arrived: they are listed, or the empty note shows. */
        @JvmStatic
        fun handleList(activity: ListActivity, list: List<AppListItem>?) {
            // A null list counts as empty: the adapter gets an empty list and the empty note
            // shows. A list of two apps shows the content instead.
            activity.mAdapter.setItems(list ?: emptyList(), true, true)
            if (list.isNullOrEmpty()) {
                activity.binding.stateView.showEmpty()
            } else {
                activity.binding.stateView.showContent()
            }
        }
    }
}
