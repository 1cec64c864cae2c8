/*
 * Exercises the basic-mode home (HomeAct and its HomeFrag), the search list and the screens
 * reached from them. The tests run against a shadow package manager and the BackendServer from
 * TestEnv. setUp empties the server's app config and upgrade info and installs GAME on the phone
 * only, so a test that needs GAME in the grid adds it to the sandbox space itself. Tests call
 * adapter listeners directly and poll with TestEnv.idleUntil until background loads land. They
 * read started intents from Robolectric shadows and hand results back with receiveResult.
 * Singletons such as PopupCommonProblem can carry state between tests, which is why the bubble
 * test clears its field first.
 */
package com.hello.sandbox.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import apps.AppItem;

import com.hello.miheapp.R;
import com.hello.sandbox.SandBoxCore;
import com.hello.sandbox.ad.ADLauncherActivity;
import com.hello.sandbox.ad.AdSwitchHelper;
import com.hello.sandbox.ad.FakeADActivity;
import com.hello.sandbox.ui.search.InstallAppViewModel;
import com.hello.sandbox.ui.search.SearchAdapter;
import com.hello.sandbox.ui.search.SearchListActivity;
import com.hello.sandbox.ui.setting.SettingNotificationActivity;
import com.hello.sandbox.util.LocalAppConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.BackendServer;
import testing.TestEnv;

/** The basic-mode home's jobs around adding, opening and managing apps. */
@RunWith(RobolectricTestRunner.class)
public class BasicHomeTest {
    private static final String GAME = "com.example.game";
    private static final String NOTES = "com.example.notes";
    /**
     * Package name inside the bundled local.apk, read back from the sandbox after the APK is
     * added.
     */
    private static final String LOCAL = "com.example.local";
    private static final String CHAT = "com.example.chat";
    /**
     * Same action and category that phoneApp registers launcher entries under, so removing by this
     * intent finds those entries.
     */
    private static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowPackageManager pm = shadowOf(app.getPackageManager());
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.backend();
        // Empty objects give the home a config with none of the keys; tests that need keys
        // overwrite appConfig before building a home.
        server.appConfig = new JSONObject();
        server.upgradeInfo = new JSONObject();
        // GAME is only on the phone here; tests that need it in the grid also install it into the
        // space.
        HomeActTest.phoneApp(GAME, "Game");
    }

    /** The search list's rows once each of them binds (as the list's layout does). */
    private static SearchAdapter boundRows(SearchListActivity search) {
        ListView list = search.binding.listView;
        SearchAdapter adapter = (SearchAdapter) list.getAdapter();
        // getView with no recycled view inflates and binds a new row each time. The rows are
        // dropped, and only the binding side effect matters. Callers poll this inside idleUntil,
        // so every poll binds the rows again.
        for (int i = 0; i < adapter.getCount(); i++) {
            adapter.getView(i, null, list);
        }
        return adapter;
    }

    @Test
    public void searchShowsASavedListWithoutTheAppThePhoneLost() throws Exception {
        HomeActTest.phoneApp(NOTES, "Notes");
        SearchListActivity search = Robolectric.buildActivity(SearchListActivity.class).setup().get();
        // Waits until the background load has put NOTES into the list, so the saved list the
        // screen keeps includes it.
        TestEnv.idleUntil(() -> HomeActTest.positionOf(boundRows(search), NOTES) >= 0);

        // The phone loses an app of the saved list; the screen shows that list as it does on opening.
        pm.removeResolveInfosForIntent(LAUNCHER, NOTES);
        pm.removePackage(NOTES);
        // Asks the screen's view model to load again after the phone has lost NOTES.
        new ViewModelProvider(search).get(InstallAppViewModel.class).getInstalledList();
        // The reloaded rows must drop NOTES while GAME, still on the phone, stays.
        TestEnv.idleUntil(() -> HomeActTest.positionOf(boundRows(search), NOTES) == -1);
        assertTrue(HomeActTest.positionOf(boundRows(search), GAME) >= 0);
    }

    @Test
    public void longPressOpensTheAppMenuOnAnAppOnly() throws Exception {
        SandBoxCore.getBPackageManager().installPackageAsUser(GAME, 0);
        HomeFrag home = HomeActTest.homeOf(Robolectric.buildActivity(HomeAct.class).setup().get());
        // Two items: GAME from the space, then the add entry.
        TestEnv.idleUntil(() -> home.appRecyclerViewAdapter().items.size() == 2);
        AppItem add = home.appRecyclerViewAdapter().items.get(1);
        // Long-pressing the add entry (position 1) must show no popup window at all.
        home.appRecyclerViewAdapter().itemLongClickListener.invoke(home.appRecyclerView(), add, 1);
        assertNull(shadowOf(app).getLatestPopupWindow());

        // Long-pressing the app at position 0 shows the app menu as a popup window.
        home.appRecyclerViewAdapter().itemLongClickListener.invoke(home.appRecyclerView(), home.appRecyclerViewAdapter().items.get(0), 0);
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    /** Picks a file in the search list's APK picker. */
    private static void pick(SearchListActivity search, File file) throws Exception {
        search.binding.tvLocalApk.performClick();
        // Clicking the local-APK entry starts a picker for a result; the reply below carries the
        // file as a file Uri.
        Intent picker = shadowOf(search).getNextStartedActivityForResult().intent;
        shadowOf(search).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Advances the main looper clock by one second so delayed posts after the pick also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aPickedApkFileGoesIntoTheSpaceAndTheGridAndABrokenOneIsRefused() throws Exception {
        HomeAct act = Robolectric.buildActivity(HomeAct.class).setup().get();
        HomeFrag home = HomeActTest.homeOf(act);
        // With nothing in the space, the grid holds only the add entry.
        TestEnv.idleUntil(() -> home.appRecyclerViewAdapter().items.size() == 1);
        home.appRecyclerViewAdapter().itemClickListener.invoke(home.appRecyclerView(), home.appRecyclerViewAdapter().items.get(0), 0);
        Intent searchIntent = shadowOf(act).getNextStartedActivityForResult().intent;
        // The search is built from the very intent the home started, so its result can be routed
        // back to the home below.
        SearchListActivity search = Robolectric.buildActivity(SearchListActivity.class, searchIntent).setup().get();

        File broken = new File(app.getFilesDir(), "broken.apk");
        // Bytes that are not an archive, so parsing the file must fail and the failure toast names
        // the file.
        Files.write(broken.toPath(), "no archive".getBytes());
        pick(search, broken);
        TestEnv.idleUntil(() -> search.getString(R.string.add_app_fail, "broken.apk").equals(ShadowToast.getTextOfLatestToast()));

        // The test APK (made with aapt): "Local Notes", version 1.2, a blue icon.
        File apk = new File(app.getFilesDir(), "local.apk");
        try (InputStream in = getClass().getResourceAsStream("/local.apk")) {
            Files.copy(in, apk.toPath());
        }
        pick(search, apk);
        View decor = search.getWindow().getDecorView();
        // clickText returns true only once a view with the confirm text exists and is clicked, so
        // idleUntil polls until the install popup appears.
        TestEnv.idleUntil(() -> TestEnv.clickText(decor, search.getString(R.string.install_confirm)));
        TestEnv.idleUntil(search::isFinishing);
        assertEquals(search.getString(R.string.add_app_success, "Local Notes"), ShadowToast.getTextOfLatestToast());
        // Delivers the search's result to the home the way the framework would on return.
        shadowOf(act).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        TestEnv.idleUntil(() -> home.appRecyclerViewAdapter().items.size() == 2);
        AppItem added = home.appRecyclerViewAdapter().items.get(0);
        assertEquals("Local Notes", added.getName());
        // A bitmap icon comes from the APK, unlike the red ColorDrawable that phoneApp gives phone
        // apps.
        assertTrue(added.getIcon() instanceof BitmapDrawable);
        assertEquals("1.2", SandBoxCore.getBPackageManager().getPackageInfo(LOCAL, 0, 0).versionName);
    }

    /** Opens the home with a server config that suggests Chat. */
    private HomeAct openHomeSuggestingChat() throws Exception {
        // One suggestion with order 1 and empty icon and corner values. Chat is not on the phone
        // when the home opens.
        server.appConfig = new JSONObject().put("suggested_app_list", new JSONArray().put(new JSONObject()
                .put("order", 1).put("icon", "").put("package", CHAT).put("name", "Chat").put("corner", "")));
        return Robolectric.buildActivity(HomeAct.class).setup().get();
    }

    @Test
    public void aSuggestedAppInstalledOnThePhoneIsOfferedAndAddedToTheGrid() throws Exception {
        HomeAct act = openHomeSuggestingChat();
        HomeFrag home = HomeActTest.homeOf(act);
        // Waits until the suggestion list read from the config holds the one entry.
        TestEnv.idleUntil(() -> home.getMSuggestAppList().size() == 1);

        HomeActTest.phoneApp(CHAT, "Chat");
        // Installs Chat on the phone and announces it with a package-added broadcast whose data is
        // "package:" plus the name, which leads the home to offer it through the install popup.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + CHAT)));
        View decor = act.getWindow().getDecorView();
        TestEnv.idleUntil(() -> TestEnv.clickText(decor, act.getString(R.string.install_confirm)));
        // After the confirmation, Chat is the first grid item, ahead of the add entry.
        TestEnv.idleUntil(() -> CHAT.equals(home.appRecyclerViewAdapter().items.get(0).getPackageName()));
    }

    @Test
    public void aSuggestedAppNotOnThePhoneOpensItsMarketPageOnceAfterTheHomeViewIsRebuilt() throws Exception {
        HomeAct act = openHomeSuggestingChat();
        HomeFrag home = HomeActTest.homeOf(act);
        // Detaching and attaching rebuilds the fragment's view while the fragment object survives.
        // The click below must then open the market page only once, not once for each view built.
        act.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        act.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        TestEnv.idleUntil(() -> home.suggestRecyclerView().getChildCount() == 1);

        home.suggestRecyclerView().getChildAt(0).performClick();
        List<Intent> markets = new ArrayList<>();
        TestEnv.idleUntil(() -> {
            // Drains every started activity and keeps only ACTION_VIEW intents, so other screens
            // started on the way do not count.
            for (Intent started; (started = shadowOf(act).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_VIEW.equals(started.getAction())) markets.add(started);
            }
            return !markets.isEmpty();
        });
        assertEquals("market://details?id=" + CHAT, markets.get(0).getDataString());
        assertEquals("opened once", 1, markets.size());
    }

    @Test
    public void theCommonProblemBubbleShowsUntilItsPageIsOpened() throws Exception {
        // Other tests' homes are never destroyed: the one bubble they may hold is dropped.
        Field shown = PopupCommonProblem.class.getDeclaredField("popupView");
        // The field is private and static, so it is set and read through reflection with no
        // instance needed.
        shown.setAccessible(true);
        shown.set(null, null);
        HomeFrag home = HomeActTest.homeOf(Robolectric.buildActivity(HomeAct.class).setup().get());
        shadowOf(Looper.getMainLooper()).idle();
        View bubble = (View) shown.get(PopupCommonProblem.INSTANCE);
        // Opening a home shows the bubble attached to a window.
        assertTrue(bubble.isAttachedToWindow());

        home.binding.ilHomeCenterLayout.imageCommonProblem.performClick();
        // Opening the common-problem page removes the bubble.
        assertFalse(bubble.isAttachedToWindow());
        Robolectric.buildActivity(HomeAct.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // A newly opened home leaves the field null, so the bubble does not come back.
        assertNull(shown.get(PopupCommonProblem.INSTANCE));
    }

    /** Whether the view shows the text somewhere. */
    private static boolean shows(View view, String text) {
        // contentEquals compares the TextView's CharSequence as text, so styled text still
        // matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // The instanceof check sits in the loop condition, so a view that is not a group ends the
        // search at that view. Children are searched depth first, and the first match returns.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Ads come on after a config with this welfare guide switch: whether the home offers the welfare. */
    private boolean welfarePopupAfterConfig(boolean guide) throws Exception {
        // no_ad_time 0 comes with the guide switch under test.
        server.appConfig = new JSONObject().put("rewardVideoGuide", guide).put("no_ad_time", 0);
        ActivityController<HomeAct> home = Robolectric.buildActivity(HomeAct.class).setup();
        // The default is the opposite of the expected value, so the wait can only end once the
        // fetched config has actually been saved.
        TestEnv.idleUntil(() -> app.getSharedPreferences("app_data", 0).getBoolean("key_reward_video_guide", !guide) == guide);
        // Ads come on only after the config is stored; the pause and resume then run the home's
        // resume path, where the popup would be offered.
        adsOn(true);
        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Looks for the literal popup text anywhere in the home's window.
        return shows(home.get().getWindow().getDecorView(), "全天免广告福利");
    }

    @Test
    public void aConfigWithTheWelfareGuideOffShowsNoWelfarePopup() throws Exception {
        assertFalse(welfarePopupAfterConfig(false));
    }

    @Test
    public void aConfigWithTheWelfareGuideOnShowsTheWelfarePopup() throws Exception {
        assertTrue(welfarePopupAfterConfig(true));
    }

    /** Sets the server's ad switch and waits until the app has fetched it. */
    private void adsOn(boolean on) throws Exception {
        server.adSwitch = on;
        // Fetches the switch again and blocks until the local config reports the new value, so
        // later steps see it.
        AdSwitchHelper.INSTANCE.fetchAdSwitch();
        TestEnv.await(() -> LocalAppConfig.isAdSwitchOn(app) == on);
    }

    /** Opens the game from the home grid, its launch screen runs to the launch, and the user comes back. */
    private static Intent launchAndComeBack(ActivityController<HomeAct> home) throws Exception {
        HomeFrag frag = HomeActTest.homeOf(home.get());
        // Clicks the first grid item, which is the app. The add entry sits last.
        frag.appRecyclerViewAdapter().itemClickListener.invoke(frag.appRecyclerView(), frag.appRecyclerViewAdapter().items.get(0), 0);
        // Dismisses the overlay prompt if it shows. The return value is ignored because the prompt
        // appears only on the first launch.
        TestEnv.clickText(home.get().getWindow().getDecorView(), home.get().getString(R.string.draw_overlays_later));
        ADLauncherActivity launcher = Robolectric.buildActivity(ADLauncherActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        // The launch screen either finishes by itself or shows a view with this close text, which
        // is clicked.
        TestEnv.idleUntil(() -> launcher.isFinishing() || TestEnv.clickText(launcher.getWindow().getDecorView(), "关闭"));
        TestEnv.idleUntil(launcher::isFinishing);
        // Discards the app launch that the launch screen started, so it is not mistaken for what
        // the home starts on return.
        shadowOf(launcher).getNextStartedActivity();
        home.pause().resume();
        // Whatever the home starts on coming back, or null when it starts nothing.
        return shadowOf(home.get()).getNextStartedActivity();
    }

    @Test
    public void backFromALaunchedAppTheInterstitialShowsOnceWithAdsOnAndNotWithAdsOff() throws Exception {
        SandBoxCore.getBPackageManager().installPackageAsUser(GAME, 0);
        ActivityController<HomeAct> home = Robolectric.buildActivity(HomeAct.class).setup();
        TestEnv.idleUntil(() -> HomeActTest.homeOf(home.get()).appRecyclerViewAdapter().items.size() == 2);
        adsOn(true);
        // With ads on, the first return from the app starts FakeADActivity.
        assertEquals(FakeADActivity.class.getName(), launchAndComeBack(home).getComponent().getClassName());
        home.pause().resume();
        // A second resume with no new launch starts nothing, so the interstitial shows once for
        // each launch.
        assertNull(shadowOf(home.get()).getNextStartedActivity());

        adsOn(false);
        assertNull(launchAndComeBack(home));
        // With ads off, nothing starts on return and the launch screen's companion flag reads
        // false afterwards.
        assertFalse(ADLauncherActivity.Companion.getHasLaunchApp());
    }

    @Test
    public void theMeTabOpensTheNotificationSettingsWhoseSwitchIsKept() throws Exception {
        HomeAct act = Robolectric.buildActivity(HomeAct.class).setup().get();
        act.binding.tvTabMe.performClick();
        act.findViewById(R.id.rl_notification).performClick();
        Intent settings = shadowOf(act).getNextStartedActivity();
        assertEquals(SettingNotificationActivity.class.getName(), settings.getComponent().getClassName());

        CompoundButton toggle = Robolectric.buildActivity(SettingNotificationActivity.class, settings).setup().get()
                .findViewById(R.id.switch_notification);
        // The notification switch starts checked.
        assertTrue(toggle.isChecked());
        toggle.performClick();
        // A second, separate settings activity reads the switch as off, so the choice is stored
        // beyond one screen.
        CompoundButton again = Robolectric.buildActivity(SettingNotificationActivity.class, settings).setup().get()
                .findViewById(R.id.switch_notification);
        assertFalse(again.isChecked());
    }
}
