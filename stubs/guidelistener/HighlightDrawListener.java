package guidelistener;

import com.app.hubert.guide.listener.OnHighlightDrewListener;

/** Stand-in for the NewbieGuide library (not served): its highlight drawer under the renamed name the code uses. */
public interface HighlightDrawListener extends OnHighlightDrewListener {
}
