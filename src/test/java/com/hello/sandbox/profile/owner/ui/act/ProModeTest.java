/*
 * Walks the pro-mode home under Robolectric: the entries of its "Me" tab, uninstalling everything
 * from the space, a push message opened after the lock screen, and the settings screens with their
 * GMS row. Several taps do not open their target themselves but start an intent with an action
 * code for BaseSpaceEmptyActivity, so the tests build that activity from the started intent and
 * read what it starts in turn. Each test starts from the test backend with an empty app config and
 * empty upgrade info.
 */
package com.hello.sandbox.profile.owner.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.UserHandle;
import android.os.UserManager;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.hello.miheapp.R;
import com.hello.sandbox.Constant;
import com.hello.sandbox.SandBoxCore;
import com.hello.sandbox.ui.WebviewAct;
import com.hello.sandbox.ui.appIcon.ChangeAppIconActivity;
import com.hello.sandbox.ui.lock.AppLockActivity;
import com.hello.sandbox.ui.password.SettingPasswordActivity;
import com.hello.sandbox.ui.screen.ScreenOrientationActivity;
import com.hello.sandbox.ui.setting.TestToolFragment;
import com.hello.sandbox.util.SharedPrefUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import testing.TestEnv;
import top.niunaijun.blackboxa.app.push.PushMessage;
import top.niunaijun.blackboxa.view.apps.AppsFragment;
import top.niunaijun.blackboxa.view.fake.FakeManagerActivity;
import top.niunaijun.blackboxa.view.gms.GmsManagerActivity;
import top.niunaijun.blackboxa.view.setting.SettingActivity;
import top.niunaijun.blackboxa.view.setting.SettingFragment;
import top.niunaijun.blackboxa.view.xp.XpActivity;

@RunWith(RobolectricTestRunner.class)
public class ProModeTest {
    /**
     * The Robolectric application whose package manager, user manager and system services the
     * tests shape.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        BackendServer server = TestEnv.backend();
        // Empty answers for the config and upgrade calls the home makes when it opens.
        server.appConfig = new JSONObject();
        server.upgradeInfo = new JSONObject();
    }

    /** The pro-mode home past its first-open guide, on its "Me" tab. */
    private static ProfileMainActivity openMeTab() {
        ProfileMainActivity activity = Robolectric.buildActivity(ProfileMainActivity.class).setup().get();
        // Closing the first-open guide first, so the tab bar underneath can be tapped.
        activity.findViewById(R.id.img_close).performClick();
        // clickText reports whether it found and clicked a view with that text; the assertion
        // fails if the tab is not there.
        assertTrue(TestEnv.clickText(activity.getWindow().getDecorView(), "我的"));
        return activity;
    }

    /** Taps the entry, then runs the request it hands to the phone's own space; what that opened. */
    private static Intent runInOwnSpace(ProfileMainActivity activity, int entry) {
        activity.findViewById(entry).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        // The entry hands its request to the space with this action instead of opening the screen
        // directly.
        assertEquals("com.hello.sandbox.profile.owner.START_BASE_SPACE_EMPTY_ACTIVITY", request.getAction());
        BaseSpaceEmptyActivity space = Robolectric.buildActivity(BaseSpaceEmptyActivity.class, request).setup().get();
        return shadowOf(space).getNextStartedActivity();
    }

    @Test
    public void everyCodeOfTheMeTabAndTheHomeDoesItsAction() throws Exception {
        ProfileMainActivity activity = openMeTab();
        // Each row is view id, expected activity class, and the expected "url" extra, null where
        // the screen gets none.
        Object[][] entries = {
                {R.id.image_set_secret, SettingPasswordActivity.class, null},
                {R.id.image_change_icon, ChangeAppIconActivity.class, null},
                {R.id.ll_help, WebviewAct.class, Constant.INSTANCE.getURL_APP_FEEDBACK()},
                {R.id.custom_entry, WebviewAct.class, Constant.INSTANCE.getURL_APP_QUESTION()},
                {R.id.rl_rotate_screen, ScreenOrientationActivity.class, null},
                {R.id.image_tutorial, WebviewAct.class, Constant.INSTANCE.getURL_APP_TUTORIAL_PRO()},
        };
        for (Object[] entry : entries) {
            Intent opened = runInOwnSpace(activity, (int) entry[0]);
            assertEquals(((Class<?>) entry[1]).getName(), opened.getComponent().getClassName());
            // For rows with null this checks that no "url" extra is set at all.
            assertEquals(entry[2], opened.getStringExtra("url"));
        }

        // 14 asks first, then empties the space and closes the app.
        PackageInfo game = new PackageInfo();
        // The package is installed on the phone and then copied into the sandbox for user 0, so
        // there is something for the empty-all action to remove.
        game.packageName = "com.example.game";
        shadowOf(app.getPackageManager()).installPackage(game);
        SandBoxCore.getBPackageManager().installPackageAsUser("com.example.game", 0);
        activity.findViewById(R.id.rl_uninstall_all).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        // The request carries action code 14 in "key_action_custom".
        assertEquals(14, request.getIntExtra("key_action_custom", 0));
        BaseSpaceEmptyActivity space = Robolectric.buildActivity(BaseSpaceEmptyActivity.class, request).setup().get();
        // idleUntil keeps idling until the confirm dialog has shown and the click succeeds.
        TestEnv.idleUntil(() -> TestEnv.clickText(space.getWindow().getDecorView(), "确定"));
        TestEnv.idleUntil(activity::isFinishing);
        // After confirming, the sandbox lists no packages for user 0.
        assertTrue(SandBoxCore.getBPackageManager().getInstalledPackages(0, 0).isEmpty());
    }

    @Test
    public void aPushMessageOpenedFromTheLockOpensItsPageInProMode() throws Exception {
        // A phone with a work profile.
        shadowOf(app.getSystemService(UserManager.class)).addUserProfile(UserHandle.of(10));
        // Managed users must be reported as supported for the work-profile path to apply.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MANAGED_USERS, true);
        // The lock's saved password; the keys pressed below enter exactly these four digits and
        // then "=".
        SharedPrefUtils.saveData(app, "setting_password", "1234");
        Intent locked = new Intent(app, AppLockActivity.class).putExtra(AppLockActivity.NO_SHOW_AD, false)
                .putExtra("push_handler.push_arg", new PushMessage("News", "text", "https://example.com/news"));
        // Window focus is given so the lock screen is fully resumed before keys are pressed.
        AppLockActivity lock = Robolectric.buildActivity(AppLockActivity.class, locked).setup().windowFocusChanged(true).get();
        for (int key : new int[] {R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_equals}) {
            lock.findViewById(key).performClick();
        }
        // The lock starts the profile-owner guide, the guide starts the home, and the home opens
        // the push message's page; each step is built from the intent the previous one started.
        OpenProfileOwnerGuideActivity guide = Robolectric.buildActivity(OpenProfileOwnerGuideActivity.class,
                shadowOf(lock).getNextStartedActivity()).setup().get();
        ProfileMainActivity home = Robolectric.buildActivity(ProfileMainActivity.class,
                shadowOf(guide).getNextStartedActivity()).setup().get();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebviewAct.class.getName(), page.getComponent().getClassName());
        // The push message's URL survives all three hops as the "url" extra.
        assertEquals("https://example.com/news", page.getStringExtra("url"));
    }

    @Test
    public void theSettingsOpenFromTheMeTabAndEachEntryOpensItsScreen() throws Exception {
        ProfileMainActivity activity = openMeTab();
        activity.findViewById(R.id.rl_setting).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        FragmentManager fragments = settings.getSupportFragmentManager();
        // The settings screen hosts its preference list in android.R.id.content.
        SettingFragment list = (SettingFragment) fragments.findFragmentById(android.R.id.content);
        // Each pair is a preference key and the activity its click starts.
        Object[][] screens = {{"setting_xp", XpActivity.class}, {"setting_gms", GmsManagerActivity.class},
                {"setting_fake", FakeManagerActivity.class}};
        for (Object[] screen : screens) {
            list.findPreference((String) screen[0]).performClick();
            assertEquals(((Class<?>) screen[1]).getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
        // This entry swaps a fragment in place of the list instead of starting an activity.
        list.findPreference("setting_apps").performClick();
        // Fragment commits are asynchronous, so pending transactions are run before the container
        // is checked.
        fragments.executePendingTransactions();
        assertTrue(fragments.findFragmentById(android.R.id.content) instanceof AppsFragment);
        // Popping the back stack brings the settings list back, and the list is looked up again
        // from the container before the next click.
        fragments.popBackStackImmediate();
        ((SettingFragment) fragments.findFragmentById(android.R.id.content)).findPreference("setting_test_tool").performClick();
        fragments.executePendingTransactions();
        assertTrue(fragments.findFragmentById(android.R.id.content) instanceof TestToolFragment);

        // A GMS row adds the phone's Google services to the space; a second tap removes them.
        PackageInfo gms = new PackageInfo();
        // A Google services package installed on the phone gives the GMS screen something to add.
        gms.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(gms);
        GmsManagerActivity manager = Robolectric.buildActivity(GmsManagerActivity.class).setup().get();
        // The adapter loads its rows in the background, so the test waits until three are listed.
        TestEnv.idleUntil(() -> manager.mAdapter.items.size() == 3);
        View row = new View(manager);
        // The adapter's click listener is called directly with a throwaway view, the first row and
        // position 0.
        manager.mAdapter.itemClickListener.invoke(row, manager.mAdapter.items.get(0), 0);
        TestEnv.idleUntil(() -> manager.mAdapter.items.get(0).getInstalled());
        // The first tap installs the phone's Google services into the sandbox for user 0.
        assertTrue(SandBoxCore.getBPackageManager().isInstalled("com.google.android.gms", 0));
        // Tapping the same row again removes them, shown by its installed flag going back to
        // false.
        manager.mAdapter.itemClickListener.invoke(row, manager.mAdapter.items.get(0), 0);
        TestEnv.idleUntil(() -> !manager.mAdapter.items.get(0).getInstalled());
    }
}
