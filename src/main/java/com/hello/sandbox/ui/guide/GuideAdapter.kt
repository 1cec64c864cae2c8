/*
 * RecyclerView adapter that gives each HideGuideInfo in mList one page inflated from
 * guide_pager_item. Binding fills that page's image, title and description from the entry at its
 * position. HideGuidePopup uses it as the adapter for its ViewPager2.
 */
package com.hello.sandbox.ui.guide

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hello.miheapp.R

class GuideAdapter(var mList: ArrayList<HideGuideInfo>) :
    RecyclerView.Adapter<GuideAdapter.PagerViewHolder>() {

    override fun onBindViewHolder(holder: PagerViewHolder, position: Int) {
        holder.bind(mList[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagerViewHolder {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        val holder = LayoutInflater.from(parent.context).inflate(R.layout.guide_pager_item, parent,
            false
        )
        return PagerViewHolder(holder)
    }

    override fun getItemCount(): Int {
        return mList.size
    }


    class PagerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(info: HideGuideInfo, position: Int) {
            itemView.findViewById<ImageView>(com.hello.sandbox.R.id.image).setImageDrawable(info.icon)
            itemView.findViewById<TextView>(com.hello.sandbox.R.id.title).text = info.title
            itemView.findViewById<TextView>(R.id.description).text = info.description
        }
    }
}
