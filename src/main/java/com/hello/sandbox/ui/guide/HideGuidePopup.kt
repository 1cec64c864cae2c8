/*
 * Bottom popup that walks through three fixed hide-app guide pages in a ViewPager2. The
 * page-change callback keeps currentPosition in step and relabels btn_next, so the last page shows
 * a finishing label. Clicking btn_next moves to the next page, or dismisses the popup on the last
 * page. The close icon dismisses the popup from any page.
 */
package com.hello.sandbox.ui.guide

import android.content.Context
import android.widget.Button
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.hello.miheapp.R
import com.hello.sandbox.common.util.ViewUtil
import com.lxj.xpopup.core.BottomPopupView

class HideGuidePopup(context: Context) : BottomPopupView(context) {

    /**
     * Set only by onPageSelected; the btn_next handler reads it to decide whether to advance or
     * finish.
     */
    private var currentPosition = 0
    private lateinit var viewPager2: ViewPager2
    private lateinit var btnNext: Button
    private lateinit var imgClose: ImageView

    override fun onCreate() {
        super.onCreate()
        viewPager2 = findViewById<ViewPager2>(R.id.viewPager2)
        btnNext = findViewById(R.id.btn_next)
        imgClose = findViewById(R.id.img_close)

        // Swiping is disabled, so btn_next is the only way forward and earlier pages cannot be
        // revisited.
        viewPager2.isUserInputEnabled = false
        val guideList = ArrayList<HideGuideInfo>()
        guideList.add(
            HideGuideInfo(
                context.getString(R.string.hide_guide_title_1),
                context.resources.getDrawable(R.drawable.hide_bg_guide1),
                context.getString(R.string.hide_guide_description_1)
            )
        )

        guideList.add(
            HideGuideInfo(
                context.getString(R.string.hide_guide_title_2),
                context.resources.getDrawable(R.drawable.hide_bg_guide2),
                context.getString(R.string.hide_guide_description_2)
            )
        )

        guideList.add(
            HideGuideInfo(
                context.getString(R.string.hide_guide_title_3),
                context.resources.getDrawable(R.drawable.hide_bg_guide3),
                context.getString(R.string.hide_guide_description_3)
            )
        )

        viewPager2.adapter = GuideAdapter(guideList)
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentPosition = position
                // The last index triggers the finishing label; every other page gets the next-step
                // label.
                if (position == guideList.size - 1) {
                    btnNext.text = "好的"
                } else {
                    btnNext.text = "下一步"
                }
            }
        })

        ViewUtil.singleClickListener(btnNext) { _ ->
            if (currentPosition != guideList.size - 1) {
                // Setting currentItem fires onPageSelected, which updates currentPosition and the
                // button label.
                viewPager2.currentItem = currentPosition + 1
            } else {
                dismiss()
            }
        }

        ViewUtil.singleClickListener(imgClose) { _ ->
            dismiss()
        }

    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_hide_guide
    }


}
