package guidemodel;

import android.view.View;

import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;

import guidelistener.HighlightDrawListener;

/** Stand-in for the NewbieGuide library (not served): highlight options under the renamed name the code uses, set as properties. */
public class HighlightOption extends HighlightOptions {
    public HighlightOption() {
    }

    public HighlightDrawListener getDrawListener() {
        return onHighlightDrewListener instanceof HighlightDrawListener ? (HighlightDrawListener) onHighlightDrewListener : null;
    }

    public void setDrawListener(HighlightDrawListener listener) {
        onHighlightDrewListener = listener;
    }

    public RelativeGuide getGuideView() {
        return relativeGuide;
    }

    public void setGuideView(RelativeGuide guideView) {
        relativeGuide = guideView;
    }

    public View.OnClickListener getClickListener() {
        return onClickListener;
    }

    public void setClickListener(View.OnClickListener listener) {
        onClickListener = listener;
    }
}
