package guidelistener;

import guidecore.GuideController;

/** Stand-in for the NewbieGuide library (not served): told when a guide appears and when it goes. */
public interface GuideChangedListener {
    void onShowed(GuideController controller);

    void onRemoved(GuideController controller);
}
