package com.hello.sandbox.suggest

import android.view.View
import com.hello.sandbox.ui.home.SuggestAppInfo

/** Receives taps on a suggested app. */
interface OnSuggestItemClickListener {
    fun onSuggestItemClick(view: View, item: SuggestAppInfo, position: Int)
}
