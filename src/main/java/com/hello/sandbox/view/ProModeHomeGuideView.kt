package com.hello.sandbox.view

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.app.hubert.guide.model.RelativeGuide
import com.hello.miheapp.R
import com.hello.sandbox.profile.owner.ui.guide.ProModeGuideAdapter
import com.hello.sandbox.profile.owner.ui.guide.ProModeGuideInfo

/**
 * The pages of the pro-mode guide, swiped one by one, beside the highlighted view.
 */
class ProModeHomeGuideView(private val list: ArrayList<ProModeGuideInfo>, gravity: Int) :
    RelativeGuide(R.layout.pro_mode_home_guide_view, gravity) {

    override fun onLayoutInflated(view: View) {
        view.findViewById<ViewPager2>(R.id.guide_pager).adapter = ProModeGuideAdapter(list)
    }
}
