/*
 * Shows a bottom popup for choosing between basic and pro mode, styled so that the mode given by
 * isBasic appears selected. onCreate binds the layout, styles both rows, wires three click
 * listeners and logs one view event. Picking either mode dismisses the popup, then runs the
 * Runnable the caller supplied for it and logs a click event. Closing logs an event but runs
 * neither Runnable.
 */
package com.hello.sandbox.ui.guide

import android.content.Context
import android.view.View
import com.hello.miheapp.R
import com.hello.sandbox.autotracker.SensorsAnalyticsSdkHelper
import com.hello.sandbox.common.util.ViewUtil
import com.lxj.xpopup.core.BottomPopupView
import top.niunaijun.blackboxa.databinding.PopupModeSwitchBinding

class SwitchModePopup(
    context: Context,
    private val isBasic: Boolean,
    private val basicMode: Runnable,
    private val proMode: Runnable
) : BottomPopupView(context) {

    /**
     * Set in onCreate, so reading it before onCreate has run throws.
     */
    private lateinit var modeSwitchBinding: PopupModeSwitchBinding

    override fun getImplLayoutId() = R.layout.popup_mode_switch

    override fun onCreate() {
        super.onCreate()

        // The binding is taken from bottomPopupContainer, which is expected to hold the view
        // inflated from getImplLayoutId once super.onCreate() has run.
        modeSwitchBinding = PopupModeSwitchBinding.bind(bottomPopupContainer)

        // The current mode gets the "selected" title, full alpha and isSelected true, while the
        // other row gets the "normal" title, 0.5 alpha and the dimmer color variant; the else
        // branch mirrors this with the roles swapped.
        if (isBasic) {
            modeSwitchBinding.tvBasicTitle.text =
                context.resources.getString(R.string.switch_basic_mode_title_selected)
            modeSwitchBinding.tvBasicTitle.setTextColor(
                context.resources.getColor(R.color.white_80_opacity)
            )
            modeSwitchBinding.imageBasic.alpha = 1f
            modeSwitchBinding.imageBasic.isSelected = true

            modeSwitchBinding.tvProTitle.text =
                context.resources.getString(R.string.switch_pro_mode_title_normal)
            modeSwitchBinding.tvProTitle.setTextColor(
                context.resources.getColor(R.color.color_50_4ED4BD)
            )
            modeSwitchBinding.imagePro.alpha = 0.5f
            modeSwitchBinding.imagePro.isSelected = false
        } else {
            modeSwitchBinding.tvBasicTitle.text =
                context.resources.getString(R.string.switch_basic_mode_title_normal)
            modeSwitchBinding.tvBasicTitle.setTextColor(
                context.resources.getColor(R.color.white_50_opacity)
            )
            modeSwitchBinding.imageBasic.alpha = 0.5f
            modeSwitchBinding.imageBasic.isSelected = false

            modeSwitchBinding.tvProTitle.text =
                context.resources.getString(R.string.switch_pro_mode_title_selected)
            modeSwitchBinding.tvProTitle.setTextColor(
                context.resources.getColor(R.color.color_4ED4BD)
            )
            modeSwitchBinding.imagePro.alpha = 1f
            modeSwitchBinding.imagePro.isSelected = true
        }

        // Only dismisses and logs, so the current mode stays as it was.
        ViewUtil.singleClickListener(modeSwitchBinding.imgClose) {
            dismiss()
            SensorsAnalyticsSdkHelper.getInstance().trackMC("e_switch_mode_popup_close_mc")
        }

        ViewUtil.singleClickListener(modeSwitchBinding.rlSwitchBasicMode) {
            // Dismissing first means the popup has already been told to close when the basic-mode
            // callback starts.
            dismiss()
            basicMode.run()
            SensorsAnalyticsSdkHelper.getInstance().trackMC("e_switch_mode_popup_basic_mc")
        }

        ViewUtil.singleClickListener(modeSwitchBinding.rlSwitchProMode) {
            dismiss()
            proMode.run()
            SensorsAnalyticsSdkHelper.getInstance().trackMC("e_switch_mode_popup_work_mc")
        }

        // Logged each time onCreate runs, separately from the click events.
        SensorsAnalyticsSdkHelper.getInstance().trackMV("e_switch_mode_popup_mv");
    }

    companion object {
        /** The basic-mode row: the popup closes, then the basic mode opens. */
        @JvmStatic
        fun handleBasicModeClick(popup: SwitchModePopup, view: View) {
            popup.dismiss()
            popup.basicMode.run()
            SensorsAnalyticsSdkHelper.getInstance().trackMC("e_switch_mode_popup_basic_mc")
        }
    }
}
