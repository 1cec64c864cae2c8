package com.hello.sandbox.view

import android.app.Activity

/** Shows the popup centred, 20dp from each side, closed only by its own buttons. */
fun showPopup(popup: BasePopup, activity: Activity) {
    val info = w4.c()
    info.f = false
    info.c = a5.f_2.m(activity) - a5.f_2.f(activity, 40f)
    info.g = true
    info.b = false
    info.a = false
    popup.popupInfo = info
    popup.show()
}
