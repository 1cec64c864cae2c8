package com.hello.sandbox.view

import android.app.Activity
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.util.XPopupUtils

/** Shows the popup centred, 20dp from each side, closed only by its own buttons. */
fun showPopup(popup: BasePopup, activity: Activity) {
    val info = PopupInfo()
    info.hasShadowBg = false
    info.maxWidth = XPopupUtils.getScreenWidth(activity) - XPopupUtils.dp2px(activity, 40f)
    info.isDestroyOnDismiss = true
    info.isDismissOnTouchOutside = false
    info.isDismissOnBackPressed = false
    popup.popupInfo = info
    popup.show()
}
