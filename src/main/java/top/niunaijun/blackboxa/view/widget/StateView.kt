/*
 * A FrameLayout that shows one state at a time: its XML children as content, an added empty note,
 * or an added spinner. onFinishInflate appends the two extra views after the inflated children and
 * starts in loading. show then walks every child and sets each to VISIBLE or GONE according to the
 * state it belongs to.
 */
package top.niunaijun.blackboxa.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.hello.miheapp.R

/**
 * A list's container that shows one state at a time: its content (the children of its layout),
 * an empty note, or a loading spinner. It starts loading.
 */
class StateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val emptyView = TextView(context).apply {
        setText(R.string.state_view_empty)
        gravity = Gravity.CENTER
    }
    private val loadingView = ProgressBar(context)

    /**
     * Android calls this only after inflation from XML, so a StateView built in code never gets
     * the note or the spinner.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        addView(emptyView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(loadingView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        showLoading()
    }

    fun showContent() = show(content = true, empty = false, loading = false)

    fun showEmpty() = show(content = false, empty = true, loading = false)

    fun showLoading() = show(content = false, empty = false, loading = true)

    private fun show(content: Boolean, empty: Boolean, loading: Boolean) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Any other child counts as content, including views added later. For example,
            // showEmpty hides a RecyclerView child and the spinner and shows the note.
            val shown = when (child) {
                emptyView -> empty
                loadingView -> loading
                else -> content
            }
            child.visibility = if (shown) View.VISIBLE else View.GONE
        }
    }
}
