/*
 * Builds the popup from popup_handle_app: onCreate sets the icon, name and description and wires
 * both buttons, each of which closes the popup before running its own callback. The dismiss
 * override is where extra hooks in, so it fires for a close from a button and for any other
 * dismiss call alike.
 */
package com.hello.sandbox.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.hello.miheapp.R
import com.lxj.xpopup.core.CenterPopupView

/**
 * Asks to confirm an action on one app, shown with its icon and name. Either button closes it;
 * extra runs whenever it closes.
 */
class HandleAppPopup(
    context: Context,
    private val name: String,
    private val icon: Drawable,
    private val confirm: Runnable,
    private val cancel: Runnable,
    private val desc: String,
    private val confirmText: String,
    private val cancelText: String,
    private val extra: Runnable? = null
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.popup_handle_app

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.iv_icon).setImageDrawable(icon)
        findViewById<TextView>(R.id.tv_title).text = name
        findViewById<TextView>(R.id.tv_content).text = desc
        findViewById<TextView>(R.id.tv_confirm).apply {
            text = confirmText
            setOnClickListener { onDialogPopupClick(this@HandleAppPopup, it) }
        }
        findViewById<TextView>(R.id.tv_cancel).apply {
            text = cancelText
            setOnClickListener {
                // Dismissing first means extra, run inside the dismiss override, finishes before
                // cancel runs.
                dismiss()
                cancel.run()
            }
        }
    }

    override fun dismiss() {
        // isShow is read before super.dismiss changes the popup's state, so extra runs only when
        // the popup was showing and a repeated dismiss call does not run it twice.
        val wasShown = isShow
        super.dismiss()
        if (wasShown) extra?.run()
    }

    companion object {
        /** The confirm button: the popup closes, then confirm runs. */
        @JvmStatic
        fun onDialogPopupClick(popup: HandleAppPopup, view: View) {
            popup.dismiss()
            popup.confirm.run()
        }
    }
}
