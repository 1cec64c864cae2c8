package com.hello.sandbox.ui.guide

import android.content.Context
import popupcallback.PopupCallback
import popupcore.PopupConfig
import popuputil.PopupUtil

object NoticeHelper {

    fun showNoticeDlg(context: Context, confirm: PopupCallback? = null) {
        val popup = NoticePopup(context)
        val popupInfo = PopupConfig()
        popupInfo.hasShadowBg = false
        // Screen width minus 40dp. For example, at density 3 a 1080px screen gives 1080 - 120 =
        // 960px.
        popupInfo.maxWidth = PopupUtil.screenWidth(context) - PopupUtil.dpToPx(context, 40f)
        popupInfo.destroyOnDismiss = true
        // Neither an outside touch nor back closes the notice; only its own buttons do.
        popupInfo.dismissOnTouchOutside = false
        popupInfo.dismissOnBackPressed = false
        popupInfo.callback = confirm
        popup.popupInfo = popupInfo
        popup.show()
    }

}
