package com.hello.sandbox.view

import android.content.Context
import android.view.View
import android.widget.TextView
import com.hello.miheapp.R
import com.lxj.xpopup.core.CenterPopupView

/**
 * A centred popup with a title, a message and two buttons. The confirm button runs confirm (and
 * closes the popup unless dismissOnConfirm is false), the cancel button closes it and runs cancel;
 * dismiss runs whenever it closes. An empty cancelText leaves the cancel button out.
 */
class BasePopup @JvmOverloads constructor(
    context: Context,
    private val title: String,
    private val content: String,
    private val confirm: Runnable,
    private val cancel: Runnable?,
    private val confirmText: String,
    private val cancelText: String,
    private val dismissOnConfirm: Boolean = true,
    private val onDismissed: Runnable? = null
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.popup_base

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_content).text = content
        findViewById<TextView>(R.id.tv_confirm).apply {
            text = confirmText
            setOnClickListener {
                if (dismissOnConfirm) dismiss()
                confirm.run()
            }
        }
        findViewById<TextView>(R.id.tv_cancel).apply {
            text = cancelText
            visibility = if (cancelText.isEmpty()) View.GONE else View.VISIBLE
            setOnClickListener { onMultiTargetClick(this@BasePopup, it) }
        }
    }

    override fun dismiss() {
        val wasShown = isShow
        super.dismiss()
        if (wasShown) onDismissed?.run()
    }

    companion object {
        /** The cancel button: the popup closes, then cancel runs. */
        @JvmStatic
        fun onMultiTargetClick(popup: BasePopup, view: View) {
            popup.dismiss()
            popup.cancel?.run()
        }
    }
}
