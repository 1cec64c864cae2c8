/*
 * Binds a list of ProModeGuideInfo items to guide_pro_mode_item views, one item per description
 * and icon, for the guide shown in pro mode.
 */
package com.hello.sandbox.profile.owner.ui.guide

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hello.miheapp.R

import java.util.ArrayList

/**
 * getItemCount reads mList, so if the list changes the adapter must be told to update before the
 * views match it.
 */
class ProModeGuideAdapter(var mList: ArrayList<ProModeGuideInfo>) :
    RecyclerView.Adapter<ProModeGuideAdapter.PagerViewHolder>() {
    override fun onBindViewHolder(holder: PagerViewHolder, position: Int) {

        holder.bind(mList[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.guide_pro_mode_item, parent, false)
        return PagerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    class PagerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(info:ProModeGuideInfo, position: Int) {

            // The image id comes from com.hello.sandbox.R, while the layout and description id
            // come from com.hello.miheapp.R.
            itemView.findViewById<ImageView>(com.hello.sandbox.R.id.image).setImageDrawable(info.icon)
            itemView.findViewById<TextView>(R.id.description).setText(info.description)
        }

    }
}
