package com.hello.sandbox.ui.search

import android.widget.TextView
import top.niunaijun.blackboxa.bean.InstalledAppBean

/** Receives taps on an app row of the search list; view is the row's handle label. */
interface OnSearchItemClickListener {
    fun onSearchItemClick(view: TextView, bean: InstalledAppBean)
}
