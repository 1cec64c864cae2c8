/*
 * Drives the two mode-switch guides from SwitchModeGuideHelper on a bare Robolectric Activity and
 * counts how often each passed-in action runs. Every call passes a basic-counting action first and
 * a pro-counting action second. The basic test ticks the guide's box and presses next, then makes
 * a second request: that request runs the basic action straight from its entry, with no guide. The
 * pro test checks that next runs the pro action.
 */
package com.hello.sandbox.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.hello.miheapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class SwitchModeGuideTest {
    private Activity activity;
    /**
     * Bumped only by the callbacks. JUnit builds a fresh instance for each test, so both counters
     * start at zero.
     */
    private int basic;
    private int pro;

    @Before
    public void setUp() throws Exception {
        TestEnv.backend();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void click(int id) {
        // Idling before the lookup lets posted popup work attach its views. Idling after the click
        // lets the resulting actions run. If the view is not on screen, findViewById returns null
        // and the click throws, which fails the test.
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void basicModeAsksOnceAfterItsBoxIsTicked() {
        SwitchModeGuideHelper.INSTANCE.showSwitchBasicModeDlg(activity, () -> basic++, () -> pro++);
        click(R.id.rl_switch_basic_mode);
        click(R.id.iv_select);
        click(R.id.btn_next);
        assertEquals(1, basic);
        // The box is gone after next, so the guide has closed.
        assertNull(activity.findViewById(R.id.iv_select));

        SwitchModeGuideHelper.INSTANCE.showSwitchBasicModeDlg(activity, () -> basic++, () -> pro++);
        // The entry is still shown, because the lookup inside click would fail without it, but its
        // click now runs the action without bringing back the box.
        click(R.id.rl_switch_basic_mode);
        assertEquals(2, basic);
        assertNull(activity.findViewById(R.id.iv_select));
        assertEquals(0, pro);
    }

    @Test
    public void proModeGuideRunsItsActionFromNext() {
        SwitchModeGuideHelper.INSTANCE.showSwitchProModeDlg(activity, () -> basic++, () -> pro++, 3);
        click(R.id.btn_next);
        assertEquals(1, pro);
        assertEquals(0, basic);
    }
}
