/*
 * Shows a NoticePopup as a modal that cannot be closed by an outside touch or the back key. It has
 * no shadow, is destroyed on dismiss, and passes the optional callback through popupInfo.
 */
package com.hello.sandbox.ui.guide

import android.content.Context
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.interfaces.XPopupCallback
import com.lxj.xpopup.util.XPopupUtils

object NoticeHelper {

    fun showNoticeDlg(context: Context, confirm: XPopupCallback? = null) {
        val popup = NoticePopup(context)
        val popupInfo = PopupInfo()
        popupInfo.hasShadowBg = false
        // Screen width minus 40dp; for example, 1080px at density 3 gives 1080 - 120 = 960px.
        popupInfo.maxWidth = XPopupUtils.getScreenWidth(context) - XPopupUtils.dp2px(context, 40f)
        popupInfo.isDestroyOnDismiss = true
        popupInfo.isDismissOnTouchOutside = false
        popupInfo.isDismissOnBackPressed = false
        popupInfo.callback = confirm
        popup.popupInfo = popupInfo
        popup.show()
    }

}
