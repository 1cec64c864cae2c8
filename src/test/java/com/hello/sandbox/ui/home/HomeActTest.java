/*
 * Tests the home grid, adding a phone app through the search list, and opening a space app, using
 * Robolectric with the TestEnv backend. The helpers phoneApp, homeOf and positionOf are shared
 * with BasicHomeTest. phoneApp registers an app only in the shadow package manager, not in the
 * sandbox, so tests that need it in the sandbox call installPackageAsUser, or they add it through
 * the search flow.
 */
package com.hello.sandbox.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import apps.AppItem;

import com.hello.miheapp.R;
import com.hello.sandbox.SandBoxCore;
import com.hello.sandbox.ad.ADLauncherActivity;
import com.hello.sandbox.ui.search.SearchAdapter;
import com.hello.sandbox.ui.search.SearchListActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import server.BackendServer;
import testing.TestEnv;
import top.niunaijun.blackboxa.bean.InstalledAppBean;

@RunWith(RobolectricTestRunner.class)
public class HomeActTest {
    private static final String GAME = "com.example.game";

    @Before
    public void setUp() throws Exception {
        BackendServer server = TestEnv.backend();
        server.appConfig = new JSONObject();
        server.upgradeInfo = new JSONObject();
        // GAME is on the phone only; each test decides whether it is also in the space.
        phoneApp(GAME, "Game");
    }

    /** Installs an app with a launcher entry on the phone. */
    static void phoneApp(String packageName, String label) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // A path is set because the app info of an installed package normally carries one.
        info.applicationInfo.sourceDir = "/data/app/" + packageName + ".apk";
        pm.installPackage(info);
        // A red ColorDrawable as the icon, distinct from the bitmap icon an APK brings.
        pm.setApplicationIcon(packageName, new ColorDrawable(Color.RED));
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = packageName;
        resolve.activityInfo.name = packageName + ".Main";
        resolve.activityInfo.applicationInfo = info.applicationInfo;
        // Registering under ACTION_MAIN with CATEGORY_LAUNCHER makes queries for launcher
        // activities return this app.
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), resolve);
    }

    static HomeFrag homeOf(HomeAct act) {
        // Returns the first HomeFrag among the activity's fragments and throws AssertionError when
        // there is none, so a test fails at once instead of on a null.
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFrag) {
                return (HomeFrag) f;
            }
        }
        throw new AssertionError("no HomeFrag");
    }

    @Test
    public void homeGridListsTheSpaceAppsThenTheAddEntry() throws Exception {
        // installPackageAsUser reports success here; user 0 is the user the other calls in these
        // tests use.
        assertTrue(SandBoxCore.getBPackageManager().installPackageAsUser(GAME, 0));
        HomeAct act = Robolectric.buildActivity(HomeAct.class).setup().get();
        HomeFrag home = homeOf(act);
        assertTrue(home.isVisible());
        // The grid loads in the background, so the test waits for both items before reading them.
        TestEnv.idleUntil(() -> home.appRecyclerViewAdapter().items.size() == 2);
        AppItem app = home.appRecyclerViewAdapter().items.get(0);
        assertEquals(GAME, app.getPackageName());
        assertEquals("Game", app.getName());
        assertTrue(home.appRecyclerViewAdapter().items.get(1).isAddItem());
        // The fragment's own check for GAME agrees with the grid.
        assertTrue(home.miheInstall(GAME));
    }

    @Test
    public void theAddEntryOpensTheSearchWhereConfirmingAnAppPutsItIntoTheSpace() throws Exception {
        HomeAct act = Robolectric.buildActivity(HomeAct.class).setup().get();
        HomeFrag home = homeOf(act);
        // Nothing is in the space, so the add entry is the only item.
        TestEnv.idleUntil(() -> home.appRecyclerViewAdapter().items.size() == 1);
        AppItem add = home.appRecyclerViewAdapter().items.get(0);
        assertTrue(add.isAddItem());

        // The add entry opens the search screen for a result.
        home.appRecyclerViewAdapter().itemClickListener.invoke(home.appRecyclerView(), add, 0);
        ShadowActivity shadowHome = shadowOf(act);
        Intent searchIntent = shadowHome.getNextStartedActivityForResult().intent;
        assertEquals(SearchListActivity.class.getName(), searchIntent.getComponent().getClassName());

        // The search lists the phone's app.
        SearchListActivity search = Robolectric.buildActivity(SearchListActivity.class, searchIntent).setup().get();
        ListView list = search.binding.listView;
        SearchAdapter adapter = (SearchAdapter) list.getAdapter();
        TestEnv.idleUntil(() -> positionOf(adapter, GAME) >= 0);
        int position = positionOf(adapter, GAME);
        // The first letter comes from the label "Game", giving "G".
        assertEquals("G", ((InstalledAppBean) adapter.getItem(position)).getFirstLetter());
        // Listing the app in search does not put it into the space.
        assertFalse(SandBoxCore.getBPackageManager().isInstalled(GAME, 0));

        // Tapping its row asks through the install popup; confirming adds it and closes the search.
        View row = adapter.getView(position, null, list);
        row.findViewById(R.id.ll_item).performClick();
        View decor = search.getWindow().getDecorView();
        // clickText fails until the install popup exists, so the test polls until the confirm
        // button is clicked.
        TestEnv.idleUntil(() -> TestEnv.clickText(decor, search.getString(R.string.install_confirm)));
        TestEnv.idleUntil(search::isFinishing);
        assertTrue(SandBoxCore.getBPackageManager().isInstalled(GAME, 0));
        ShadowActivity shadowSearch = shadowOf(search);
        assertEquals(Activity.RESULT_OK, shadowSearch.getResultCode());
        // The result carries the chosen package under KEY_PACKAGE_NAME, which the home uses to
        // read the space again.
        assertEquals(GAME, shadowSearch.getResultIntent().getStringExtra(SearchListActivity.KEY_PACKAGE_NAME));

        // The home reads the space again: the app, then the add entry.
        shadowHome.receiveResult(searchIntent, shadowSearch.getResultCode(), shadowSearch.getResultIntent());
        TestEnv.idleUntil(() -> home.appRecyclerViewAdapter().items.size() == 2);
        assertEquals(GAME, home.appRecyclerViewAdapter().items.get(0).getPackageName());
        assertNotNull(home.appRecyclerViewAdapter().items.get(0).getIcon());
    }

    @Test
    public void tappingASpaceAppAsksForTheOverlayOnceThenOpensIt() throws Exception {
        SandBoxCore.getBPackageManager().installPackageAsUser(GAME, 0);
        HomeAct act = Robolectric.buildActivity(HomeAct.class).setup().get();
        HomeFrag home = homeOf(act);
        TestEnv.idleUntil(() -> home.appRecyclerViewAdapter().items.size() == 2);
        AppItem app = home.appRecyclerViewAdapter().items.get(0);

        home.appRecyclerViewAdapter().itemClickListener.invoke(home.appRecyclerView(), app, 0);
        View decor = act.getWindow().getDecorView();
        // The first open shows the overlay permission prompt, and choosing "later" lets the launch
        // go on.
        TestEnv.idleUntil(() -> TestEnv.clickText(decor, act.getString(R.string.draw_overlays_later)));
        Intent launch = shadowOf(act).getNextStartedActivity();
        assertEquals(ADLauncherActivity.class.getName(), launch.getComponent().getClassName());
        // The space app opens through ADLauncherActivity, with the package in KEY_PKG.
        assertEquals(GAME, launch.getStringExtra(ADLauncherActivity.KEY_PKG));

        // The popup shows only the first time.
        home.appRecyclerViewAdapter().itemClickListener.invoke(home.appRecyclerView(), app, 0);
        // No click happens between the tap and this read, so the launch was not held up by a
        // prompt.
        launch = shadowOf(act).getNextStartedActivity();
        assertEquals(GAME, launch.getStringExtra(ADLauncherActivity.KEY_PKG));
    }

    static int positionOf(SearchAdapter adapter, String packageName) {
        // Returns the index of the first InstalledAppBean with that package, or -1 when none
        // matches. Items of other types are skipped.
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof InstalledAppBean && ((InstalledAppBean) item).getPackageName().equals(packageName)) {
                return i;
            }
        }
        return -1;
    }
}
