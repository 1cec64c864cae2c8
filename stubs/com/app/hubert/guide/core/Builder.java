package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

import com.app.hubert.guide.listener.OnGuideChangedListener;

/**
 * Stand-in for the NewbieGuide library (not served): collects a guide's pages and shows them. A
 * guide is shown at most showCounts times per label (counted in SharedPreferences) unless alwaysShow.
 */
public class Builder {
    static final String PREFS = "NewbieGuide";

    final Activity activity;
    final List<GuidePage> pages = new ArrayList<>();
    /** Key of the show count. */
    public String label;
    /** Show whatever the count. */
    public boolean alwaysShow;
    /** How many times the guide may be shown. */
    public int showCounts = 1;
    /** Told when the guide appears and goes; may be null. */
    public OnGuideChangedListener onGuideChangedListener;

    public Builder(Activity activity) {
        this.activity = activity;
    }

    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    public Builder alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public Builder setShowCounts(int showCounts) {
        this.showCounts = showCounts;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        pages.add(page);
        return this;
    }

    /** Shows the first page when the count allows; the returned controller is idle otherwise. */
    public Controller show() {
        Controller controller = new Controller(activity, new ArrayList<>(pages), onGuideChangedListener);
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = label == null ? "" : label;
        int shown = prefs.getInt(key, 0);
        if (!pages.isEmpty() && (alwaysShow || shown < showCounts)) {
            prefs.edit().putInt(key, shown + 1).apply();
            controller.show();
        }
        return controller;
    }
}
