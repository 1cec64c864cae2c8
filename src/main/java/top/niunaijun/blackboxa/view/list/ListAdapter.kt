/*
 * Builds the app-list rows used by ListActivity, FakeManagerActivity and XpActivity.
 * createViewHolder inflates item_app_list into the parent, and AppListVH binds the row once.
 * setContent then fills the icon, label and package name for each item it is given.
 */
package top.niunaijun.blackboxa.view.list

import android.view.View
import android.view.ViewGroup
import cbfg.rvadapter.RVHolder
import cbfg.rvadapter.RVHolderFactory
import com.hello.miheapp.R
import data.AppListItem
import top.niunaijun.blackboxa.databinding.ItemAppListBinding

/** Rows of the app lists: icon, label and package name. */
class ListAdapter : RVHolderFactory() {
    override fun createViewHolder(parent: ViewGroup?, viewType: Int, item: Any?): RVHolder<*> =
        AppListVH(inflate(R.layout.item_app_list, parent))

    class AppListVH(itemView: View) : RVHolder<AppListItem>(itemView) {
        // The binding is made once per holder, so a recycled row reuses the same looked-up views.
        private val binding = ItemAppListBinding.bind(itemView)

        override fun setContent(item: AppListItem, selected: Boolean, payload: Any?) {
            binding.icon.setImageDrawable(item.icon)
            binding.name.text = item.name
            binding.packageName.text = item.packageName
        }
    }
}
