/*
 * A centred popup on the shared popup_base layout that asks before the launcher icon changes to
 * icon. onCreate sets the texts and gives cancel and confirm one click listener. onIconSelected
 * closes the popup for either button, and only on confirm switches the launcher alias.
 */
package com.hello.sandbox.ui.appIcon

import com.hello.sandbox.profile.owner.ui.act.SettingsClickDispatcher
import android.content.Context
import android.view.View
import android.widget.TextView
import com.hello.miheapp.R
import com.lxj.xpopup.core.CenterPopupView

/**
 * Asks before the launcher icon changes: "确定" puts the icon on the launcher and runs changed,
 * "取消" only closes.
 */
class ChangeAppIconPopup(
    context: Context,
    private val icon: String,
    private val changed: Runnable
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.popup_base

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_title).setText(R.string.change_icon_title)
        findViewById<TextView>(R.id.tv_content).setText(R.string.change_icon_confirm_content)
        findViewById<TextView>(R.id.tv_cancel).setText(R.string.popup_cancel)
        findViewById<TextView>(R.id.tv_confirm).setText(R.string.popup_confirm)
        for (id in intArrayOf(R.id.tv_cancel, R.id.tv_confirm)) {
            findViewById<View>(id).setOnClickListener(SettingsClickDispatcher(this, 3))
        }
    }

    companion object {
        @JvmStatic
        fun onIconSelected(popup: ChangeAppIconPopup, view: View) {
            popup.dismiss()
            if (view.id == R.id.tv_confirm) {
                ChangeAppIconActivity.changeIcon(popup.context, popup.icon)
                // changed runs after changeIcon has saved the choice, so
                // ChangeAppIconActivity.showCurrent then reads and marks the new icon.
                popup.changed.run()
            }
        }
    }
}
