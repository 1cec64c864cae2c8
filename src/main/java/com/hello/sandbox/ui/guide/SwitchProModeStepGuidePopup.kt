/*
 * Shows a bottom sheet with a three-page banner of step images and descriptions that the user
 * pages through by hand. onCreate binds the views, sets the indicator, builds the pages in step
 * order and records a view event. Confirm dismisses, runs the confirm Runnable and logs a click;
 * close only dismisses.
 */
package com.hello.sandbox.ui.guide

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.hello.miheapp.R
import com.hello.sandbox.autotracker.SensorsAnalyticsSdkHelper
import com.hello.sandbox.common.util.ViewUtil
import com.hello.sandbox.view.pager2banner.Banner
import com.hello.sandbox.view.pager2banner.IndicatorView
import com.lxj.xpopup.core.BottomPopupView
import java.util.ArrayList
import top.niunaijun.blackboxa.databinding.PopupSwitchProModeStepGuideBinding

class SwitchProModeStepGuidePopup(context: Context, private var confirm: Runnable) : BottomPopupView(context) {
  /**
   * These are assigned only in onCreate; reading them earlier throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var switchProModeGuideBinding: PopupSwitchProModeStepGuideBinding
  private lateinit var banner: Banner
  private lateinit var btnNext: TextView
  private lateinit var imgClose: ImageView

  override fun getImplLayoutId(): Int {
    return R.layout.popup_switch_pro_mode_step_guide
  }

  override fun onCreate() {
    super.onCreate()
    // super.onCreate() runs first so the base class has filled bottomPopupContainer before the
    // binding reads its views.
    switchProModeGuideBinding = PopupSwitchProModeStepGuideBinding.bind(bottomPopupContainer)
    banner = switchProModeGuideBinding.banner
    btnNext = switchProModeGuideBinding.btnNext
    imgClose = switchProModeGuideBinding.imgClose
    // Autoplay is off, so pages change only when the user swipes.
    banner.setAutoPlay(false)
    banner.setIndicator(
      IndicatorView(context)
        .setIndicatorColor(ContextCompat.getColor(context, R.color.indicator_normal))
        .setIndicatorSpacing(com.hello.sandbox.common.util.MetricsUtil.dp(4f))
        .setIndicatorSelectorColor(ContextCompat.getColor(context, R.color.indicator_selected))
        .setIndicatorStyle(0))
    // Each entry pairs a step image with its description, and the three are added in step order 1,
    // 2, 3.
    val switchModeGuideInfos = ArrayList<SwitchModeGuideInfo>()
    var drawable = getContext().resources.getDrawable(R.drawable.switch_pro_step_1)
    var description = getContext().getString(R.string.switch_pro_mode_guide_description_1)
    switchModeGuideInfos.add(SwitchModeGuideInfo(drawable, description))

    drawable = getContext().resources.getDrawable(R.drawable.switch_pro_step_2)
    description = getContext().getString(R.string.switch_pro_mode_guide_description_2)
    switchModeGuideInfos.add(SwitchModeGuideInfo(drawable, description))

    drawable = getContext().resources.getDrawable(R.drawable.switch_pro_step_3)
    description = getContext().getString(R.string.switch_pro_mode_guide_description_3)
    switchModeGuideInfos.add(SwitchModeGuideInfo(drawable, description))

    banner.setAdapter(SwitchModeGuideAdapter(switchModeGuideInfos))

    ViewUtil.singleClickListener(btnNext) { onConfirmClick(it) }
    ViewUtil.singleClickListener(imgClose) { onCancelClick(it) }
    SensorsAnalyticsSdkHelper.getInstance().trackMV("e_olddevice_guide_switch_mode_question_popup")
  }

  private fun onConfirmClick(view: View) {
    dismiss()
    // The Runnable runs after dismissal is requested, and the click event is sent only if it
    // returns normally.
    confirm.run()
    SensorsAnalyticsSdkHelper.getInstance().trackMC("e_olddevice_guide_switch_mode_question_confirm_mc")
  }

  /**
   * Closing runs no callback and sends no event, unlike confirm.
   */
  private fun onCancelClick(view: View) {
    dismiss()
  }
}
