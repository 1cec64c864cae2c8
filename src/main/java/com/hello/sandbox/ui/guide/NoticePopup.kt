/*
 * Centre popup showing a notice title and a formatted HTML description. Two app-name strings are
 * wrapped in colour font tags, formatted into notice_popup_description1 and appended to
 * notice_popup_description. The combined text is then rendered through Html.fromHtml. Both the
 * confirm button and the close icon only dismiss the popup.
 */
package com.hello.sandbox.ui.guide

import android.content.Context
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.hello.miheapp.R
import com.hello.sandbox.common.util.ViewUtil
import com.lxj.xpopup.core.CenterPopupView

class NoticePopup(context: Context) : CenterPopupView(context) {

    private lateinit var textTitle: TextView
    private lateinit var textDescription: TextView
    private lateinit var confirmButton: Button
    private lateinit var closeImg: ImageView


    override fun onCreate() {
        super.onCreate()
        textTitle = findViewById(com.hello.sandbox.R.id.title)
        textDescription = findViewById(R.id.description)
        confirmButton = findViewById(R.id.btn_confirm)
        closeImg = findViewById(R.id.img_close)

        textTitle.text = context.getString(R.string.notice_popup_title)
        // The font tags take effect only because the whole description is parsed as HTML below.
        val desc1 = "<font color='#3EC0AA'>" + context.getString(R.string.notice_popup_app1) + "</font>"
        val desc2 = "<font color='#3EC0AA'>" + context.getString(R.string.notice_popup_app2) + "</font>"
        // format fills the template's placeholders in order, first with the tagged first name and
        // then with the second.
        val description = context.getString(R.string.notice_popup_description1).format(desc1, desc2)
        val content = context.getString(R.string.notice_popup_description) + description
        // Newlines become <br /> because HTML parsing would otherwise collapse them into spaces.
        textDescription.text = Html.fromHtml(content.replace("\n", "<br />"))
        confirmButton.text = context.getString(R.string.notice_popup_confirm)

        // Confirm and close both just dismiss; any XPopupCallback is supplied by the caller through
        // popupInfo.
        ViewUtil.singleClickListener(confirmButton) { view ->
            dismiss()
        }
        ViewUtil.singleClickListener(closeImg) { view ->
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_notice_layout
    }

    companion object {
        /** The close click as a static, for the click dispatcher: only dismisses. */
        @JvmStatic
        fun onCloseClick(popup: NoticePopup, view: View) {
            popup.dismiss()
        }
    }
}
