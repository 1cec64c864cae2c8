/*
 * Builds the rows of the suggested-apps list. The factory inflates home_suggest_item for every
 * row, and each AppHolder binds one SuggestAppInfo into it. The listener and checker given to the
 * adapter are handed to every holder. Clicks go to the listener with the row's position at click
 * time.
 */
package com.hello.sandbox.ui.home

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import cbfg.rvadapter.RVHolder

import cbfg.rvadapter.RVHolderFactory
import com.hello.miheapp.R
import com.hello.sandbox.common.util.ViewUtil
import com.hello.sandbox.suggest.OnSuggestItemClickListener
import com.hello.sandbox.suggest.SuggestAppChecker
import com.hello.sandbox.util.GlideImageLoader


import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import top.niunaijun.blackboxa.app.App
import top.niunaijun.blackboxa.databinding.HomeSuggestItemBinding

import com.bumptech.glide.request.RequestOptions

class SuggestAdapter(
    private val onSuggestItemClickListener: OnSuggestItemClickListener,
    private val suggestAppChecker: SuggestAppChecker
) : RVHolderFactory() {

    /**
     * viewType and entity are ignored, so every row gets the same holder type.
     */
    override fun createViewHolder(parent: ViewGroup, viewType: Int, entity: Any): RVHolder<out Any> {
        return AppHolder(
            inflate(R.layout.home_suggest_item, parent),
            onSuggestItemClickListener,
            suggestAppChecker
        )
    }

    class AppHolder(
        itemView: View,
        private val onSuggestItemClickListener: OnSuggestItemClickListener,
        private val suggestAppChecker: SuggestAppChecker
    ) : RVHolder<SuggestAppInfo>(itemView) {
        val binding = HomeSuggestItemBinding.bind(itemView)

        override fun setContent(item: SuggestAppInfo, selected: Boolean, payload: Any?) {
            // apply returns its non-null receiver, so the Glide load after the elvis runs only
            // when drawableRes is null; it then loads the icon URL with a placeholder and 40px
            // rounded corners.
            item.drawableRes?.apply {
                binding.appIcon.setImageDrawable(this)
            } ?: GlideImageLoader.getInstance()
                .loadImage(
                    App.getContext(),
                    item.icon,
                    R.drawable.app_icon_placeholder,
                    binding.appIcon,
                    RequestOptions.bitmapTransform(RoundedCorners(40))
                )

            binding.appName.text = item.name
            // INVISIBLE keeps the badge's layout space, and clearing its text stops a recycled
            // holder from keeping a previous item's badge.
            if (!TextUtils.isEmpty(item.corner)) {
                binding.cornerText.visibility = View.VISIBLE
                binding.cornerText.text = item.corner
            } else {
                binding.cornerText.text = ""
                binding.cornerText.visibility = View.INVISIBLE
            }

            binding.handle.apply {
                // Both branches set text and color, so a recycled row never keeps the other
                // state's label or color.
                if (item.systemInstall) {
                    text = itemView.resources.getString(R.string.item_add)
                    setTextColor(itemView.resources.getColor(R.color.color_3EC0AA))
                } else {
                    text = itemView.resources.getString(R.string.item_install)
                    setTextColor(itemView.resources.getColor(R.color.white_70_opacity))
                }
            }
            // The listener is set again on every bind; bindingAdapterPosition is read only when
            // the click happens and can be NO_POSITION if the row has since been removed.
            ViewUtil.singleClickListener(itemView) {
                onSuggestItemClickListener.onSuggestItemClick(
                    itemView,
                    item,
                    bindingAdapterPosition
                )
            }
        }
    }
}
