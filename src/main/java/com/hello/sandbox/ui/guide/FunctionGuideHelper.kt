/*
 * Builds one-time highlight guides over a given view with the hubert guide library. getRectF turns
 * the view's on-screen bounds into the highlight rectangle. getHighlightOption attaches the dashed
 * frame drawing and a HomeGuideView carrying the description. getGuidePage wraps both in a page
 * whose btn_next closes it and whose confirm text is set once its layout is inflated. The show
 * functions then add one or two such pages to a labelled Builder and show it; for the add-app
 * guide, the highlight's click handler is set afterwards from the returned Controller.
 */
package com.hello.sandbox.ui.guide

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.Gravity
import android.view.View
import android.widget.Button
import com.app.hubert.guide.core.Builder
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.listener.OnHighlightDrewListener
import com.app.hubert.guide.listener.OnLayoutInflatedListener
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighlightOptions
import com.hello.miheapp.R
import com.hello.sandbox.common.util.MetricsUtil
import com.hello.sandbox.common.util.ViewUtil
import com.hello.sandbox.util.ChannelHelper
import com.hello.sandbox.view.HomeGuideView

object FunctionGuideHelper {

    /**
     * Each page needs its own HighlightOptions because the description text is carried by the
     * option's guide view.
     */
    private fun getHighlightOption(description: String): HighlightOptions {
        val option = HighlightOptions()
        option.onHighlightDrewListener = OnHighlightDrewListener { canvas, rect -> drawHighlightFrame(canvas, rect) }
        option.relativeGuide = HomeGuideView(description, Gravity.BOTTOM)
        return option
    }

    /**
     * Subtracts the status bar height from both vertical edges, insets each side by dp(10) and
     * moves the box down by dp(8). For example, a view from top 300 to bottom 400 with a 75 status
     * bar gives top 225 + dp(8) and bottom 325 + dp(8), so the height stays 100.
     */
    private fun getRectF(view: View): RectF {
        val rect = Rect()
        view.getGlobalVisibleRect(rect)
        return RectF(
            rect.left.toFloat() + MetricsUtil.dp(10f),
            rect.top.toFloat() - ViewUtil.statusBarHeight() + MetricsUtil.dp(8f),
            rect.right.toFloat() - MetricsUtil.dp(10f),
            rect.bottom.toFloat() - ViewUtil.statusBarHeight() + MetricsUtil.dp(8f)
        )
    }

    /**
     * Tapping anywhere cancels the page, and so does clicking btn_next. The button text cannot be
     * set here, because the button exists only once guide_page_layout has been inflated.
     */
    private fun getGuidePage(rect: RectF, lightOption: HighlightOptions, confirmText: String): GuidePage {
        val page = GuidePage()
        page.addHighLightWithOptions(rect, lightOption)
        page.everywhereCancelable = true
        page.clickToDismissIds = intArrayOf(R.id.btn_next)
        page.layoutResId = R.layout.guide_page_layout
        page.onLayoutInflatedListener = OnLayoutInflatedListener { view, controller -> setGuideConfirmText(confirmText, view, controller) }
        return page
    }

    // Dashed rounded frame drawn around the highlighted area
    private fun drawHighlightFrame(canvas: Canvas, rect: RectF) {
        // Strokes a 3-pixel outline dashed 10 on and 10 off, with a corner radius of 30 on both
        // axes, exactly over the highlight rect.
        val paint = Paint()
        paint.color = Color.parseColor("#3EC0AA")
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 3f
        val effect = DashPathEffect(floatArrayOf(10f, 10f), 0f)
        paint.pathEffect = effect
        canvas.drawRoundRect(rect, 30f, 30f, paint)
    }

    private fun setGuideConfirmText(confirm: String, rootView: View, component: Controller) {
        val button = rootView.findViewById<Button>(R.id.btn_next)
        button.text = confirm
    }

    fun showGuideAddAppDlg(activity: Activity, view: View, runnable: Runnable, listener: OnGuideChangedListener) {
        val reactF = getRectF(view)
        // When ChannelHelper.isOppo() is true, the alternate description string is used; otherwise
        // the default one is used.
        val description = if (ChannelHelper.isOppo()) {
            activity.getString(R.string.function_guide_add_app_description_oppo)
        } else {
            activity.getString(R.string.function_guide_add_app_description)
        }
        val confirm = activity.getString(R.string.function_guide_confirm)
        val highlight = getHighlightOption(description)
        val page = getGuidePage(reactF, highlight, confirm)
        val builder = Builder(activity)
        // The label keys the show count, so with alwaysShow false and showCounts 1 this guide
        // appears once; "guide2" below counts separately.
        builder.label = "guide1"
        builder.alwaysShow = false
        builder.showCounts = 1
        builder.addGuidePage(page)
        builder.onGuideChangedListener = listener
        val component = builder.show()
        // Set only after show(), because the handler needs the Controller that show() returns in
        // order to remove the guide.
        highlight.onClickListener = View.OnClickListener { clicked -> onAddAppConfirmClick(component, runnable, clicked) }
    }

    /**
     * The add-app highlight's click, also reached from the click dispatcher: removes the guide,
     * then runs the add-app action.
     */
    @JvmStatic
    fun onAddAppConfirmClick(dialog: Controller, addApp: Runnable, view: View) {
        // The guide is removed before the add-app action runs, so that action starts with no
        // overlay on screen.
        dialog.remove()
        addApp.run()
    }

    /**
     * Two pages share the same rectangle and confirm text, showing the hide description first and
     * then the clean description; btn_next closes each page in turn.
     */
    fun showGuideHideOrCleanAppDlg(activity: Activity, view: View, listener: OnGuideChangedListener) {
        val reactF = getRectF(view)
        val confirm = activity.getString(R.string.function_guide_confirm)
        val description = activity.getString(R.string.function_guide_hide_app_description)
        val highlightHiden = getHighlightOption(description)
        val page1 = getGuidePage(reactF, highlightHiden, confirm)
        val description2 = activity.getString(R.string.function_guide_clean_app_description)
        val highlightClean = getHighlightOption(description2)
        val page2 = getGuidePage(reactF, highlightClean, confirm)
        val builder = Builder(activity)
        builder.label = "guide2"
        builder.alwaysShow = false
        builder.showCounts = 1
        builder.addGuidePage(page1)
        builder.addGuidePage(page2)
        builder.onGuideChangedListener = listener
        builder.show()
    }


}
