/*
 * Shows a centered popup asking the user to grant the draw-over-other-apps permission, with two
 * rounded guide images, and logs its display and each button tap as analytics events tagged with
 * popupFrom and modeType. Callers go through the companion: showWithCondition decides whether to
 * show it at all, show displays it unconditionally, and both build it through showInner. showInner
 * sets the popup's width and turns off closing by outside touch or Back, so the popup's own
 * buttons are the way out. Each button dismisses the popup and then hands control back through
 * either confirmRunnable or cancelRunnable.
 */
package com.hello.sandbox.ui.home

import android.content.Context
import android.provider.Settings
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.hello.miheapp.R
import com.hello.sandbox.autotracker.SensorsAnalyticsSdkHelper
import com.hello.sandbox.common.util.ViewUtil
import com.hello.sandbox.util.GuideFirstShowUtil
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.util.XPopupUtils
import org.json.JSONObject
import top.niunaijun.blackboxa.databinding.DrawOverlaysPopupBinding

class DrawOverlaysPopup(
    context: Context,
    private val confirmRunnable: Runnable,
    private val cancelRunnable: Runnable,
    private val popupFrom: String,
    private val modeType: String
) : CenterPopupView(context) {
    /**
     * Bound to the inflated content in onCreate; reading it before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DrawOverlaysPopupBinding

    override fun onCreate() {
        super.onCreate()
        binding = DrawOverlaysPopupBinding.bind(contentView)
        // The close button and the later button end the same way, with cancelRunnable, but send
        // different event names.
        ViewUtil.singleClickListener(binding.imgClose) {
            dismiss()
            SensorsAnalyticsSdkHelper.instance.trackMC("e_suspend_authority_close", JSONObject().put("suspend_authority_popup_from", popupFrom).put("mode_type", modeType)) // 记录埋点
            cancelRunnable.run()
        }
        ViewUtil.singleClickListener(binding.btnCancel) {
            dismiss()
            cancelRunnable.run()
            SensorsAnalyticsSdkHelper.instance.trackMC("e_suspend_authority_later", JSONObject().put("suspend_authority_popup_from", popupFrom).put("mode_type", modeType)) // 记录埋点
        }
        ViewUtil.singleClickListener(binding.btnConfirm) {
            dismiss()
            confirmRunnable.run()
            SensorsAnalyticsSdkHelper.instance.trackMC("e_suspend_authority_confirm", JSONObject().put("suspend_authority_popup_from", popupFrom).put("mode_type", modeType)) // 记录埋点
        }
        // Glide's RoundedCorners radius is in pixels, so the corner size does not scale with
        // screen density.
        Glide.with(context).load(R.drawable.draw_overlays_popup_guide_1)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
            .into(binding.imgGuide1)
        Glide.with(context).load(R.drawable.draw_overlays_popup_guide_2)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
            .into(binding.imgGuide2)
    }

    /**
     * The exposure event is sent on every show call, before the base class actually displays the
     * popup.
     */
    override fun show(): BasePopupView {
        SensorsAnalyticsSdkHelper.instance.trackMV("e_suspend_authority_popup", JSONObject().put("suspend_authority_popup_from", popupFrom).put("mode_type", modeType))
        return super.show()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.draw_overlays_popup
    }

    companion object {
        // 如果没有悬浮窗权限，并且是第一次弹窗会弹出悬浮窗弹窗。
        fun showWithCondition(context: Context, confirmRunnable: Runnable, cancelRunnable: Runnable, modeType: String = "basic_mode") {
            // Here cancelRunnable means "carry on without the popup": it runs at once when
            // permission is already granted or the first-time popup was already used.
            if (Settings.canDrawOverlays(context)) { // 已经有悬浮窗权限
                cancelRunnable.run()
            } else if (GuideFirstShowUtil.needShowDrawOverlaysPopup(context)) {
                showInner(context, confirmRunnable, cancelRunnable, "open_app_frist", modeType) // 第一次弹悬浮窗权限
            } else {
                cancelRunnable.run()
            }
        }

        fun show(context: Context, confirmRunnable: Runnable, cancelRunnable: Runnable, popupFrom: String? = null) {
            // A null popupFrom becomes "open_app", and modeType keeps showInner's default
            // "basic_mode".
            showInner(context, confirmRunnable, cancelRunnable, popupFrom ?: "open_app")
        }

        private fun showInner(context: Context, confirmRunnable: Runnable, cancelRunnable: Runnable, popupFrom: String, modeType: String = "basic_mode") {
            val builder = PopupInfo().apply {
                hasShadowBg = false
                // For example, a 1080 px wide screen at density 3 gives 1080 - 120 = 960 px,
                // leaving 20 dp on each side.
                maxWidth = XPopupUtils.getScreenWidth(context) - XPopupUtils.dp2px(context, 40f) // 弹框左右边距
                isDestroyOnDismiss = true
                isDismissOnTouchOutside = false
                isDismissOnBackPressed = false
            }
            DrawOverlaysPopup(context, confirmRunnable, cancelRunnable, popupFrom, modeType).apply {
                popupInfo = builder
            }.show()
        }
    }
}
