/*
 * Builds a two-button layout in a test activity and checks how EventBuilder names a view: the page
 * by the activity's class, and the element by the view-id tag when set, otherwise by a path
 * through the view tree. Clicks recorded through ClickTracker are then read back from the
 * database; the server is made to fail so the rows are not uploaded and removed.
 */
package bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;

import app.tracker.ClickTracker;

import com.hello.miheapp.R;
import com.talvetra.autotracker.android.sdk.util.AopUtil;

import event.EventRecord;

import mat.storage.MatDbManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class EventBuilderTest {
    @Test
    public void namesTheViewPageAndPathBehindAClick() throws Exception {
        TestEnv.startSdk();
        TestEnv.server().failing = true;
        Activity activity = Robolectric.setupActivity(Activity.class);
        LinearLayout root = new LinearLayout(activity);
        Button first = new Button(activity);
        Button second = new Button(activity);
        root.addView(first);
        root.addView(second);
        activity.setContentView(root);

        // With the tag set, the identifier takes the place of the tree path and is joined to the
        // activity name by a dash.
        second.setTag(R.id.sensors_analytics_tag_view_id, "btn_ok");
        assertEquals("btn_ok", AopUtil.getViewIdentifier(second));
        assertEquals("android.app.Activity", EventBuilder.getActivityName(second));
        assertEquals("android.app.Activity-btn_ok", EventBuilder.getElementPath(second));

        // An untagged view gets a path ending in one "/Class[index]" per level, and the part after
        // the dash is kept in lastElementPath.
        String firstPath = EventBuilder.getElementPath(first);
        assertTrue(firstPath, firstPath.startsWith("android.app.Activity-"));
        assertTrue(firstPath, firstPath.endsWith("/LinearLayout[0]/Button[0]"));
        assertEquals(firstPath.substring("android.app.Activity-".length()), EventBuilder.lastElementPath);

        ClickTracker.trackClick(second);
        TestEnv.drainSdkExecutor();
        EventRecord row = MatDbManager.getInstance(activity).queryEvents().get(0);
        assertEquals("android.app.Activity", row.pageName);
        assertEquals("android.app.Activity-btn_ok", row.eventName);
        assertEquals("CLICK", row.eventType);

        // The untagged click stores that last computed path as the row's kwargs.
        ClickTracker.trackClick(first);
        TestEnv.drainSdkExecutor();
        assertEquals(EventBuilder.lastElementPath, MatDbManager.getInstance(activity).queryEvents().get(1).kwargs);

        // Screen properties name the screen by the activity's canonical class name.
        JSONObject screen = AopUtil.buildScreenProperties(activity);
        assertEquals("android.app.Activity", screen.getString("$screen_name"));
    }
}
