package com.app.hubert.guide.model;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import guidelistener.LayoutInflatedListener;

/**
 * Stand-in for the NewbieGuide library (not served): one page of a guide, i.e. highlighted areas
 * plus an optional layout. The code sets it both through the setters and through the one-letter
 * fields.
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
    public boolean b;
    /** Layout shown on the page; 0 = none. */
    public int c;
    /** Ids in that layout whose click goes to the next page. */
    public int[] d = new int[0];
    /** Told when the layout is inflated; may be null. */
    public LayoutInflatedListener e;

    public GuidePage() {
    }

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /** Adds a highlighted area (rect in the activity content's coordinates). */
    public GuidePage a(RectF rect, HighlightOptions options) {
        highLights.add(new HighLight(rect, options));
        return this;
    }

    public GuidePage addHighLightWithOptions(RectF rect, HighlightOptions options) {
        return a(rect, options);
    }

    public GuidePage setEverywhereCancelable(boolean everywhereCancelable) {
        b = everywhereCancelable;
        return this;
    }

    public GuidePage setLayoutRes(int layoutRes, int... clickToNextIds) {
        c = layoutRes;
        d = clickToNextIds;
        return this;
    }

    public List<HighLight> getHighLights() {
        return highLights;
    }
}
