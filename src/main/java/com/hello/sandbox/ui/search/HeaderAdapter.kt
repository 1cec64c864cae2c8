/*
 * Builds the view holders for a RecyclerView header of suggested apps: every view type inflates
 * the same item layout, and each holder binds one SuggestAppInfo to its icon and name and forwards
 * taps to the listener given to the factory. The factory hands its current listener to each holder
 * as it creates it, so replacing onSuggestItemClickListener on the factory only reaches holders
 * made afterwards.
 */
package com.hello.sandbox.ui.search

import android.view.View
import android.view.ViewGroup
import cbfg.rvadapter.RVHolder
import cbfg.rvadapter.RVHolderFactory
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.hello.miheapp.R
import com.hello.sandbox.common.util.ViewUtil
import com.hello.sandbox.suggest.OnSuggestItemClickListener
import com.hello.sandbox.ui.home.SuggestAppInfo
import com.hello.sandbox.util.GlideImageLoader
import top.niunaijun.blackboxa.app.App
import top.niunaijun.blackboxa.databinding.ItemSearchHeaderBinding

class HeaderAdapter(var onSuggestItemClickListener: OnSuggestItemClickListener) : RVHolderFactory() {
    override fun createViewHolder(
        group: ViewGroup?,
        viewType: Int,
        item: Any
    ): RVHolder<out Any> {
        return AppHolder(
            inflate(
                R.layout.item_search_header,
                group
            ), onSuggestItemClickListener
        )
    }

    class AppHolder(
        itemView: View,
        private var onSuggestItemClickListener: OnSuggestItemClickListener
    ) :
        RVHolder<SuggestAppInfo>(itemView) {
        val binding = ItemSearchHeaderBinding.bind(itemView)

        /**
         * A ready drawable is used first; otherwise Glide loads the icon with a placeholder and
         * corners rounded at a 40-pixel radius. The click listener is set again on every bind, so
         * a recycled row reports its current item and position.
         */
        override fun setContent(item: SuggestAppInfo, changed: Boolean, payload: Any?) {
            if (item.drawableRes != null) {
                binding.icon.setImageDrawable(item.drawableRes)
            } else {
                GlideImageLoader.getInstance().loadImage(App.getContext(),
                    item.icon,
                    R.drawable.app_icon_placeholder,
                    binding.icon,
                    RequestOptions.bitmapTransform(RoundedCorners(40))
                )
            }
            binding.name.text = item.name
            ViewUtil.singleClickListener(itemView, View.OnClickListener {
                onSuggestItemClickListener.onSuggestItemClick(
                    itemView, item, bindingAdapterPosition
                )
            })
        }
    }
}
