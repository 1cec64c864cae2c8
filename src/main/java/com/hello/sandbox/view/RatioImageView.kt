package com.hello.sandbox.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView whose height follows its width by widthRatio:heightRatio (both set, e.g. 1:1);
 * with a ratio unset it measures as a plain ImageView.
 */
class RatioImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {
    var widthRatio = 0f
    var heightRatio = 0f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (widthRatio > 0f && heightRatio > 0f) {
            val width = measuredWidth
            setMeasuredDimension(width, (width * heightRatio / widthRatio).toInt())
        }
    }
}
