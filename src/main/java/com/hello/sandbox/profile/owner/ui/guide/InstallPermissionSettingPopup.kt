/*
 * Shows a centered popup that asks the user to allow installing unknown apps, with two guide
 * images and a tip on the draw_overlays_popup layout. onCreate binds the view, wires the three
 * buttons and reports an exposure event. Confirm dismisses the popup, runs confirmRunnable and
 * tracks a confirm event. Close and cancel act the same: each dismisses, runs the optional
 * cancelRunnable and tracks a cancel event.
 */
package com.hello.sandbox.profile.owner.ui.guide

import android.content.Context
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.hello.miheapp.R
import com.hello.sandbox.autotracker.SensorsAnalyticsSdkHelper
import com.hello.sandbox.common.util.ViewUtil
import com.lxj.xpopup.core.CenterPopupView

import top.niunaijun.blackboxa.databinding.DrawOverlaysPopupBinding

class InstallPermissionSettingPopup(context: Context, private val confirmRunnable: Runnable, private val cancelRunnable: Runnable? = null) : CenterPopupView(context) {
    /**
     * Set only in onCreate, so reading it before the popup is created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DrawOverlaysPopupBinding
    override fun getImplLayoutId(): Int {
        return R.layout.draw_overlays_popup
    }

    override fun onCreate() {
        super.onCreate()

        binding = DrawOverlaysPopupBinding.bind(contentView)

        ViewUtil.singleClickListener(binding.imgClose) {
            onCloseClicked()
        }

        ViewUtil.singleClickListener(binding.btnCancel) {
            onCancelClicked()
        }

        ViewUtil.singleClickListener(binding.btnConfirm) {
            onConfirmClicked()
        }
        // Both guide images get a 1:1 ratio, and requestLayout makes the new ratios take effect.
        binding.imgGuide1.widthRatio = 1f
        binding.imgGuide1.heightRatio = 1f
        binding.imgGuide1.requestLayout()
        binding.imgGuide2.widthRatio = 1f
        binding.imgGuide2.heightRatio = 1f
        binding.imgGuide2.requestLayout()
        binding.tvTitle.setText(R.string.prompt_popup_title)
        // RoundedCorners(20) rounds the loaded bitmap itself, with a radius of 20 pixels.
        Glide.with(context).load(R.drawable.img_guide_install_1).apply(RequestOptions.bitmapTransform(RoundedCorners(20))).into(binding.imgGuide1)
        Glide.with(context).load(R.drawable.img_guide_install_2).apply(RequestOptions.bitmapTransform(RoundedCorners(20))).into(binding.imgGuide2)
        binding.tvTip.setText(R.string.open_install_app_tip)
        SensorsAnalyticsSdkHelper.getInstance().trackMV("e_add_unknown_app_popup")
    }

    /**
     * Has the same body as onCancelClicked, so the close icon and the cancel button both report
     * the same cancel event.
     */
    private fun onCloseClicked() {
        dismiss()
        // A null cancelRunnable means dismissing is the only effect.
        if (cancelRunnable != null) {
            cancelRunnable.run()
        }
        SensorsAnalyticsSdkHelper.getInstance().trackMV("e_add_unknown_app_popup_cancel")
    }

    private fun onConfirmClicked() {
        // The popup is dismissed before the callback runs, so the callback may safely open another
        // screen or popup.
        dismiss()
        confirmRunnable.run()
        SensorsAnalyticsSdkHelper.getInstance().trackMV("e_add_unknown_app_popup_confirm")
    }

    private fun onCancelClicked() {
        dismiss()
        if (cancelRunnable != null) {
            cancelRunnable.run()
        }
        SensorsAnalyticsSdkHelper.getInstance().trackMV("e_add_unknown_app_popup_cancel")
    }

    companion object {
        /** The close click as a static, for the click dispatcher. */
        @JvmStatic
        fun onCloseClick(popup: InstallPermissionSettingPopup, view: View) {
            popup.onCloseClicked()
        }
    }
}
