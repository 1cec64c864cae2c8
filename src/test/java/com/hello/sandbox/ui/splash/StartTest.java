/*
 * Drives the launcher activity under Robolectric against the local test backend. On a first start
 * the privacy prompt shows; agreeing records consent, reports an ad request and opens password
 * setup. Entering the same four digits twice saves the password and moves to the lock screen, and
 * a later start skips the prompt and goes straight to the lock. The second test checks that
 * declining finishes the splash without starting anything or recording consent.
 */
package com.hello.sandbox.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.hello.miheapp.R;
import com.hello.sandbox.ui.lock.AppLockActivity;
import com.hello.sandbox.ui.password.SettingPasswordActivity;
import com.hello.sandbox.util.SharedPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.TestEnv;
import widget.InputCodeView;

/**
 * The app's start (privacy prompt, then the calculator lock) and setting the lock's password.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Started before any activity is built, since agreeing sends a request to /api/ad/show
        // that the first test waits for.
        TestEnv.backend();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void firstStartAsksForPrivacyAndAPasswordThenTheLockLaterStartsGoStraightThere() throws Exception {
        // The launch intent resolves to an activity alias, so SplashAct is checked through
        // targetActivity rather than the component name.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashAct.class.getName(),
                app.getPackageManager().resolveActivity(launch, 0).activityInfo.targetActivity);

        SplashAct first = Robolectric.buildActivity(SplashAct.class, launch).setup().get();
        View decor = first.getWindow().getDecorView();
        // The prompt need not be on screen right after setup, so the main looper is idled until a
        // click on the agree text (同意) succeeds.
        TestEnv.idleUntil(() -> TestEnv.clickText(decor, "同意"));
        TestEnv.idleUntil(first::isFinishing);
        assertTrue(PrivacyPolicyHelper.hasAgreed(app));
        server.BackendServer backend = TestEnv.server();
        // The ad report is checked by polling the server's log of received requests until
        // /api/ad/show appears.
        TestEnv.await(() -> backend.received.stream().anyMatch(r -> r.path.equals("/api/ad/show")));
        Intent setPassword = shadowOf(first).getNextStartedActivity();
        assertEquals(SettingPasswordActivity.class.getName(), setPassword.getComponent().getClassName());

        SettingPasswordActivity screen = Robolectric.buildActivity(SettingPasswordActivity.class, setPassword).setup().get();
        InputCodeView input = screen.findViewById(R.id.input_widget);
        // A first entry only records the code; the screen must stay open for the confirming entry.
        input.setText("1234");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        // The same code entered a second time confirms it: it is saved under setting_password, the
        // screen finishes and the lock activity starts.
        input.setText("1234");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1234", SharedPrefUtils.getStringData(app, "setting_password"));
        assertTrue(screen.isFinishing());
        assertEquals(AppLockActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // With consent already stored, a new launch finishes at once and opens the lock, and no
        // agree text is left to click.
        SplashAct second = Robolectric.buildActivity(SplashAct.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.isFinishing());
        assertFalse(TestEnv.clickText(second.getWindow().getDecorView(), "同意"));
        assertEquals(AppLockActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeingClosesTheApp() throws Exception {
        // Built without the launch intent; the prompt shows anyway.
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        TestEnv.idleUntil(() -> TestEnv.clickText(splash.getWindow().getDecorView(), "不同意"));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(PrivacyPolicyHelper.hasAgreed(app));
    }
}
