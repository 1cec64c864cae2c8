/*
 * Tests the guide and notice popups, the one-key hide float window and the preference screens, all
 * on a bare AppCompatActivity. Popups are found as direct children of the content view. The float
 * button is found among the windows held by the shadow window manager. OneKeyGlobalFloatWindow is
 * a singleton, so it is hidden before and after each test to keep a float from one test out of
 * another.
 */
package com.hello.sandbox.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import com.hello.miheapp.R;
import com.hello.sandbox.profile.owner.ui.act.ProfileOwnerEmptyActivity;
import com.hello.sandbox.ui.guide.NoticeHelper;
import com.hello.sandbox.ui.guide.NoticePopup;
import com.hello.sandbox.ui.guide.OpenGameAppGuidePopup;
import com.hello.sandbox.ui.guide.OpenGameGuideHelper;
import com.hello.sandbox.util.LocalAppConfig;
import com.lxj.xpopup.core.BasePopupView;

import com.lxj.xpopup.interfaces.XPopupCallback;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import testing.TestEnv;
import top.niunaijun.blackboxa.view.gms.GmsManagerActivity;
import top.niunaijun.blackboxa.view.setting.SettingFragment;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndGuidesTest {
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        TestEnv.backend();
        OneKeyGlobalFloatWindow.INSTANCE.hideFloat();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        OneKeyGlobalFloatWindow.INSTANCE.hideFloat();
    }

    private <T extends View> T popup(Class<T> type) {
        // Returns the first direct child of the content view with the given type, or null when
        // there is none.
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (type.isInstance(content.getChildAt(i))) return type.cast(content.getChildAt(i));
        }
        return null;
    }

    /** The one-key hide button's window root while it is on screen, else null. */
    private View floatButton() {
        // The float is added through the application's window manager, so its views appear in that
        // shadow's list. Views that have been removed fail isAttachedToWindow and are skipped.
        WindowManager wm = (WindowManager) activity.getApplication().getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadow = Shadow.extract(wm);
        for (View view : shadow.getViews()) {
            if (view.isAttachedToWindow() && view.findViewById(R.id.tv_one_key_close_app) != null) return view;
        }
        return null;
    }

    private void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void openGameGuideStopsAfterDontShowAgainAndTheNoticeClosesOnlyByItsButtons() {
        // A one-element array, because a lambda cannot change a plain local int.
        int[] ran = {0};
        OpenGameGuideHelper.INSTANCE.showOpenGameGuideDlg(activity, () -> ran[0]++);
        OpenGameAppGuidePopup guide = popup(OpenGameAppGuidePopup.class);
        assertNotNull(guide);
        assertEquals(0, ran[0]);
        guide.findViewById(R.id.iv_select).performClick();
        // Ticking the box and pressing next runs the action once and closes the guide.
        guide.findViewById(R.id.btn_next).performClick();
        assertEquals(1, ran[0]);
        assertNull(popup(OpenGameAppGuidePopup.class));
        // Ticked: the next open goes straight on, with no popup.
        OpenGameGuideHelper.INSTANCE.showOpenGameGuideDlg(activity, () -> ran[0]++);
        assertEquals(2, ran[0]);
        assertNull(popup(OpenGameAppGuidePopup.class));
        // The bundled lists are read with the "package" key.
        assertTrue(OpenGameGuideHelper.INSTANCE.isGameApp(activity, "com.tencent.tmgp.sgame"));
        assertTrue(OpenGameGuideHelper.INSTANCE.isSocialApp(activity, "com.tencent.mm"));
        // The game and social lists are separate: a social package is not a game.
        assertFalse(OpenGameGuideHelper.INSTANCE.isGameApp(activity, "com.tencent.mm"));

        int[] dismissed = {0};
        NoticeHelper.INSTANCE.showNoticeDlg(activity, new XPopupCallback() {
            @Override
            public void onDismiss(BasePopupView popupView) {
                dismissed[0]++;
            }
        });
        NoticePopup notice = popup(NoticePopup.class);
        assertNotNull(notice);
        assertEquals(activity.getString(R.string.notice_popup_title),
                ((TextView) notice.findViewById(com.hello.sandbox.R.id.title)).getText().toString());
        String description = ((TextView) notice.findViewById(R.id.description)).getText().toString();
        assertTrue(description.contains(activity.getString(R.string.notice_popup_app1)));
        // Neither the back key nor a tap on the popup itself closes it.
        notice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        notice.performClick();
        assertTrue(notice.isShow());
        notice.findViewById(R.id.btn_confirm).performClick();
        assertFalse(notice.isShow());
        // Only the confirm button closes it, and onDismiss runs exactly once.
        assertEquals(1, dismissed[0]);
    }

    @Test
    public void oneKeyHideButtonShowsOnlyWhenAllowedAndATapHidesEverything() {
        ShadowSettings.setCanDrawOverlays(true);
        OneKeyGlobalFloatWindow.INSTANCE.showAppFloat(activity);
        idle();
        // Overlay permission alone is not enough while the one-key preference is off.
        assertNull(floatButton());

        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean(activity.getString(R.string.CONFIG_ONE_KEY_HIDE_APP), true).commit();
        ShadowSettings.setCanDrawOverlays(false);
        OneKeyGlobalFloatWindow.INSTANCE.showAppFloat(activity);
        idle();
        // The preference alone is not enough while overlays are denied.
        assertNull(floatButton());

        ShadowSettings.setCanDrawOverlays(true);
        OneKeyGlobalFloatWindow.INSTANCE.showAppFloat(activity);
        idle();
        View button = floatButton();
        assertNotNull(button);
        // Both conditions hold, so the button shows; tapping it starts the profile-owner empty
        // activity, finishes the activity and removes the button.
        button.findViewById(R.id.tv_one_key_close_app).performClick();
        idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileOwnerEmptyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("com.hello.sandbox.profile.owner.START_PROFILE_SPACE_EMPTY_ACTIVITY", started.getAction());
        assertEquals(6, started.getIntExtra("key_action_custom", 0));
        assertTrue(activity.isFinishing());
        assertNull(floatButton());
    }

    @Test
    public void testToolSwitchesGoThroughTheListenerAndTheGmsEntryOpensTheManager() {
        ShadowSettings.setCanDrawOverlays(true);
        TestToolFragment tools = new TestToolFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tools).commitNow();
        SwitchPreferenceCompat oneKey = tools.findPreference(LocalConfigKey.INSTANCE.getCONFIG_ONE_KEY_HIDE_APP());
        // The switch's change listener is a SettingPreferenceListener, so its clicks go through
        // it.
        assertTrue(oneKey.getOnPreferenceChangeListener() instanceof SettingPreferenceListener);

        oneKey.performClick();
        idle();
        // Turning the switch on saves the config and shows the float. Turning it off reverses
        // both.
        assertTrue(LocalAppConfig.canOneKeyHideApp(activity));
        assertNotNull(floatButton());
        oneKey.performClick();
        idle();
        assertFalse(LocalAppConfig.canOneKeyHideApp(activity));
        assertNull(floatButton());

        SwitchPreferenceCompat screenShot = tools.findPreference(LocalConfigKey.INSTANCE.getCONFIG_KEY_SCREEN_SHOT());
        screenShot.performClick();
        // The screenshot switch sets FLAG_SECURE on the activity's window.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);

        SettingFragment settings = new SettingFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, settings).commitNow();
        // The setting_gms entry in SettingFragment opens GmsManagerActivity.
        settings.findPreference("setting_gms").performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GmsManagerActivity.class.getName(), started.getComponent().getClassName());
    }
}
