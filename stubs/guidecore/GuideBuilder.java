package guidecore;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.model.GuidePage;

/** Stand-in for the NewbieGuide library (not served): its builder under the renamed name the code uses. */
public class GuideBuilder extends Builder {
    public GuideBuilder(Activity activity) {
        super(activity);
    }

    public void addPage(GuidePage page) {
        addGuidePage(page);
    }
}
