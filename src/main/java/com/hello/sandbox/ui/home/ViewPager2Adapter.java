/*
 * RecyclerView adapter for a ViewPager2 banner. It copies the given banners into its own list and
 * inflates one image page per item. On a click it logs an analytics event whose number counts from
 * 1, then calls the click listener if one is set. The listener can be set after the pages are
 * bound, because each click reads mClickListener only when it happens.
 */
package com.hello.sandbox.ui.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hello.miheapp.R;
import com.hello.sandbox.autotracker.SensorsAnalyticsSdkHelper;
import com.hello.sandbox.common.util.NullChecker;
import com.hello.sandbox.common.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ViewPager2Adapter extends RecyclerView.Adapter<ViewPager2Adapter.PagerViewHolder> {
    /**
     * A private copy, so later changes to the caller's list do not reach the adapter, and nothing
     * here updates it after construction.
     */
    private final List<HomeBannerInfo> mList = new ArrayList<>();
    private OnItemClickListener mClickListener;

    public ViewPager2Adapter(List<HomeBannerInfo> list) {
        mList.addAll(list);
    }

    @NonNull
    @Override
    public PagerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_pager_item, parent, false);
        return new PagerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PagerViewHolder holder, int position) {
        holder.bind(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(HomeBannerInfo info);
    }

    public class PagerViewHolder extends RecyclerView.ViewHolder {
        public PagerViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Runs on every bind, so a recycled holder gets a fresh click listener that captures the
         * current item and position.
         */
        public void bind(final HomeBannerInfo info, int position) {
            ImageView imageView = itemView.findViewById(R.id.banner_image);
            imageView.setImageDrawable(info.getIcon());
            ViewUtil.singleClickListener(itemView, v -> {
                // position is zero-based, so the first banner logs banner1_click.
                SensorsAnalyticsSdkHelper.Companion.getInstance().trackMC("banner" + (position + 1) + "_click");
                // With no listener set, a click is only logged.
                if (NullChecker.notNull(mClickListener)) {
                    mClickListener.onItemClick(info);
                }
            });
        }
    }
}
