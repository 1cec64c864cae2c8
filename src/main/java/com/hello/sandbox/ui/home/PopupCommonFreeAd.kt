/*
 * Keeps one bubble view in a singleton field and adds it to the ViewGroupOverlay of overlayHost,
 * so it draws above the home without taking part in its layout. show does nothing while a bubble
 * is held, and remove clears the field so a later show can add a new one.
 */
package com.hello.sandbox.ui.home

import android.view.View
import com.hello.miheapp.R
import com.hello.sandbox.common.util.MetricsUtil
import top.niunaijun.blackboxa.databinding.FragmentHomeBinding

/**
 * The bubble under the "看视频免广告" button, at most one at a time, drawn in the home's overlay.
 */
object PopupCommonFreeAd {
    private var popupView: View? = null

    fun remove(binding: FragmentHomeBinding) {
        popupView?.let {
            binding.overlayHost.overlay.remove(it)
            popupView = null
        }
    }

    fun show(binding: FragmentHomeBinding) {
        if (popupView != null) return
        // Overlay children are never measured or laid out by a parent, so the view gets an exact
        // 205dp width, a free height and explicit bounds here.
        val view = View.inflate(binding.root.context, R.layout.popu_common_free_ad, null)
        view.measure(
            View.MeasureSpec.makeMeasureSpec(MetricsUtil.dp(205f), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val anchor = binding.tvLookAd
        // Centres the bubble under the anchor. For example, anchor left 100 and width 80 with a
        // 410px bubble gives 100 + 40 − 205 = −65.
        val left = anchor.left + anchor.width / 2 - view.measuredWidth / 2
        val top = anchor.bottom + MetricsUtil.dp(7f)
        view.layout(left, top, left + view.measuredWidth, top + view.measuredHeight)
        binding.overlayHost.overlay.add(view)
        popupView = view
    }
}
