/*
 * Draws the dots as rounded rectangles in one row, each radius × 2 tall and wide, except that when
 * style isn't 0 the current one is radius × 4 wide, with spacing between neighbours. Banner pushes
 * the page count and current page through setPages and setCurrent. Changes to spacing, style or
 * count request layout because the width depends on them; colour or current-page changes only
 * redraw. Fewer than two pages hides the view.
 */
package com.hello.sandbox.view.pager2banner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import com.hello.sandbox.common.util.MetricsUtil

/**
 * One dot per banner page, the current page's dot in the selector colour. Style 0 draws round
 * dots; any other style draws the current page as a wider bar.
 */
class IndicatorView(context: Context) : View(context) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private val radius = MetricsUtil.dp(3f).toFloat()
    private var normalColor = Color.GRAY
    private var selectorColor = Color.WHITE
    private var spacing = MetricsUtil.dp(6f)
    private var style = 0
    private var count = 0
    private var current = 0

    fun setIndicatorColor(color: Int): IndicatorView {
        normalColor = color
        invalidate()
        return this
    }

    /** Gap between two dots, in px. */
    fun setIndicatorSpacing(spacing: Int): IndicatorView {
        this.spacing = spacing
        requestLayout()
        return this
    }

    fun setIndicatorSelectorColor(color: Int): IndicatorView {
        selectorColor = color
        invalidate()
        return this
    }

    fun setIndicatorStyle(style: Int): IndicatorView {
        this.style = style
        requestLayout()
        return this
    }

    /** Called by Banner when its pages change. */
    internal fun setPages(count: Int, current: Int) {
        this.count = count
        this.current = current
        visibility = if (count > 1) VISIBLE else GONE
        requestLayout()
        invalidate()
    }

    /** Called by Banner when another page is selected. */
    internal fun setCurrent(current: Int) {
        this.current = current
        invalidate()
    }

    private fun dotWidth(index: Int): Float =
        if (style != 0 && index == current) radius * 4 else radius * 2

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = 0f
        for (i in 0 until count) {
            width += dotWidth(i)
        }
        if (count > 1) {
            // Example: radius 6, spacing 12, 3 round dots give 3 × 12 + 2 × 12 = 60 px, plus
            // padding.
            width += spacing * (count - 1)
        }
        setMeasuredDimension(
            resolveSize(Math.ceil(width.toDouble()).toInt() + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize((radius * 2).toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var left = paddingLeft.toFloat()
        val top = paddingTop.toFloat()
        for (i in 0 until count) {
            val width = dotWidth(i)
            paint.color = if (i == current) selectorColor else normalColor
            rect.set(left, top, left + width, top + radius * 2)
            canvas.drawRoundRect(rect, radius, radius, paint)
            // Each dot starts one spacing after the previous one's right edge, which matches the
            // width onMeasure sums; the row begins at the left padding and is not centred in any
            // extra width.
            left += width + spacing
        }
    }
}
