package com.hello.sandbox.ui.guide

import a5.f_2
import android.content.Context
import popupcallback.PopupCallback
import w4.c

object NoticeHelper {

    fun showNoticeDlg(context: Context, confirm: PopupCallback? = null) {
        val popup = NoticePopup(context)
        val popupInfo = c()
        popupInfo.f = false
        // Screen width minus 40dp. For example, at density 3 a 1080px screen gives 1080 - 120 =
        // 960px.
        popupInfo.c = f_2.m(context) - f_2.f(context, 40f)
        popupInfo.g = true
        // Neither an outside touch nor back closes the notice; only its own buttons do.
        popupInfo.b = false
        popupInfo.a = false
        popupInfo.callback = confirm
        popup.popupInfo = popupInfo
        popup.show()
    }

}
