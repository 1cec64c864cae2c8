/*
 * Binds a list of SwitchModeGuideInfo entries to RecyclerView rows, inflating one page item per
 * entry and setting its image and description text.
 */
package com.hello.sandbox.ui.guide

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hello.miheapp.R
import java.util.ArrayList

/**
 * mList is read at bind time, so changes to it only appear after the adapter is notified.
 */
class SwitchModeGuideAdapter(private var mList: ArrayList<SwitchModeGuideInfo>) : RecyclerView.Adapter<SwitchModeGuideAdapter.PagerViewHolder>() {

    class PagerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(info: SwitchModeGuideInfo, position: Int) {
            // The image id comes from com.hello.sandbox.R and the description id from
            // com.hello.miheapp.R; both ids must exist in the inflated page layout.
            itemView.findViewById<ImageView>(com.hello.sandbox.R.id.image).setImageDrawable(info.image)
            itemView.findViewById<TextView>(R.id.description).apply {
                text = info.description
            }
        }
    }

    /**
     * attachToRoot is false because RecyclerView adds the row to the parent itself. viewType is
     * ignored, so every row uses the same layout.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): SwitchModeGuideAdapter.PagerViewHolder {

        // inflating our layout file
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.popup_switch_pro_mode_guide_pager_item, parent, false)

        return PagerViewHolder(view)
    }

    override fun onBindViewHolder(holder: PagerViewHolder, position: Int) {
        holder.bind(mList[position], position)
    }

    override fun getItemCount(): Int {
        return mList.size
    }
}
