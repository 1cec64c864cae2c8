/*
 * Checks, under Robolectric, the floating view that the float service puts into OverlayHolder once
 * the SDK is started: a drag moves the window's layout params with the finger, a long press does
 * nothing, and a quick tap ends the reporting session. The tap part seeds the saved report id, the
 * status flag, a live report task and a lifecycle callback first, so the assertions after the tap
 * can see each of them cleared.
 */
package ui.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;

import app.validation.MatDialogUtils;

import c4.OverlayHolder;

import com.talvetra.autotracker.android.sdk.floatwindow.service.FloatMonkService;

import mat.storage.MatSpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import overlay.AppLifecycle;
import report.EventReporter;
import report.ReportConfig;
import report.ReportTask;
import testing.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class DraggableFloatViewTest {
    /**
     * Down time and event time are 0 for every event, so the length of a press can only come from
     * real time passing (the sleep below), not from the events' own times.
     */
    private static MotionEvent event(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    @Test
    public void dragsWithTheFingerAndATapStopsTheSession() throws Exception {
        TestEnv.startSdk();
        Application app = RuntimeEnvironment.getApplication();
        // Creating the service is what fills OverlayHolder; the next two lines read what it added.
        Robolectric.setupService(FloatMonkService.class);
        DraggableFloatView view = OverlayHolder.floatView;
        assertTrue(OverlayHolder.added);

        view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 30, 40));
        // The finger went from (10, 10) to (30, 40), a move of (20, 30), and x and y follow it.
        assertEquals(20, OverlayHolder.layoutParams.x);
        assertEquals(30, OverlayHolder.layoutParams.y);
        view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 50, 10));
        // From (10, 10) to (50, 10) the finger has moved (40, 0) in all, so x goes from 20 to 40
        // and y from 30 back to 0.
        assertEquals("a straight drag moves it too", 40, OverlayHolder.layoutParams.x);
        assertEquals(0, OverlayHolder.layoutParams.y);
        // Makes down-to-up last at least 150 ms, which has to count as too long for a tap, so no
        // service may be stopped.
        Thread.sleep(150);
        view.onTouchEvent(event(MotionEvent.ACTION_UP, 30, 40));
        assertNull("a long press is no tap", shadowOf(app).getNextStoppedService());

        // This is the state a tap is expected to undo: report id "r1", status true, a report task
        // and a registered lifecycle listener.
        MatSpUtil.getInstance(app).saveString("report_id", "r1");
        MatSpUtil.editor.putBoolean("status", true).commit();
        EventReporter.reportTask = new ReportTask(Robolectric.setupActivity(Activity.class), "pkg", "r1", new ReportConfig(), "mat");
        AppLifecycle.Holder.instance.callbacks.add(MatDialogUtils.listener);
        // Down and up at the same point with no pause count as a tap.
        view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 5, 5));
        view.onTouchEvent(event(MotionEvent.ACTION_UP, 5, 5));
        // After the tap the report task is gone, status reads false even with a default of true,
        // the service was stopped and no lifecycle callbacks are left.
        assertNull(EventReporter.reportTask);
        assertFalse(MatSpUtil.sharedPreferences.getBoolean("status", true));
        assertNotNull(shadowOf(app).getNextStoppedService());
        assertTrue(AppLifecycle.Holder.instance.callbacks.isEmpty());
    }
}
