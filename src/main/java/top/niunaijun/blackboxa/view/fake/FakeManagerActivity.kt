package top.niunaijun.blackboxa.view.fake

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cbfg.rvadapter.RVAdapter
import com.hello.miheapp.R
import com.hello.sandbox.common.util.ToastUtil
import com.hello.sandbox.ui.base.BaseAct
import com.hello.sandbox.ui.home.ForwardingObserver
import com.hello.sandbox.ui.home.ForwardingResultCallback
import data.AppListItem
import top.niunaijun.blackboxa.databinding.ActivityFakeManagerBinding
import top.niunaijun.blackboxa.view.list.ListActivity
import top.niunaijun.blackboxa.view.list.ListAdapter
import top.niunaijun.blackboxa.view.list.ListViewModel

/**
 * Chooses the app of the space that gets a fake location / device: lists the space's apps,
 * searchable by name or package; the tapped app is the result ("packageName"). The add button
 * brings a phone app into the space through ListActivity.
 */
class FakeManagerActivity : BaseAct() {
    val binding: ActivityFakeManagerBinding by lazy { ActivityFakeManagerBinding.inflate(layoutInflater) }

    /** The space's apps, before the search filter. */
    @JvmField
    var appList: List<AppListItem> = emptyList()
    private lateinit var mAdapter: RVAdapter<AppListItem>
    private val viewModel by lazy { ViewModelProvider(this)[ListViewModel::class.java] }
    @Suppress("UNCHECKED_CAST")
    private val listLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ForwardingResultCallback(this, 2) as ActivityResultCallback<ActivityResult>
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.fake_manager_title)
        setContentView(binding.root)
        mAdapter = RVAdapter(this, ListAdapter())
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter.bind(binding.recyclerView)
        mAdapter.itemClickListener = { _, item, _ ->
            setResult(Activity.RESULT_OK, Intent().putExtra(ListActivity.EXTRA_PACKAGE, item.packageName))
            finish()
        }
        binding.searchView.doAfterTextChanged { filterApp(it?.toString() ?: "") }
        binding.addButton.setOnClickListener { listLauncher.launch(Intent(this, ListActivity::class.java)) }
        viewModel.appsLiveData.observe(this, ForwardingObserver(this, 2))
        viewModel.resultLiveData.observe(this) {
            ToastUtil.message(it)
            viewModel.loadSpaceApps(false)
        }
        viewModel.loadSpaceApps(false)
    }

    /** Lists the apps whose name or package contains keyword (all of them for ""). */
    fun filterApp(keyword: String) {
        val key = keyword.trim()
        mAdapter.setItems(appList.filter {
            it.name.contains(key, ignoreCase = true) || it.packageName.contains(key, ignoreCase = true)
        }, true, true)
    }

    companion object {
        /** The app list closed: a picked app is added to the space. */
        @JvmStatic
        fun onActivityResultReceived(activity: FakeManagerActivity, result: ActivityResult) {
            val packageName = result.data?.getStringExtra(ListActivity.EXTRA_PACKAGE)
            if (result.resultCode == Activity.RESULT_OK && packageName != null) {
                activity.viewModel.addToSpace(packageName)
            }
        }
    }
}
