/*
 * Shows a bottom sheet urging a mode switch, with its description chosen by showType. onCreate
 * binds the inflated views, fills the text, wires four click targets and records a view event
 * tagged with showType. Every handler except help then dismisses the sheet and reports a click
 * event with the same tag. Confirm and the next image run openProMode, close runs the optional
 * imgCloseRunnable, and help opens a web page while the sheet stays open.
 */
package com.hello.sandbox.ui.guide

import android.content.Context
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.hello.miheapp.R
import com.hello.sandbox.Constant
import com.hello.sandbox.autotracker.SensorsAnalyticsSdkHelper
import com.hello.sandbox.common.util.ViewUtil
import com.hello.sandbox.ui.WebviewAct
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.util.XPopupUtils
import org.json.JSONObject
import top.niunaijun.blackboxa.databinding.PopupSwitchProModeGuideBinding

/**
 * appName only appears in the SHOW_TYPE_1 text; a null imgCloseRunnable makes closing a plain
 * dismiss.
 */
class SwitchProModeGuidePopup(context: Context, private var openProMode: Runnable, private val showType: Int, private val appName: String = "", private val imgCloseRunnable: Runnable? = null) : BottomPopupView(context) {
  companion object {
    /**
     * Types 1 to 4 pick fixed texts; 5 to 7 and any other value use the formatted resource text.
     */
    const val SHOW_TYPE_1 = 1
    const val SHOW_TYPE_2 = 2
    const val SHOW_TYPE_3 = 3
    const val SHOW_TYPE_4 = 4
    const val SHOW_TYPE_5 = 5
    const val SHOW_TYPE_6 = 6
    const val SHOW_TYPE_7 = 7

    /** The help icon. */
    @JvmStatic
    fun handleHelpClick(popup: SwitchProModeGuidePopup, view: View) {
      // @JvmStatic exposes this as a static method, so Java callers can reach the private handler
      // through a popup instance.
      popup.onHelpClick(view)
    }

    /** The next button. */
    @JvmStatic
    fun handleConfirmClick(popup: SwitchProModeGuidePopup, view: View) {
      popup.onConfirmClick(view)
    }
  }

  private lateinit var switchProModeGuideBinding: PopupSwitchProModeGuideBinding
  private lateinit var imgHelp: ImageView
  private lateinit var tvDescription: TextView
  private lateinit var btnNext: TextView
  private lateinit var imgClose: ImageView

  override fun getImplLayoutId(): Int {
    return R.layout.popup_switch_pro_mode_guide
  }

  override fun onCreate() {
    super.onCreate()
    // super.onCreate() must run first so the base class has inflated getImplLayoutId() into
    // bottomPopupContainer before the binding looks up its views.
    switchProModeGuideBinding = PopupSwitchProModeGuideBinding.bind(bottomPopupContainer)
    btnNext = switchProModeGuideBinding.btnNext
    imgClose = switchProModeGuideBinding.imgClose
    imgHelp = switchProModeGuideBinding.imgHelp
    tvDescription = switchProModeGuideBinding.tvDescription
    // The font tag colours only the lead phrase, and fromHtml turns the markup into styled text.
    // For example, showType 6 takes the else branch: the des string, wrapped in the font tag, is
    // substituted into the des_1 format string.
    tvDescription.text = Html.fromHtml(
      when (showType) {
        SHOW_TYPE_1 -> {
          "<font color='#47FFE0'>基础模式下运行「$appName」，可能存在卡顿、闪退、崩溃、封号等问题，</font>建议您使用万能模式"
        }
        SHOW_TYPE_2 -> {
          "<font color='#47FFE0'>为保证更好的隐身效果，</font>推荐您开启支持所有APP运行的万能模式"
        }
        SHOW_TYPE_3 -> {
          "<font color='#47FFE0'>基础模式支持运行的应用种类有限，</font>建议您使用万能模式"
        }
        SHOW_TYPE_4 -> {
          "<font color='#47FFE0'>基础模式不支持该软件运行，</font>建议您使用万能模式"
        }
        else -> {
          String.format(getContext().getString(R.string.switch_pro_mode_guide_des_1),
              "<font color='#47FFE0'>" + getContext().getString(R.string.switch_pro_mode_guide_des) + "</font>")
        }
      })
    // 注册点击事件
    ViewUtil.singleClickListener(imgHelp) { onHelpClick(it) }
    ViewUtil.singleClickListener(btnNext) { onConfirmClick(it) }
    // The next image acts like btnNext and logs the same confirm event, so tracking cannot tell
    // the two apart.
    ViewUtil.singleClickListener(switchProModeGuideBinding.imgNext) { onSwitchClick(it) }
    ViewUtil.singleClickListener(imgClose) { onCancelClick(it) }
    SensorsAnalyticsSdkHelper.getInstance().trackMV("e_olddevice_guide_switch_mode_popup", JSONObject().put("swith_mode_from", showType))
  }

  private fun onHelpClick(view: View) {
    WebviewAct.start(context, Constant.URL_APP_QUESTION, "常见问题")
  }

  private fun onConfirmClick(view: View) {
    dismiss()
    // Dismissal is requested before the runnable, and the event is sent only after openProMode
    // returns, so an exception from it skips the tracking.
    openProMode.run()
    SensorsAnalyticsSdkHelper.getInstance().trackMC("e_olddevice_guide_switch_mode_confirm_mc", JSONObject().put("swith_mode_from", showType))
  }

  private fun onCancelClick(view: View) {
    dismiss()
    imgCloseRunnable?.run()
    SensorsAnalyticsSdkHelper.getInstance().trackMC("e_olddevice_guide_switch_mode_cancel_mc", JSONObject().put("swith_mode_from", showType))
  }

  private fun onSwitchClick(view: View) {
    dismiss()
    openProMode.run()
    SensorsAnalyticsSdkHelper.getInstance().trackMC("e_olddevice_guide_switch_mode_confirm_mc", JSONObject().put("swith_mode_from", showType))
  }

  private fun showSwitchProModeStepDlg() {
    // The step popup receives the same openProMode, so confirming there runs the action this sheet
    // would have run.
    val popup = SwitchProModeStepGuidePopup(context, openProMode)
    // Popup settings, sized to three quarters of the value returned for the screen
    val popupInfo = PopupInfo()
    popupInfo.maxHeight = XPopupUtils.getScreenHeight(context) * 3 / 4
    popupInfo.hasShadowBg = false
    popupInfo.isDestroyOnDismiss = true
    popupInfo.isDismissOnTouchOutside = true
    popupInfo.isDismissOnBackPressed = true
    popup.popupInfo = popupInfo
    popup.show()
  }
}
