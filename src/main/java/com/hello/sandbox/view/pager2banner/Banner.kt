/*
 * Holds a ViewPager2 that fills the frame, with an optional IndicatorView over it. Autoplay uses
 * one posted runnable, turnPage: scheduleTurn cancels any pending post and reposts only while
 * autoplay is on, the view is attached and there are at least two pages. Each page selection also
 * calls scheduleTurn, so a manual swipe restarts the interval. An adapter observer keeps the
 * indicator's page count in step with the adapter.
 */
package com.hello.sandbox.view.pager2banner

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.hello.sandbox.common.util.MetricsUtil

/**
 * A pager of pages from a RecyclerView adapter, with an optional dot indicator along its bottom
 * edge. With autoplay on (the default) it turns to the next page every few seconds, back to the
 * first after the last, while it is attached.
 */
class Banner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val viewPager = ViewPager2(context)
    private var indicator: IndicatorView? = null
    private var autoPlay = true
    /**
     * Kept as one instance so removeCallbacks can find and cancel the pending turn.
     */
    private val turnPage = Runnable { nextPage() }

    private val pagesObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = syncIndicator()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = syncIndicator()
        // Only full changes, inserts and removals resync; item changes and moves leave the page
        // count unchanged.
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = syncIndicator()
    }

    init {
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                indicator?.setCurrent(position)
                scheduleTurn()
            }
        })
    }

    fun setAutoPlay(autoPlay: Boolean): Banner {
        this.autoPlay = autoPlay
        scheduleTurn()
        return this
    }

    /** Shows indicator at the bottom centre, in place of any earlier one. */
    fun setIndicator(indicator: IndicatorView): Banner {
        this.indicator?.let { removeView(it) }
        this.indicator = indicator
        val params = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        )
        params.bottomMargin = MetricsUtil.dp(8f)
        addView(indicator, params)
        syncIndicator()
        return this
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>): Banner {
        // Unregisters from the previous adapter so its later changes no longer reach the
        // indicator.
        viewPager.adapter?.unregisterAdapterDataObserver(pagesObserver)
        viewPager.adapter = adapter
        adapter.registerAdapterDataObserver(pagesObserver)
        syncIndicator()
        scheduleTurn()
        return this
    }

    private fun pageCount(): Int = viewPager.adapter?.itemCount ?: 0

    private fun syncIndicator() {
        indicator?.setPages(pageCount(), viewPager.currentItem)
    }

    private fun scheduleTurn() {
        removeCallbacks(turnPage)
        // Removing first keeps at most one turn pending; with zero or one page nothing is posted.
        if (autoPlay && isAttachedToWindow && pageCount() > 1) {
            postDelayed(turnPage, AUTO_PLAY_INTERVAL)
        }
    }

    private fun nextPage() {
        val count = pageCount()
        if (count > 1) {
            // Wraps around: with 3 pages, item 2 goes to (2 + 1) % 3 = 0. Setting currentItem
            // fires onPageSelected, which schedules the following turn.
            viewPager.currentItem = (viewPager.currentItem + 1) % count
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scheduleTurn()
    }

    override fun onDetachedFromWindow() {
        // Drops the pending turn so nothing pages while detached; onAttachedToWindow posts it
        // again.
        removeCallbacks(turnPage)
        super.onDetachedFromWindow()
    }

    companion object {
        private const val AUTO_PLAY_INTERVAL = 3000L
    }
}
