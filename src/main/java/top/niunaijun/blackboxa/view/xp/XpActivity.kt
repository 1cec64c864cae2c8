package top.niunaijun.blackboxa.view.xp

import com.hello.sandbox.calc.frag.MultiTargetClickListener
import com.hello.sandbox.profile.owner.ui.act.ActivityObserver
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cbfg.rvadapter.RVAdapter
import com.hello.miheapp.R
import com.hello.sandbox.common.util.ToastUtil
import com.hello.sandbox.ui.base.BaseAct
import com.hello.sandbox.ui.home.ConfigObserver
import data.AppListItem
import top.niunaijun.blackboxa.databinding.ActivityXpBinding
import top.niunaijun.blackboxa.view.list.ListActivity
import top.niunaijun.blackboxa.view.list.ListAdapter
import top.niunaijun.blackboxa.view.list.ListViewModel

/**
 * The Xposed modules screen: lists the modules in the space. Its add button opens the app list
 * (modules only) through listLauncher; a module picked there ("packageName") is added to the
 * space, and the outcome is reported through onXpResult.
 */
class XpActivity : BaseAct() {
    val binding: ActivityXpBinding by lazy { ActivityXpBinding.inflate(layoutInflater) }
    lateinit var mAdapter: RVAdapter<AppListItem>
    private val viewModel by lazy { ViewModelProvider(this)[ListViewModel::class.java] }

    @JvmField
    val listLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val packageName = result.data?.getStringExtra(ListActivity.EXTRA_PACKAGE)
            if (result.resultCode == Activity.RESULT_OK && packageName != null) {
                viewModel.addToSpace(packageName)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.xp_title)
        setContentView(binding.root)
        mAdapter = RVAdapter(this, ListAdapter())
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter.bind(binding.recyclerView)
        // Opens ListActivity with only the Xposed modules, through listLauncher.
        binding.addButton.setOnClickListener(MultiTargetClickListener(this, 12))
        viewModel.appsLiveData.observe(this, ConfigObserver(this, 4))
        viewModel.resultLiveData.observe(this, ActivityObserver(this, 1))
        viewModel.loadSpaceApps(true)
    }

    companion object {
        /** Shows the outcome of adding a module as a toast and reloads the modules. */
        @JvmStatic
        fun onXpResult(activity: XpActivity, result: String) {
            ToastUtil.message(result)
            activity.viewModel.loadSpaceApps(true)
        }
    }
}
