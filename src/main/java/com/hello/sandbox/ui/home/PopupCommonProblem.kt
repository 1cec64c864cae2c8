/*
 * Shows a one-off hint popup on the home screen by inflating a layout, measuring and positioning
 * it by hand, and adding it to the overlay of the binding's overlay host instead of a view
 * hierarchy. The popupView field is the shared state: show does nothing while it is set, and
 * remove takes the view out of the overlay and clears it so a later show can add it again. show
 * also returns early when GuideFirstShowUtil says the popup may not be shown.
 */
package com.hello.sandbox.ui.home

import android.view.View
import android.view.ViewGroup

import com.hello.miheapp.R
import com.hello.sandbox.common.util.MetricsUtil
import com.hello.sandbox.util.GuideFirstShowUtil

import top.niunaijun.blackboxa.databinding.FragmentHomeBinding

object PopupCommonProblem {

    /**
     * Set by show once the popup is inflated and added; reset to null only by remove.
     */
    private var popupView: View? = null

    fun remove(binding: FragmentHomeBinding) {
        popupView?.let {
            binding.overlayHost.overlay.remove(it)
            popupView = null
        }
    }

    fun show(binding: FragmentHomeBinding) {
        if (popupView == null) {
            if (!GuideFirstShowUtil.canShowCommonProblemPopup(binding.root.context)) {
                return
            }
            popupView = View.inflate(binding.root.context, R.layout.popu_common_problem, null)
            popupView?.let { popupView ->
                val popupWidth = MetricsUtil.dp(205f)
                val popupHeight = MetricsUtil.dp(73f)
                // Views in an overlay are not measured or laid out by their host, so this must
                // happen before add; width is fixed at 205dp, and the UNSPECIFIED height lets
                // content set it, ignoring the 73dp value as a limit.
                popupView.measure(
                    View.MeasureSpec.makeMeasureSpec(popupWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(popupHeight, View.MeasureSpec.UNSPECIFIED)
                )

                // 水平居中于 anchor，显示在其下方
                val left = binding.ilHomeCenterLayout.anchor.left - popupView.measuredWidth / 2 + binding.ilHomeCenterLayout.anchor.width / 2
                // top is the center layout's top margin (0 if its params carry no margins) plus
                // the anchor's height plus a 7dp gap.
                val top =
                    ((binding.ilHomeCenterLayout.root.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin
                        ?: 0) + binding.ilHomeCenterLayout.anchor.height + MetricsUtil.dp(7f)
                popupView.layout(
                    left, top, left + popupView.measuredWidth, top + popupView.measuredHeight
                )

                binding.overlayHost.overlay.add(popupView)
            }
        }
    }
}
