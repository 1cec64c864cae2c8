package com.hello.sandbox.profile.owner.ui.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import apps.AppItem;

import com.hello.miheapp.R;
import com.hello.sandbox.profile.owner.ui.act.BaseSpaceEmptyActivity;
import com.hello.sandbox.profile.owner.ui.act.ProfileMainActivity;
import com.hello.sandbox.profile.owner.ui.data.ProfileAppManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import server.BackendServer;
import testing.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class ProfileOwnerHomeFragTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.backend();
        server.appConfig = new JSONObject();
        server.upgradeInfo = new JSONObject();
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = "com.example.game";
        game.applicationInfo.nonLocalizedLabel = "Game";
        game.applicationInfo.sourceDir = "/data/app/game.apk";
        pm.installPackage(game);
        pm.setApplicationIcon("com.example.game", new ColorDrawable(Color.RED));
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = "com.example.game";
        resolve.activityInfo.name = "com.example.game.Main";
        resolve.activityInfo.applicationInfo = game.applicationInfo;
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), resolve);
        RuntimeEnvironment.getApplication().getSharedPreferences("profile_main", 0).edit()
                .putBoolean("has_show_bottom_profile_owner_guide_dlg", true).commit();
    }

    private ProfileOwnerHomeFrag open() {
        ProfileMainActivity activity = Robolectric.buildActivity(ProfileMainActivity.class).setup().get();
        return (ProfileOwnerHomeFrag) activity.getSupportFragmentManager().findFragmentByTag("home");
    }

    @Test
    public void gridListsTheSpaceAppsThenTheAddEntryAndATapOpensTheApp() throws Exception {
        ProfileOwnerHomeFrag home = open();
        TestEnv.idleUntil(() -> home.appRecyclerViewAdapter().b.size() == 2);
        AppItem app = home.appRecyclerViewAdapter().b.get(0);
        assertEquals("com.example.game", app.getPackageName());
        assertTrue(home.appRecyclerViewAdapter().b.get(1).isAddItem());
        assertTrue(ProfileAppManager.INSTANCE.getInstalledPackages().contains("com.example.game"));

        home.appRecyclerViewAdapter().d_3.invoke(home.appRecyclerView(), app, 0);
        Intent started = shadowOf(home.requireActivity()).getNextStartedActivity();
        assertEquals(BaseSpaceEmptyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(5, started.getIntExtra("key_action_custom", 0));
        assertEquals("com.example.game", started.getStringExtra("key_third_package_name"));
    }

    @Test
    public void uninstallAsksFirstThenStartsTheSystemUninstall() throws Exception {
        ProfileOwnerHomeFrag home = open();
        TestEnv.idleUntil(() -> home.appRecyclerViewAdapter().b.size() == 2);
        home.unInstallApk(home.appRecyclerViewAdapter().b.get(0));
        android.view.View decor = home.requireActivity().getWindow().getDecorView();
        TestEnv.idleUntil(() -> TestEnv.clickText(decor, home.getString(R.string.uninstall_confirm)));
        Intent started = shadowOf(home.requireActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, started.getAction());
        assertEquals("package:com.example.game", started.getDataString());
    }

    @Test
    public void serverConfigFillsTheSuggestedApps() throws Exception {
        server.appConfig = new JSONObject().put("suggested_app_list", new JSONArray().put(new JSONObject()
                .put("order", 1).put("icon", "").put("package", "com.example.chat").put("name", "Chat").put("corner", "")));
        ProfileOwnerHomeFrag home = open();
        TestEnv.idleUntil(() -> home.suggestRecyclerViewAdapter().b.size() == 1);
        assertEquals("Chat", home.suggestRecyclerViewAdapter().b.get(0).getName());
        assertTrue(server.received.stream().anyMatch(r -> r.path.equals("/api/config")));
    }

    @Test
    public void aNewerReleaseIsOfferedOnceADay() throws Exception {
        server.downloads.put("app.apk", "release package");
        server.upgradeInfo = new JSONObject().put("url", server.url() + "/download/app.apk").put("toast", "修复问题")
                .put("newVersion", "9.9").put("newVersionCode", 999);
        ProfileOwnerHomeFrag home = open();
        android.view.View decor = home.requireActivity().getWindow().getDecorView();
        TestEnv.idleUntil(() -> TestEnv.clickText(decor, "立即升级"));
        // The release is downloaded, then handed to the system installer.
        Intent[] started = new Intent[1];
        TestEnv.idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertEquals("application/vnd.android.package-archive", started[0].getType());
        assertEquals("content", started[0].getData().getScheme());
        assertTrue(server.received.stream().anyMatch(r -> r.path.equals("/download/app.apk")));

        long asked = server.received.stream().filter(r -> r.path.equals("/api/upgrade")).count();
        open();
        TestEnv.idleUntil(() -> server.received.stream().filter(r -> r.path.equals("/api/config")).count() == 2);
        Thread.sleep(300);
        assertEquals(asked, server.received.stream().filter(r -> r.path.equals("/api/upgrade")).count());
    }
}
