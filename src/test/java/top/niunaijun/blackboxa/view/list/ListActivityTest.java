/*
 * Checks the app list screen and the screen that adds modules to the space. Before each test, two
 * packages are installed into Robolectric's package manager: a plain app, and one whose meta-data
 * sets the module flag. The list loads its items asynchronously, so the tests idle the main looper
 * until the adapter fills and then read its items directly. The module screen is followed from its
 * empty state, through picking from the list for a result, to showing the added module.
 */
package top.niunaijun.blackboxa.view.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cbfg.rvadapter.RVAdapter;

import com.hello.miheapp.R;
import com.hello.sandbox.SandBoxCore;

import data.AppListItem;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import testing.TestEnv;
import top.niunaijun.blackboxa.view.xp.XpActivity;

@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {
    @Before
    public void setUp() throws Exception {
        TestEnv.backend();
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // With no meta-data, this package is no module and appears only in the full list.
        pm.installPackage(app("com.example.notes", "Notes", null));
        Bundle meta = new Bundle();
        meta.putBoolean("xposedmodule", true);
        // The boolean flag in this meta-data makes it the only package the onlyShowXp list shows.
        pm.installPackage(app("com.example.module", "Module", meta));
    }

    /**
     * Builds a minimal PackageInfo with package name, label and source path; nonLocalizedLabel
     * gives the label without any resources.
     */
    private static PackageInfo app(String packageName, String label, Bundle metaData) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = "/data/app/" + packageName + ".apk";
        info.applicationInfo.metaData = metaData;
        return info;
    }

    @SuppressWarnings("unchecked")
    private static RVAdapter<AppListItem> adapterOf(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The unchecked cast assumes the screen's RecyclerView holds an RVAdapter of AppListItem.
        return (RVAdapter<AppListItem>) list.getAdapter();
    }

    private static List<String> packagesOf(RVAdapter<AppListItem> adapter) {
        return adapter.items.stream().map(AppListItem::getPackageName).collect(Collectors.toList());
    }

    /**
     * Unlike TestEnv.clickText, this only reports visibility: the first TextView found depth-first
     * with exactly this text decides the result, and isShown also takes its ancestors' visibility
     * into account.
     */
    private static boolean shows(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.isShown();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void listsThePhoneAppsOrOnlyTheXposedModulesAndReturnsTheTappedOne() throws Exception {
        ListActivity all = Robolectric.buildActivity(ListActivity.class).setup().get();
        RVAdapter<AppListItem> allAdapter = adapterOf(all);
        // Both packages must be listed, the module first, and the second item must carry the Notes
        // label.
        TestEnv.idleUntil(() -> allAdapter.items.size() == 2);
        assertEquals(List.of("com.example.module", "com.example.notes"), packagesOf(allAdapter));
        assertEquals("Notes", allAdapter.items.get(1).getName());
        assertTrue(all.findViewById(R.id.recycler_view).isShown());

        Intent onlyXp = new Intent(RuntimeEnvironment.getApplication(), ListActivity.class).putExtra("onlyShowXp", true);
        // The onlyShowXp extra limits the list to module packages.
        ListActivity modules = Robolectric.buildActivity(ListActivity.class, onlyXp).setup().get();
        RVAdapter<AppListItem> moduleAdapter = adapterOf(modules);
        TestEnv.idleUntil(() -> !moduleAdapter.items.isEmpty());
        assertEquals(List.of("com.example.module"), packagesOf(moduleAdapter));

        // Calls the adapter's click listener directly with the first item; the screen must then
        // finish with RESULT_OK and return the package name in the packageName extra.
        moduleAdapter.itemClickListener.invoke(modules.findViewById(R.id.recycler_view), moduleAdapter.items.get(0), 0);
        assertTrue(modules.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(modules).getResultCode());
        assertEquals("com.example.module", shadowOf(modules).getResultIntent().getStringExtra("packageName"));
    }

    @Test
    public void xpScreenIsEmptyUntilAModulePickedFromTheListIsAddedToTheSpace() throws Exception {
        XpActivity xp = Robolectric.buildActivity(XpActivity.class).setup().get();
        View decor = xp.getWindow().getDecorView();
        String empty = xp.getString(R.string.state_view_empty);
        // The empty-state text from resources must be visible while the list itself is hidden.
        TestEnv.idleUntil(() -> shows(decor, empty));
        assertFalse(xp.getBinding().recyclerView.isShown());

        xp.getBinding().addButton.performClick();
        // The add button starts ListActivity for a result with onlyShowXp set; receiveResult feeds
        // back the answer as if the module had been tapped.
        Intent started = shadowOf(xp).getNextStartedActivityForResult().intent;
        assertEquals(ListActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("onlyShowXp", false));
        shadowOf(xp).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("packageName", "com.example.module"));

        // Adding is not finished at once, so the test idles until the adapter holds one item; then
        // the list must show, the empty text must be gone, and the space's package manager must
        // report the module installed.
        TestEnv.idleUntil(() -> xp.mAdapter.items.size() == 1);
        assertEquals("com.example.module", xp.mAdapter.items.get(0).getPackageName());
        assertTrue(xp.getBinding().recyclerView.isShown());
        assertFalse(shows(decor, empty));
        assertTrue(SandBoxCore.getBPackageManager().isInstalled("com.example.module", 0));
    }
}
