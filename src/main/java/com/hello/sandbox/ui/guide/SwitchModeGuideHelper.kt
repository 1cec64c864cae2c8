/*
 * Routes the work mode switching flow to the right popup. Switching to pro mode shows the pro mode
 * guide when no work mode has been added yet, and the two-option switch popup otherwise. Switching
 * to basic mode shows the switch popup with its basic action wrapped, so the basic mode guide
 * appears first unless the user opted out. The opt-out is a stored boolean with a default of true,
 * cleared through updateShowBasicGuide from SwitchBasicModeGuidePopup.
 */
package com.hello.sandbox.ui.guide

import android.content.Context
import com.hello.sandbox.common.util.MetricsUtil
import com.hello.sandbox.util.SharedPrefUtils
import com.hello.sandbox.util.WorkModeUtil
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.util.XPopupUtils

object SwitchModeGuideHelper {

    private const val KEY = "close_switch_basic_tip"

    /**
     * openBasicMode runs at once when the user has opted out. Otherwise the popup runs it from its
     * confirm button, and closing the popup skips it.
     */
    private fun showBasicModeGuideIfNeeded(context: Context, openBasicMode: Runnable) {
        if (!isNeedShowBasicGuideDlg(context)) {
            openBasicMode.run()
            return
        }
        val popup = SwitchBasicModeGuidePopup(context, openBasicMode)
        popup.popupInfo = PopupInfo().apply {
            // Smaller of 7/8 of the screen height and 780dp. Multiplying before dividing keeps integer
            // precision: 1600 gives 1400, which is then capped at 780dp.
            maxHeight = Math.min(XPopupUtils.getScreenHeight(context) * 7 / 8, MetricsUtil.dp(780f))
            hasShadowBg = false
            isDestroyOnDismiss = true
            isDismissOnBackPressed = true
            isDismissOnTouchOutside = true
        }
        popup.show()

    }

    private fun showSwitchModePopUp(context: Context, isProMode: Boolean, onBasicMode: Runnable, onProMode: Runnable) {
        val popup = SwitchModePopup(context, isProMode, onBasicMode, onProMode)
        popup.popupInfo = PopupInfo().apply {
            // Three quarters of the screen height with no cap, for example 1600 gives 1200.
            maxHeight = XPopupUtils.getScreenHeight(context) * 3 / 4
            hasShadowBg = false
            isDestroyOnDismiss = true
            isDismissOnBackPressed = true
            isDismissOnTouchOutside = true
        }
        popup.show()
    }

    fun showSwitchProModeDlg(context: Context, openBasicMode: Runnable, openProMode: Runnable,index:Int) {
        // 判断是否添加工作模式
        if (!WorkModeUtil.isWorkModeAdded(context)) {
            // Only openProMode and index are passed, so openBasicMode is dropped on this path, and
            // appName and runnable keep their defaults.
            showSwitchProModeGuidePopup(context, index, openProMode = openProMode)
            return
        }

        showSwitchModePopUp(context, isProMode = true, openBasicMode, openProMode)
    }

    fun showSwitchProModeGuidePopup(
        context: Context,
        index: Int,
        appName: String = "",
        runnable: Runnable? = null,
        openProMode: Runnable
    ) {
        val popup = SwitchProModeGuidePopup(context, openProMode,index, appName, runnable)
        popup.popupInfo = PopupInfo().apply {
            // Uses the same three-quarter height as the switch popup; for example, a 2000px screen
            // gives 1500.
            maxHeight = XPopupUtils.getScreenHeight(context) * 3 / 4
            hasShadowBg = false
            isDestroyOnDismiss = true
            isDismissOnBackPressed = true
            isDismissOnTouchOutside = true
        }
        popup.show()
    }

    private fun isNeedShowBasicGuideDlg(context: Context): Boolean {
        return SharedPrefUtils.getBooleanWithDefault(context, KEY, true)
    }

    fun showSwitchBasicModeDlg(context: Context, openBasicMode: Runnable, openProMode: Runnable) {
        // Choosing basic mode goes through the guide check first, so openBasicMode may run later
        // from the guide popup or not at all.
        showSwitchModePopUp(context, isProMode = false, onBasicMode = Runnable {
            showBasicModeGuideIfNeeded(context, openBasicMode)
        }, openProMode)
    }

    fun updateShowBasicGuide(context: Context, isShow: Boolean) {
        SharedPrefUtils.saveData(context, KEY, isShow)
    }

}
