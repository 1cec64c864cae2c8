/*
 * Stacks one gray TextView per letter of StringUtils.ALL_LETTERS, each with weight 1 so the rows
 * share the height equally. onTouchEvent turns the finger's y into a row and tells the listener
 * only when the letter differs from the last one reported; any action other than down or move,
 * such as up or cancel, clears lastLetter so the next touch reports again even on the same letter.
 */
package com.hello.sandbox.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TextView
import com.hello.sandbox.util.StringUtils

/**
 * The side letter bar of an A–Z list: one letter per row (StringUtils.ALL_LETTERS); touching or
 * sliding over it tells the listener the letter under the finger.
 */
class SideBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** Told the letter touched on the bar. */
    interface OnSideBarLayoutListener {
        fun onSideBarScrollUpdateItem(word: String)
    }

    private var listener: OnSideBarLayoutListener? = null
    private var lastLetter: String? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        for (letter in StringUtils.ALL_LETTERS) {
            addView(TextView(context).apply {
                text = letter
                textSize = 11f
                setTextColor(Color.GRAY)
                gravity = Gravity.CENTER
            }, LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1f))
        }
    }

    fun setSideBarLayoutListener(listener: OnSideBarLayoutListener?) {
        this.listener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                if (height > 0) {
                    // Row is the share of the height times the row count: y 150 on a 300 px bar
                    // with 20 rows gives 10. coerceIn pins a finger dragged above or below the bar
                    // to the first or last row.
                    val index = (event.y / height * childCount).toInt().coerceIn(0, childCount - 1)
                    val letter = StringUtils.ALL_LETTERS[index]
                    if (letter != lastLetter) {
                        lastLetter = letter
                        listener?.onSideBarScrollUpdateItem(letter)
                    }
                }
            }
            else -> lastLetter = null
        }
        // Returning true consumes the down event, so the bar keeps receiving the moves of a
        // gesture that starts on it.
        return true
    }
}
