/*
 * Tests the pro-mode home fragment under Robolectric against the test backend and a shaped package
 * manager: the first-open guide, permission and notification prompts, adding an app through the
 * system installer, opening a tapped app through the space activity and an interstitial, stopping,
 * hiding and uninstalling apps, suggested apps from config, and the once-a-day upgrade offer.
 * setUp installs one launchable app before each test, and install() with launcher() add more. Most
 * steps wait with idleUntil because the home loads and shows dialogs asynchronously.
 */
package com.hello.sandbox.profile.owner.ui.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import apps.AppItem;

import com.hello.miheapp.R;
import com.hello.sandbox.ad.AdSwitchHelper;
import com.hello.sandbox.profile.owner.ui.act.AppListActivity;
import com.hello.sandbox.profile.owner.ui.act.BaseSpaceEmptyActivity;
import com.hello.sandbox.profile.owner.ui.act.ProfileMainActivity;
import com.hello.sandbox.profile.owner.ui.act.ProfileOwnerEmptyActivity;
import com.hello.sandbox.profile.owner.ui.data.ProfileAppManager;
import com.hello.sandbox.util.LocalAppConfig;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import server.BackendServer;
import testing.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class ProfileOwnerHomeFragTest {
    /**
     * Replaced in setUp for every test; tests set its config, upgrade info, ad switch and
     * downloads, and read the requests it received.
     */
    private BackendServer server;

    /**
     * The permission the home asks for before it reads the phone's app list; tests that grant it
     * skip that prompt.
     */
    private static final String INSTALLED_APPS = "com.android.permission.GET_INSTALLED_APPS";
    /**
     * The query used for launchable apps; launcher() registers entries under it.
     */
    private static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the application's package manager, shared by install(), launcher() and the tests.
     */
    private final ShadowPackageManager pm = shadowOf(app.getPackageManager());

    @Before
    public void setUp() throws Exception {
        server = TestEnv.backend();
        server.appConfig = new JSONObject();
        server.upgradeInfo = new JSONObject();
        // Each test starts with one launchable app on the phone.
        launcher(install("com.example.game", "/data/app/game.apk"));
    }

    /** A phone app as the system installs it. */
    private PackageInfo install(String packageName, String sourceDir) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // The label drops the first twelve characters, so "com.example.game" becomes "game".
        info.applicationInfo.nonLocalizedLabel = packageName.substring(12);
        info.applicationInfo.sourceDir = sourceDir;
        pm.installPackage(info);
        pm.setApplicationIcon(packageName, new ColorDrawable(Color.RED));
        return info;
    }

    /** Gives the app its launcher entry, as the profile's launcher lists it. */
    private void launcher(PackageInfo info) {
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = info.packageName;
        resolve.activityInfo.name = info.packageName + ".Main";
        resolve.activityInfo.applicationInfo = info.applicationInfo;
        // The entry is registered both for the general launcher query and for one narrowed to the
        // package, so either form of lookup finds it.
        pm.addResolveInfoForIntent(LAUNCHER, resolve);
        pm.addResolveInfoForIntent(new Intent(LAUNCHER).setPackage(info.packageName), resolve);
    }

    /** Opens the pro-mode home, closing its first-open guide when it shows. */
    private ProfileOwnerHomeFrag open() {
        ProfileMainActivity activity = Robolectric.buildActivity(ProfileMainActivity.class).setup().get();
        android.view.View guideClose = activity.findViewById(R.id.img_close);
        // The guide is shown only on the first open, so later opens find no close button.
        if (guideClose != null) guideClose.performClick();
        // The home fragment is found by its tag "home".
        return (ProfileOwnerHomeFrag) activity.getSupportFragmentManager().findFragmentByTag("home");
    }

    @Test
    public void firstOpenShowsTheGuideThenListsTheAppsAndAsksForTheAppList() throws Exception {
        ProfileMainActivity activity = Robolectric.buildActivity(ProfileMainActivity.class).setup().get();
        ProfileOwnerHomeFrag home = (ProfileOwnerHomeFrag) activity.getSupportFragmentManager().findFragmentByTag("home");
        View decor = activity.getWindow().getDecorView();
        // Behind the guide only the (empty) saved list shows, and nothing is asked.
        TestEnv.idleUntil(() -> home.appRecyclerViewAdapter().items.size() == 1);
        // The only item behind the guide is the add tile.
        assertTrue(home.appRecyclerViewAdapter().items.get(0).isAddItem());
        // No confirm button is on screen yet, so clickText finds nothing and returns false.
        assertFalse(TestEnv.clickText(decor, "确定"));

        activity.findViewById(R.id.img_close).performClick();
        // After the guide closes the grid has the game plus the add tile, the game first.
        TestEnv.idleUntil(() -> home.appRecyclerViewAdapter().items.size() == 2);
        assertEquals("com.example.game", home.appRecyclerViewAdapter().items.get(0).getPackageName());
        assertTrue(ProfileAppManager.INSTANCE.getInstalledPackages().contains("com.example.game"));
        // Asked with an explanation; refused, its tip leads to the app's settings page.
        TestEnv.idleUntil(() -> TestEnv.clickText(decor, "确定"));
        TestEnv.idleUntil(() -> TestEnv.clickText(decor, "立即开启"));
        // The settings page is started for a result, so it is read with
        // getNextStartedActivityForResult.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void theNotificationPromptOpensTheAppsNotificationSettings() throws Exception {
        // With the app-list permission granted and notifications turned off, the notification
        // prompt is what remains to show.
        shadowOf(app).grantPermissions(INSTALLED_APPS);
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        ProfileOwnerHomeFrag home = open();
        // Advances the main looper clock five seconds so work posted with a delay up to then runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestEnv.idleUntil(() -> TestEnv.clickText(home.requireActivity().getWindow().getDecorView(), "立即开启"));
        // The settings intent is started on the application, not on the activity.
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        // It names this app's package, so the settings screen opens for this app.
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void anAppPickedAndInstalledJoinsTheGridAndTheHideGuideShows() throws Exception {
        shadowOf(app).grantPermissions(INSTALLED_APPS);
        ProfileOwnerHomeFrag home = open();
        // Two items: the game and the add tile, which sits at position 1.
        TestEnv.idleUntil(() -> home.appRecyclerViewAdapter().items.size() == 2);
        Activity activity = home.requireActivity();
        File apk = new File(app.getCacheDir(), "chat.apk");
        // A three-byte file stands in as the new app's source, so there is a real file behind
        // sourceDir.
        Files.write(apk.toPath(), new byte[] {1, 2, 3});
        PackageInfo chat = install("com.example.chat", apk.getPath());

        // Tapping the add tile starts the app picker for a result.
        home.appRecyclerViewAdapter().itemClickListener.invoke(home.appRecyclerView(), home.appRecyclerViewAdapter().items.get(1), 1);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AppListActivity.class.getName(), pick.getComponent().getClassName());
        // The picker answers OK with the chosen package name, which leads to the install
        // confirmation.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(AppListActivity.EXTRA_PACKAGE, chat.packageName));
        // The confirm button's text comes from the app's own string resource.
        TestEnv.idleUntil(() -> TestEnv.clickText(activity.getWindow().getDecorView(), activity.getString(R.string.install_confirm)));

        // The system installer first asks the user, then reports the install.
        PackageInstaller.SessionInfo session = app.getPackageManager().getPackageInstaller().getAllSessions().get(0);
        // FLAG_NO_CREATE returns the status PendingIntent the home registered, with the session id
        // as request code and ProfileOwnerEmptyActivity as target, instead of making a new one.
        PendingIntent status = PendingIntent.getActivity(app, session.getSessionId(),
                new Intent(app, ProfileOwnerEmptyActivity.class), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE);
        Intent confirm = new Intent("android.content.pm.action.CONFIRM_INSTALL");
        // A pending-user-action status carries the system's confirm intent; the empty activity it
        // opens starts that intent, as the next assertion checks.
        status.send(app, 0, new Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
                .putExtra(Intent.EXTRA_INTENT, confirm));
        ProfileOwnerEmptyActivity asking = Robolectric.buildActivity(ProfileOwnerEmptyActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(confirm.getAction(), shadowOf(asking).getNextStartedActivity().getAction());
        // The launcher entry exists before success is reported, so the grid can find the new app
        // when it reloads.
        launcher(chat);
        status.send(app, 0, new Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS)
                .putExtra(PackageInstaller.EXTRA_PACKAGE_NAME, chat.packageName));
        // The success status goes to a fresh empty activity, which completes the install on the
        // home.
        Robolectric.buildActivity(ProfileOwnerEmptyActivity.class, shadowOf(app).getNextStartedActivity()).setup();

        // Waits until the home reports the chat package through miheInstall.
        TestEnv.idleUntil(() -> home.miheInstall("com.example.chat"));
        // After the install the hide guide's pager is on screen.
        assertNotNull(activity.findViewById(R.id.guide_pager));
    }

    @Test
    public void aTappedAppOpensAfterTheLoadingAndTheInterstitial() throws Exception {
        server.adSwitch = true;
        // The ad switch is fetched from the server and the test waits until it is stored locally,
        // so the tap below takes the ad path.
        AdSwitchHelper.INSTANCE.fetchAdSwitch();
        TestEnv.await(() -> LocalAppConfig.isAdSwitchOn(app));
        ProfileOwnerHomeFrag home = open();
        TestEnv.idleUntil(() -> home.appRecyclerViewAdapter().items.size() == 2);
        AppItem game = home.appRecyclerViewAdapter().items.get(0);

        home.appRecyclerViewAdapter().itemClickListener.invoke(home.appRecyclerView(), game, 0);
        Intent started = shadowOf(home.requireActivity()).getNextStartedActivity();
        assertEquals(BaseSpaceEmptyActivity.class.getName(), started.getComponent().getClassName());
        // The tap hands the launch to the space activity with action code 5.
        assertEquals(5, started.getIntExtra("key_action_custom", 0));
        Robolectric.buildActivity(BaseSpaceEmptyActivity.class, started).setup();
        assertEquals("正在打开应用", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
        // Closing the interstitial is what lets the launch continue.
        TestEnv.idleUntil(() -> TestEnv.clickText(home.requireActivity().getWindow().getDecorView(), "关闭"));
        Intent[] launched = new Intent[1];
        // A one-element array lets the lambda keep the intent it read.
        TestEnv.idleUntil(() -> (launched[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("com.example.game", launched[0].getComponent().getPackageName());
    }

    /** Taps a grid app with no ad slot on: the profile side opens it at once; returns what started. */
    private Intent tap(ProfileOwnerHomeFrag home, String packageName) {
        java.util.List<AppItem> grid = home.appRecyclerViewAdapter().items;
        // Finds the grid position of the package; get() throws if the package is not in the grid.
        int position = grid.indexOf(grid.stream().filter(it -> packageName.equals(it.getPackageName())).findFirst().get());
        home.appRecyclerViewAdapter().itemClickListener.invoke(home.appRecyclerView(), grid.get(position), position);
        // Runs the space activity the tap started; it in turn starts the app on the application,
        // which is what the helper returns.
        Robolectric.buildActivity(BaseSpaceEmptyActivity.class, shadowOf(home.requireActivity()).getNextStartedActivity()).setup();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void stoppedAndHiddenAppsStayInTheGridAndOpenAgain() throws Exception {
        // Provisioning makes the admin the app declares the profile's owner.
        ComponentName admin = new ComponentName(app, app.getPackageManager().queryBroadcastReceivers(
                new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED).setPackage(app.getPackageName()), 0)
                .get(0).activityInfo.name);
        // With the app's own admin receiver set as profile owner and active admin, the hidden
        // state of apps can be read per package.
        DevicePolicyManager policy = app.getSystemService(DevicePolicyManager.class);
        shadowOf(policy).setProfileOwner(admin);
        shadowOf(policy).setActiveAdmin(admin);
        // A second launchable app, so the grid holds two apps plus the add tile.
        launcher(install("com.example.chat", "/data/app/chat.apk"));
        ProfileOwnerHomeFrag home = open();
        TestEnv.idleUntil(() -> home.appRecyclerViewAdapter().items.size() == 3);

        // stopApk asks for confirmation first; the confirm button is clicked on the next line.
        home.stopApk(home.appRecyclerViewAdapter().items.get(0));
        TestEnv.idleUntil(() -> TestEnv.clickText(home.requireActivity().getWindow().getDecorView(), home.getString(R.string.stop_app_confirm)));
        // Both package names are read after the stop, from the first two grid items.
        String stopped = home.appRecyclerViewAdapter().items.get(0).getPackageName();
        String other = home.appRecyclerViewAdapter().items.get(1).getPackageName();
        // Only the stopped app is hidden; the other stays visible.
        assertTrue(policy.isApplicationHidden(admin, stopped));
        assertFalse(policy.isApplicationHidden(admin, other));
        // A tap shows the stopped app again and opens it.
        assertEquals(stopped, tap(home, stopped).getComponent().getPackageName());
        // Tapping the stopped app unhides it before it opens.
        assertFalse(policy.isApplicationHidden(admin, stopped));

        // One-key hide (code 6) hides every app of the profile and goes to the launcher.
        ProfileOwnerEmptyActivity hide = Robolectric.buildActivity(ProfileOwnerEmptyActivity.class,
                new Intent(app, ProfileOwnerEmptyActivity.class).putExtra("key_action_custom", 6)).setup().get();
        // Code 6 hides both apps.
        assertTrue(policy.isApplicationHidden(admin, stopped));
        assertTrue(policy.isApplicationHidden(admin, other));
        // The launcher is reached through an intent with the home category.
        assertTrue(shadowOf(hide).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        // Pro mode opened again still lists them, and a tap opens one.
        ProfileOwnerHomeFrag again = open();
        // Hidden apps still count in the reopened grid: two apps plus the add tile.
        TestEnv.idleUntil(() -> again.appRecyclerViewAdapter().items.size() == 3);
        assertEquals(other, tap(again, other).getComponent().getPackageName());
        // Opening the hidden app through a tap unhides it.
        assertFalse(policy.isApplicationHidden(admin, other));
    }

    @Test
    public void uninstallAsksFirstThenTheGridDropsTheRemovedApp() throws Exception {
        shadowOf(app).grantPermissions(INSTALLED_APPS);
        ProfileOwnerHomeFrag home = open();
        TestEnv.idleUntil(() -> home.appRecyclerViewAdapter().items.size() == 2);
        // Uninstalling asks first; only after confirming does the delete intent start.
        home.unInstallApk(home.appRecyclerViewAdapter().items.get(0));
        View decor = home.requireActivity().getWindow().getDecorView();
        TestEnv.idleUntil(() -> TestEnv.clickText(decor, home.getString(R.string.uninstall_confirm)));
        Intent started = shadowOf(home.requireActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, started.getAction());
        // The delete intent names the package as a "package:" URI.
        assertEquals("package:com.example.game", started.getDataString());
        // The system removes it and says so.
        pm.removeResolveInfosForIntent(LAUNCHER, "com.example.game");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.game")));
        // Only the add tile remains.
        TestEnv.idleUntil(() -> home.appRecyclerViewAdapter().items.size() == 1);
    }

    @Test
    public void serverConfigFillsTheSuggestedApps() throws Exception {
        // One suggested app in the config answer; the icon and corner are empty strings.
        server.appConfig = new JSONObject().put("suggested_app_list", new JSONArray().put(new JSONObject()
                .put("order", 1).put("icon", "").put("package", "com.example.chat").put("name", "Chat").put("corner", "")));
        ProfileOwnerHomeFrag home = open();
        TestEnv.idleUntil(() -> home.suggestRecyclerViewAdapter().items.size() == 1);
        assertEquals("Chat", home.suggestRecyclerViewAdapter().items.get(0).getName());
        // The suggestions come from the config request the home made on open.
        assertTrue(server.received.stream().anyMatch(r -> r.path.equals("/api/config")));
    }

    @Test
    public void aNewerReleaseIsOfferedOnceADay() throws Exception {
        // The server serves this text as the release file.
        server.downloads.put("app.apk", "release package");
        // Version code 999 makes the offered release newer than the installed one.
        server.upgradeInfo = new JSONObject().put("url", server.url() + "/download/app.apk").put("toast", "修复问题")
                .put("newVersion", "9.9").put("newVersionCode", 999);
        open();
        // The first open waits for its guide; the next one looks for a release.
        ProfileOwnerHomeFrag home = open();
        android.view.View decor = home.requireActivity().getWindow().getDecorView();
        // The upgrade dialog's button starts the download.
        TestEnv.idleUntil(() -> TestEnv.clickText(decor, "立即升级"));
        // The release is downloaded, then handed to the system installer.
        Intent[] started = new Intent[1];
        TestEnv.idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        // The downloaded file is handed over as an APK, through a content URI rather than a file
        // path.
        assertEquals("application/vnd.android.package-archive", started[0].getType());
        assertEquals("content", started[0].getData().getScheme());
        assertTrue(server.received.stream().anyMatch(r -> r.path.equals("/download/app.apk")));

        // The number of upgrade checks so far, compared after one more open.
        long asked = server.received.stream().filter(r -> r.path.equals("/api/upgrade")).count();
        open();
        // Each open makes one config request, so three in total shows the third open has run its
        // startup requests.
        TestEnv.idleUntil(() -> server.received.stream().filter(r -> r.path.equals("/api/config")).count() == 3);
        // A short wait gives a late upgrade request time to reach the server before the count is
        // compared.
        Thread.sleep(300);
        // The count is unchanged, so the third open did not check for a release again.
        assertEquals(asked, server.received.stream().filter(r -> r.path.equals("/api/upgrade")).count());
    }
}
