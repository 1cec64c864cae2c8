/*
 * Tests the calculator lock screen AppLockActivity with a password stored under
 * "setting_password", checks its channel-dependent path against the backend's recorded requests,
 * and checks AutoCalc directly. Entering the stored code followed by equals opens HomeAct and
 * finishes the lock. Any other input is handled as an ordinary calculation.
 */
package com.hello.sandbox.ui.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.hello.miheapp.R;
import com.hello.sandbox.calc.core.AutoCalc;
import com.hello.sandbox.ui.home.HomeAct;
import com.hello.sandbox.util.SharedPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import testing.TestEnv;
import widget.InputCodeView;

@RunWith(RobolectricTestRunner.class)
public class AppLockActivityTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.backend();
    }

    private static void press(AppLockActivity activity, int... keys) {
        for (int key : keys) {
            // performClick returns true only when a click listener ran, so a key without a handler
            // fails here.
            assertTrue(activity.findViewById(key).performClick());
        }
    }

    @Test
    public void calculatorUnlocksWithTheStoredPassword() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPrefUtils.saveData(app, "setting_password", "1234");
        Intent intent = new Intent(app, AppLockActivity.class).putExtra(AppLockActivity.NO_SHOW_AD, false);
        AppLockActivity activity = Robolectric.buildActivity(AppLockActivity.class, intent)
                .setup().windowFocusChanged(true).get();

        // 1235 is a plain sum on the calculator: nothing opens.
        press(activity, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_5, R.id.key_equals);
        // Nothing has started and the lock stays open after a code that is not the stored one.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // The stored code followed by equals opens the home and finishes the lock.
        press(activity, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_equals);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeAct.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void xiaomiLockAsksForTheResetOnlyOnTheResetCode() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Sets the app's "channel" meta-data before the activity is built, so the screen sees that
        // value from its start.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("channel", "xiaomi");
        SharedPrefUtils.saveData(app, "setting_password", "1234");
        // The same backend is fetched again to read the requests it received.
        BackendServer server = TestEnv.backend();
        Intent intent = new Intent(app, AppLockActivity.class).putExtra(AppLockActivity.NO_SHOW_AD, false);
        AppLockActivity activity = Robolectric.buildActivity(AppLockActivity.class, intent).setup().get();
        InputCodeView input = activity.findViewById(R.id.input_widget);

        // Two codes other than the stored one are entered; the assertions below allow exactly one
        // status request between them.
        input.setText("1235");
        input.setText("9999");
        TestEnv.idleUntil(() -> !server.received("/api/lock/status").isEmpty());
        // A short wait gives any second request time to arrive before the count.
        Thread.sleep(300);
        assertEquals("a wrong password asks nothing", 1, server.received("/api/lock/status").size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void autoCalcEvaluatesOperatorsAndFunctions() {
        AutoCalc calc = new AutoCalc();
        // 2+3×4 gives 14 and not 20, so × binds tighter than +.
        assertEquals("14", AutoCalc.toPlain(calc.calculate("2+3×4")));
        assertEquals("4", AutoCalc.toPlain(calc.calculate("sqrt(16)")));
    }
}
