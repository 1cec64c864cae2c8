/*
 * Shows the space's apps as a four-column grid of icon-and-label cells. A tap launches the app's
 * main entry through ADLauncherActivity. onViewCreated wires the adapter, observes ListViewModel's
 * list and starts a load. Each posted list replaces the grid's items and switches the StateView
 * between content and the empty note. The binding exists only between onCreateView and
 * onDestroyView, and handleUpdate reloads only inside that window.
 */
package top.niunaijun.blackboxa.view.apps

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import cbfg.rvadapter.RVAdapter
import cbfg.rvadapter.RVHolder
import cbfg.rvadapter.RVHolderFactory
import com.hello.miheapp.R
import com.hello.sandbox.ad.ADLauncherActivity
import com.hello.sandbox.ui.home.ConfigObserver
import data.AppListItem
import data.AppListRepository
import top.niunaijun.blackboxa.databinding.FragmentAppsBinding
import top.niunaijun.blackboxa.databinding.HomeItemAppBinding
import top.niunaijun.blackboxa.view.list.ListViewModel

/**
 * The grid of the space's apps; a tap launches the app. It reloads when an app is added to the
 * space.
 */
class AppsFragment : Fragment() {
    /**
     * Null outside the view's lifetime. onDestroyView clears it so the fragment keeps no destroyed
     * views, and handleUpdate checks it before reloading.
     */
    private var binding: FragmentAppsBinding? = null
    private lateinit var mAdapter: RVAdapter<AppListItem>
    /**
     * ViewModelProvider(this) scopes the model to the fragment, so the same model and its last
     * list survive a configuration change.
     */
    private val viewModel by lazy { ViewModelProvider(this)[ListViewModel::class.java] }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentAppsBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return
        mAdapter = RVAdapter(requireContext(), GridFactory())
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 4)
        mAdapter.bind(binding.recyclerView)
        mAdapter.itemClickListener = { _, item, _ ->
            ADLauncherActivity.launch(Intent(Intent.ACTION_MAIN).setPackage(item.packageName), 0)
        }
        // viewLifecycleOwner drops this observer when the view is destroyed, so the callback never
        // runs against a cleared binding. For example, an empty list shows the empty note, while
        // three apps show the grid.
        viewModel.appsLiveData.observe(viewLifecycleOwner) { apps ->
            mAdapter.setItems(apps, true, true)
            if (apps.isEmpty()) binding.stateView.showEmpty() else binding.stateView.showContent()
        }
        AppListRepository.spaceChanged.observe(viewLifecycleOwner, ConfigObserver(this, 2))
        // false switches the onlyXp flag off; XpActivity passes true for its module list.
        viewModel.loadSpaceApps(false)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** Grid cells: icon and label, no corner label. */
    private class GridFactory : RVHolderFactory() {
        override fun createViewHolder(parent: ViewGroup?, viewType: Int, item: Any?): RVHolder<*> =
            object : RVHolder<AppListItem>(inflate(R.layout.home_item_app, parent)) {
                private val cell = HomeItemAppBinding.bind(itemView)

                override fun setContent(item: AppListItem, selected: Boolean, payload: Any?) {
                    cell.icon.setImageDrawable(item.icon)
                    cell.name.text = item.name
                    cell.name.setTextColor(Color.DKGRAY)
                    // INVISIBLE rather than GONE keeps the corner label's space, so each cell lays
                    // out the same.
                    cell.cornerLabel.visibility = View.INVISIBLE
                }
            }
    }

    companion object {
        /** The space changed: the grid reloads. */
        @JvmStatic
        fun handleUpdate(fragment: AppsFragment) {
            // The space can change while the fragment has no view. In that case nothing loads
            // here, and onViewCreated loads afresh when the view returns.
            if (fragment.binding != null) {
                fragment.viewModel.loadSpaceApps(false)
            }
        }
    }
}
