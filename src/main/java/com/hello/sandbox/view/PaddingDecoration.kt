package com.hello.sandbox.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Pads the row: top above every item, start before the first and end after the last. */
class PaddingDecoration(private val top: Int, private val start: Int, private val end: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.top = top
        if (position == 0) outRect.left = start
        if (position == state.itemCount - 1) outRect.right = end
    }
}
