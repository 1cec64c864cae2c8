package guidelistener;

import android.view.View;

import guidecore.GuideController;

/** Stand-in for the NewbieGuide library (not served): told when a page's layout is inflated. */
public interface LayoutInflatedListener {
    void onLayoutInflated(View view, GuideController controller);
}
