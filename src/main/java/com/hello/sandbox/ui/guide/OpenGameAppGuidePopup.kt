/*
 * Shows a centered guide dialog before a game app is opened. The Next button dismisses it, stores
 * the opt-out if the check image is selected, and then runs the caller's confirm callback. The
 * close image only dismisses, so the callback is skipped.
 */
package com.hello.sandbox.ui.guide

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.hello.miheapp.R
import com.hello.sandbox.common.util.ViewUtil
import com.lxj.xpopup.core.CenterPopupView
import app.tracker.ClickTracker

class OpenGameAppGuidePopup(
    context: Context,
    private var confirm: Runnable
) : CenterPopupView(context) {

    private lateinit var btnNext: TextView
    private lateinit var imgClose: ImageView
    private lateinit var imgSelect: ImageView

    override fun onCreate() {
        super.onCreate()
        btnNext = findViewById<TextView>(R.id.btn_next)
        imgClose = findViewById<ImageView>(R.id.img_close)
        imgSelect = findViewById<ImageView>(R.id.iv_select)
        ViewUtil.singleClickListener(imgSelect) { v ->
            ClickTracker.trackClick(v)
            // Selecting the image means "don't show again", but nothing is saved until Next is
            // pressed.
            imgSelect.isSelected = !imgSelect.isSelected
        }
        ViewUtil.singleClickListener(btnNext) { v ->
            ClickTracker.trackClick(v)
            dismiss()
            // Writing false makes OpenGameGuideHelper.showOpenGameGuideDlg skip this popup and run
            // its callback directly on later calls.
            if (imgSelect.isSelected) {
                OpenGameGuideHelper.updateShowOpenGameGuide(context, false)
            }
            confirm.run()
        }
        ViewUtil.singleClickListener(imgClose) { v ->
            ClickTracker.trackClick(v)
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.popup_open_game_app_guide

    companion object {
        /** The close click as a static, for the click dispatcher: tracks the click, then dismisses. */
        @JvmStatic
        fun handleCloseClick(popup: OpenGameAppGuidePopup, v: View) {
            ClickTracker.trackClick(v)
            popup.dismiss()
        }
    }
}
