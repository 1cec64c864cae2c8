/*
 * Shows a bottom sheet that explains basic mode before it is opened, with an opt-out toggle, a
 * confirm button and a close button. The views come from a view binding over bottomPopupContainer,
 * and each click is tracked before it acts. Confirm dismisses, stores the opt-out through
 * SwitchModeGuideHelper when selected, runs the callback and then reports an analytics event.
 * Close only dismisses and reports a cancel event.
 */
package com.hello.sandbox.ui.guide

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.hello.miheapp.R
import com.hello.sandbox.autotracker.SensorsAnalyticsSdkHelper
import com.hello.sandbox.common.util.ViewUtil
import com.lxj.xpopup.core.BottomPopupView
import org.json.JSONObject
import app.tracker.ClickTracker
import top.niunaijun.blackboxa.databinding.PopupSwitchBasicModeGuideBinding

class SwitchBasicModeGuidePopup(
    context: Context,
    private var confirm: Runnable
) : BottomPopupView(context) {

    private lateinit var btnNext: TextView
    private lateinit var imgClose: ImageView
    private lateinit var imgSelect: ImageView
    private lateinit var switchBasicModeGuideBinding: PopupSwitchBasicModeGuideBinding

    override fun onCreate() {
        super.onCreate()
        // The binding is made over bottomPopupContainer rather than inflated again, so that
        // container must already hold the popup_switch_basic_mode_guide layout for the binding to
        // find its views.
        switchBasicModeGuideBinding = PopupSwitchBasicModeGuideBinding.bind(bottomPopupContainer)
        btnNext = switchBasicModeGuideBinding.btnNext
        imgClose = switchBasicModeGuideBinding.imgClose
        imgSelect = switchBasicModeGuideBinding.ivSelect

        ViewUtil.singleClickListener(imgSelect) { v ->
            ClickTracker.trackClick(v)
            // Toggles the "don't show again" choice; it is only read and saved when the confirm
            // button is pressed.
            imgSelect.isSelected = !imgSelect.isSelected
        }

        ViewUtil.singleClickListener(btnNext) { v ->
            ClickTracker.trackClick(v)
            dismiss()
            if (imgSelect.isSelected) {
                // Storing false makes SwitchModeGuideHelper run the basic mode callback directly
                // next time, without this popup.
                SwitchModeGuideHelper.updateShowBasicGuide(context, false)
            }
            confirm.run()
            // This is sent after the callback runs; description_show is 1 when the opt-out is
            // selected and 0 otherwise.
            SensorsAnalyticsSdkHelper.getInstance().trackMC("e_switch_basic_mode_description_confirm_mc", JSONObject().put("description_show", if (imgSelect.isSelected) 1 else 0))
        }

        ViewUtil.singleClickListener(imgClose) { v ->
            ClickTracker.trackClick(v)
            dismiss()
            SensorsAnalyticsSdkHelper.getInstance().trackMC("e_switch_basic_mode_description_cancel_mc")
        }
        // Records a view event each time the popup's onCreate runs.
        SensorsAnalyticsSdkHelper.getInstance()
            .trackMV("e_switch_basic_mode_description_popup")
    }

    override fun getImplLayoutId(): Int = R.layout.popup_switch_basic_mode_guide

    companion object {
        /** The close button: the popup closes without opening the basic mode. */
        @JvmStatic
        fun onCancelClick(popup: SwitchBasicModeGuidePopup, view: View) {
            ClickTracker.trackClick(view)
            popup.dismiss()
            SensorsAnalyticsSdkHelper.getInstance().trackMC("e_switch_basic_mode_description_cancel_mc")
        }
    }
}
