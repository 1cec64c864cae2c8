package com.hello.sandbox.view

import android.view.View
import android.widget.TextView
import com.app.hubert.guide.model.RelativeGuide
import com.hello.miheapp.R

/**
 * The description text of a home guide page, placed beside the highlighted view on the side given
 * by gravity (Gravity.BOTTOM puts it below).
 */
class HomeGuideView(private val description: String, gravity: Int) :
    RelativeGuide(R.layout.home_guide_view, gravity) {

    override fun onLayoutInflated(view: View) {
        view.findViewById<TextView>(R.id.description).text = description
    }
}
