package com.app.hubert.guide.model;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;

/**
 * Stand-in for the NewbieGuide library (not served): one page of a guide, i.e. highlighted areas
 * plus an optional layout. The code sets it both through the setters and through the fields.
 */
public class GuidePage {
    /** A highlighted area and its options. */
    public static final class HighLight {
        public final RectF rect;
        public final HighlightOptions options;

        HighLight(RectF rect, HighlightOptions options) {
            this.rect = rect;
            this.options = options;
        }
    }

    private final List<HighLight> highLights = new ArrayList<>();
    /** A tap anywhere goes to the next page. */
    public boolean everywhereCancelable;
    /** Layout shown on the page; 0 = none. */
    public int layoutResId;
    /** Ids in that layout whose click goes to the next page. */
    public int[] clickToDismissIds = new int[0];
    /** Told when the layout is inflated; may be null. */
    public OnLayoutInflatedListener onLayoutInflatedListener;

    public GuidePage() {
    }

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /** Adds a highlighted area (rect in the activity content's coordinates). */
    public GuidePage addHighLightWithOptions(RectF rect, HighlightOptions options) {
        highLights.add(new HighLight(rect, options));
        return this;
    }

    public GuidePage setEverywhereCancelable(boolean everywhereCancelable) {
        this.everywhereCancelable = everywhereCancelable;
        return this;
    }

    public GuidePage setLayoutRes(int layoutRes, int... clickToNextIds) {
        layoutResId = layoutRes;
        clickToDismissIds = clickToNextIds;
        return this;
    }

    public List<HighLight> getHighLights() {
        return highLights;
    }
}
