/*
 * Builds the app rows for a RecyclerView adapter. Every row, whatever its view type, inflates the
 * same home_item_app layout. Each holder shows an AppItem's icon, name and corner label, and the
 * label's look depends on hideLabel, labelType and the channel check.
 */
package com.hello.sandbox.ui.home

import android.view.View
import android.view.ViewGroup
import apps.AppItem
import cbfg.rvadapter.RVHolder
import cbfg.rvadapter.RVHolderFactory
import com.hello.miheapp.R
import com.hello.sandbox.util.ChannelHelper
import top.niunaijun.blackboxa.app.App
import top.niunaijun.blackboxa.databinding.HomeItemAppBinding

class AppsAdapter : RVHolderFactory() {
    /**
     * viewType and item are ignored, so every item gets an AppsVH.
     */
    override fun createViewHolder(group: ViewGroup, viewType: Int, item: Any): RVHolder<*> {
        return AppsVH(inflate(R.layout.home_item_app, group))
    }

    class AppsVH(itemView: View) : RVHolder<AppItem>(itemView) {
        /**
         * The binding is made once per holder and reused each time the holder is rebound.
         */
        val binding = HomeItemAppBinding.bind(itemView)
        override fun setContent(item: AppItem, selected: Boolean, payload: Any?) {
            binding.icon.setImageDrawable(item.icon)
            binding.name.text = item.name
            // 不显示角标
            if (item.hideLabel){
                binding.cornerLabel.visibility = View.INVISIBLE
            } else {
                // Set to visible first because holders are recycled and one hidden for an earlier
                // item would stay hidden; the branches below may hide it again.
                binding.cornerLabel.visibility = View.VISIBLE
                if (item.labelType == 0){
                    //隐藏
                    binding.cornerLabel.visibility = View.INVISIBLE
                }else if (item.labelType == 1){
                    //隐身
                    binding.cornerLabel.text = "隐身"
                    binding.cornerLabel.background = App.getContext().getDrawable(R.drawable.shape_home_icon_label_black)
                }else {
                    if (ChannelHelper.isOppo()) {
                        binding.cornerLabel.visibility = View.INVISIBLE
                    }else {
                        //双开
                        binding.cornerLabel.text = "双开"
                        binding.cornerLabel.background = App.getContext().getDrawable(R.drawable.shape_home_icon_label)
                    }
                }
            }
        }
    }
}
