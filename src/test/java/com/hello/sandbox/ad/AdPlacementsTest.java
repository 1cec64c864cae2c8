/*
 * Runs each ad placement through its whole flow: splash screen, interstitial, fake ad screen,
 * reward video, feed ad, and the launcher screen that shows an ad before starting another app.
 * TTAdSdk.failLoads switches ad loads between success and failure; setUp and tearDown both clear
 * it so a failing case does not carry into the next test. The flows are asynchronous, so most
 * steps wait with idleUntil and then close the shown ad by clicking its close text.
 */
package com.hello.sandbox.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.hello.miheapp.R;
import com.hello.sandbox.util.LocalAppConfig;

import event.EventRecord;

import mat.storage.MatDbManager;

import org.json.JSONArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import testing.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class AdPlacementsTest {
    /** The splash placement as a screen of the app uses it. */
    public static class SplashScreen extends AdSplashAct {
        /**
         * The view the splash ad is shown in; the base class gets it through
         * getSplashViewContainer.
         */
        FrameLayout container;
        /**
         * Counts onSplashAdClose calls so a test can check the close reached the screen exactly
         * once.
         */
        int closed;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The container is created and set as content before loadSplashAd and showSplashAD
            // run, so the ad has a place to go.
            super.onCreate(savedInstanceState);
            container = new FrameLayout(this);
            setContentView(container);
            loadSplashAd();
            showSplashAD();
        }

        @Override
        public void onSplashAdClose() {
            closed++;
        }

        @Override
        public ViewGroup getSplashViewContainer() {
            return container;
        }
    }

    /**
     * Owner of the view models, and the window the interstitial and reward ads are looked for in.
     */
    private AppCompatActivity host;

    @Before
    public void setUp() throws Exception {
        TestEnv.startSdk();
        TTAdSdk.failLoads = false;
        host = Robolectric.setupActivity(AppCompatActivity.class);
    }

    @After
    public void tearDown() {
        TTAdSdk.failLoads = false;
    }

    /**
     * Ads are searched for in the whole decor view, because they are not necessarily added under
     * the content view.
     */
    private ViewGroup decor(android.app.Activity activity) {
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    @Test
    public void splashShowsInTheContainerAndMovesOnWhenClosed() throws Exception {
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        // Showing the splash records its time under the splash slot key in the ad_config
        // preferences.
        TestEnv.idleUntil(() -> splash.container.getChildCount() > 0);
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("ad_config", 0)
                .getLong("ad_show_time_ad_slot_tag_splash", 0) > 0);
        assertEquals(0, splash.closed);
        assertTrue(TestEnv.clickText(splash.container, "跳过"));
        assertEquals(1, splash.closed);

        // With loads failing, the screen must still get onSplashAdClose, and nothing is added to
        // the container.
        TTAdSdk.failLoads = true;
        SplashScreen failed = Robolectric.setupActivity(SplashScreen.class);
        TestEnv.idleUntil(() -> failed.closed == 1);
        assertEquals(0, failed.container.getChildCount());
    }

    @Test
    public void interstitialCompletesAfterCloseAndAfterAnError() throws Exception {
        ADInterstitialsViewModel model = ADInterstitialsViewModel.Companion.newViewModel(host, "test");
        model.loadAndShowAd(host, "code", "ad_slot_tag_add_app");
        // adLoaded turns true first, while adShowComplete stays null until the ad is closed.
        TestEnv.idleUntil(() -> Boolean.TRUE.equals(model.getAdLoaded().getValue()));
        assertNull(model.getAdShowComplete().getValue());
        assertTrue(TestEnv.clickText(decor(host), "关闭"));
        TestEnv.idleUntil(() -> model.getAdShowComplete().getValue() != null);
        // After a normal close, the second value holds the shown ad's info; the failing case below
        // gets true as the first value and null as the second.
        assertNotNull(model.getAdShowComplete().getValue().getSecond());
        TestEnv.drainSdkExecutor();
        // Collects event names and kwargs of stored rows together with the uploaded batches, since
        // the exposure event may be in either place.
        StringBuilder events = new StringBuilder();
        for (EventRecord row : MatDbManager.getInstance(host).queryEvents()) {
            events.append(row.eventName).append(row.kwargs);
        }
        for (JSONArray batch : TestEnv.server().batches) {
            events.append(batch);
        }
        assertTrue("the exposure carries the shown ad's info: " + events, events.toString().matches("(?s).*ad_exposure.*ad_info.*"));

        TTAdSdk.failLoads = true;
        // A fresh view model on another activity, so nothing from the earlier model counts toward
        // this result.
        ADInterstitialsViewModel failing = ADInterstitialsViewModel.Companion.newViewModel(
                Robolectric.setupActivity(AppCompatActivity.class), "test");
        failing.loadAndShowAd(host, "code", "ad_slot_tag_add_app");
        TestEnv.idleUntil(() -> failing.getAdShowComplete().getValue() != null);
        assertTrue(failing.getAdShowComplete().getValue().getFirst());
        assertNull(failing.getAdShowComplete().getValue().getSecond());
    }

    @Test
    public void fakeAdScreenFinishesWhenTheAdCompletes() throws Exception {
        FakeADActivity activity = Robolectric.setupActivity(FakeADActivity.class);
        TestEnv.idleUntil(() -> TestEnv.clickText(decor(activity), "关闭"));
        // The fake ad screen finishes itself once its ad has been closed.
        TestEnv.idleUntil(activity::isFinishing);
    }

    @Test
    public void rewardVideoIsCounted() throws Exception {
        RewardAdViewModel model = RewardAdViewModel.Companion.newViewModel(host, "ad_reward");
        // Shows the video as soon as it loads, and adds one view to the reward count when the
        // reward arrives.
        model.getRewardVideoAd().observe(host, ad -> model.showRewardVideoAd(ad, host, "code", "ad_slot_tag_no_ad_by_view_ad"));
        model.getReward().observe(host, got -> ADHelper.INSTANCE.saveLookRewardViewCount(1));
        model.loadRewardVideoAd(host, "code");
        TestEnv.idleUntil(() -> TestEnv.clickText(decor(host), "关闭"));
        TestEnv.idleUntil(() -> Boolean.TRUE.equals(model.getReward().getValue()));
        assertTrue(ADHelper.INSTANCE.readLookRewardViewCount() >= 1);
    }

    @Test
    public void feedAdIsPostedOnceRendered() throws Exception {
        FeedAdViewModel model = new FeedAdViewModel();
        model.loadFeedAd(host);
        // The feed ad is posted only once rendered, so it already has a view.
        TestEnv.idleUntil(() -> model.getTTFeedAd().getValue() != null);
        assertNotNull(model.getTTFeedAd().getValue().getAdView());
    }

    @Test
    public void launcherShowsTheAppThenStartsIt() throws Exception {
        // Installs an app with a label, an icon and a launcher activity, so the launcher screen
        // can show its name and icon and later start it; the ad switch is turned on so an ad is
        // shown first.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = "com.example.game";
        game.applicationInfo.nonLocalizedLabel = "Game";
        pm.installPackage(game);
        pm.setApplicationIcon("com.example.game", new ColorDrawable(Color.RED));
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.game");
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = "com.example.game";
        resolve.activityInfo.name = "com.example.game.Main";
        pm.addResolveInfoForIntent(main, resolve);
        LocalAppConfig.saveAdSwitch(host, true);

        // launch only starts ADLauncherActivity, so the started intent is taken and built into an
        // activity by hand.
        ADLauncherActivity.Companion.launch(new Intent().setPackage("com.example.game"), 0);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<ADLauncherActivity> controller = Robolectric.buildActivity(ADLauncherActivity.class, start).setup();
        ADLauncherActivity activity = controller.get();
        assertEquals("Game", ((TextView) activity.findViewById(top.niunaijun.blackboxa.R.id.tv_app_name)).getText().toString());
        assertNotNull(((android.widget.ImageView) activity.findViewById(R.id.iv_icon)).getDrawable());

        TestEnv.idleUntil(() -> TestEnv.clickText(decor(activity), "关闭"));
        TestEnv.idleUntil(activity::isFinishing);
        // Closing the ad finishes the screen and starts the target app, found either by package or
        // by component.
        assertTrue(ADLauncherActivity.Companion.getHasLaunchApp());
        Intent launched = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.game", launched.getPackage() != null ? launched.getPackage() : launched.getComponent().getPackageName());

        // Without a target intent, or with a package that is not installed, the screen finishes at
        // once; each one is destroyed before the next is built.
        ActivityController<ADLauncherActivity> empty = Robolectric.buildActivity(ADLauncherActivity.class, new Intent()).setup();
        assertTrue(empty.get().isFinishing());
        empty.destroy();
        Intent unknown = new Intent().putExtra(ADLauncherActivity.KEY_INTENT, new Intent()).putExtra(ADLauncherActivity.KEY_PKG, "no.such.app");
        ActivityController<ADLauncherActivity> gone = Robolectric.buildActivity(ADLauncherActivity.class, unknown).setup();
        assertTrue(gone.get().isFinishing());
        gone.destroy();
    }
}
