/*
 * Shows a guide overlay that highlights one view on the pro-mode home screen and explains it with
 * two pages of text and images. showHideAppGuideDlg measures the view, builds the two
 * ProModeGuideInfo items, and wraps them in HighlightOptions. Those options draw a dashed outline
 * and place a ProModeHomeGuideView on top, and they are then added to a GuidePage shown through
 * NewbieGuide. The label, with alwaysShow(false) and setShowCounts(1), keeps it to a single
 * showing.
 */
package com.hello.sandbox.profile.owner.ui.guide

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.Gravity
import android.view.View

import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighlightOptions
import com.hello.miheapp.R
import com.hello.sandbox.common.util.MetricsUtil
import com.hello.sandbox.common.util.ViewUtil
import com.hello.sandbox.view.ProModeHomeGuideView

import java.util.ArrayList

object ProModeFunctionGuideHelper {

    /**
     * Tapping anywhere closes the page, and the highlight options supply both the outline drawing
     * and the guide content.
     */
    private fun getGuidePage(highLightRect: RectF, options: HighlightOptions): GuidePage {
        return GuidePage.newInstance()
            .addHighLightWithOptions(highLightRect, options)
            .setEverywhereCancelable(true)
            .setLayoutRes(R.layout.guide_pro_mode_page_layout)
    }

    private fun getHighlightOption(list:ArrayList<ProModeGuideInfo>): HighlightOptions {
        return HighlightOptions.Builder()
            .setOnHighlightDrewListener { canvas, highLightRectF -> drawHighlight(canvas, highLightRectF) }
            .setRelativeGuide(ProModeHomeGuideView(list, Gravity.TOP))
            .build()
    }

    /**
     * The view must already be laid out and visible, because its on-screen bounds set the
     * highlight area.
     */
    fun showHideAppGuideDlg(activity: Activity, view: View) {
        val rectF = getRectF(view)
        val list:ArrayList<ProModeGuideInfo> = arrayListOf()
        list.add(ProModeGuideInfo(activity.resources.getString(R.string.pro_mode_home_guide_description_1),
            activity.resources.getDrawable(R.drawable.pro_mode_home_guide_1)))
        list.add(ProModeGuideInfo(activity.resources.getString(R.string.pro_mode_home_guide_description_2),
            activity.resources.getDrawable(R.drawable.pro_mode_home_guide_2)))

        val page = getGuidePage(rectF, getHighlightOption(list))
        // NewbieGuide counts showings by this label, so renaming it would make the guide appear
        // again.
        NewbieGuide.with(activity)
            .setLabel("showHideAppGuideDlg")
            .alwaysShow(false)
            .setShowCounts(1)
            .addGuidePage(page)
            .show()
    }

    // Dashed rounded outline around the highlighted area
    private fun drawHighlight(canvas: Canvas, rect: RectF) {
        val outerPaint = Paint()
        outerPaint.color = Color.parseColor("#3EC0AA")
        outerPaint.setStyle(Paint.Style.STROKE)
        outerPaint.strokeWidth = 3f
        // Draws 10-pixel dashes with 10-pixel gaps, 3 pixels wide, around a rectangle with corner
        // radius 30.
        outerPaint
            .pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)
        canvas.drawRoundRect(rect, 30f, 30f, outerPaint)
    }

    private fun getRectF(view: View): RectF {
        val rect = Rect()
        view.getGlobalVisibleRect(rect)
        // The highlight is inset by dp(10) at each side, and its top and bottom both move up by
        // the status bar height and down by dp(8), so its height stays the same. For example, with
        // bounds (0, 300, 1080, 500), a status bar of 60, dp(10)=30 and dp(8)=24, the result is
        // (30, 264, 1050, 464).
        return RectF(rect.left.toFloat() + MetricsUtil.dp(10f), rect.top.toFloat() - ViewUtil.statusBarHeight() + MetricsUtil.dp(8f), rect.right.toFloat() - MetricsUtil.dp(10f), rect.bottom.toFloat() - ViewUtil.statusBarHeight() + MetricsUtil.dp(8f))
    }
}
