/*
 * Drives three custom ad loaders through their mediation callbacks, recording each callback in a
 * shared list and waiting for it with idleUntil. The reward loader loads with an ecpm of 100,
 * reports readiness, logs a bid result, then on show verifies the reward before closing. An empty
 * slot id makes the full video loader fail with code -2, and the feed loader delivers exactly one
 * BaiduFeedNativeAd.
 */
package com.hello.sandbox.adn.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import testing.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class BaiduLoadersTest {
    /**
     * A copy-on-write list, since callbacks may arrive on other threads while the test thread
     * polls it.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Test
    public void loadReportShowAndBid() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        BaiduCustomRewardLoader reward = new BaiduCustomRewardLoader() {
            @Override
            public void callLoadSuccess(double ecpm) {
                events.add("loaded " + ecpm);
            }

            @Override
            public void callRewardVideoRewardVerify(MediationRewardItem item) {
                events.add("reward " + item.rewardVerify());
            }

            @Override
            public void callRewardVideoAdClosed() {
                events.add("closed");
            }
        };
        reward.load(activity, null, new MediationCustomServiceConfig("slot"));
        TestEnv.idleUntil(() -> events.contains("loaded 100.0"));
        // Once the load has succeeded, the loader reports the ad as ready.
        assertEquals(MediationConstant.AdIsReadyStatus.AD_IS_READY, reward.isReadyCondition());

        ShadowLog.clear();
        // A win with a price of 90; the log line starts with the network type and the win flag.
        reward.receiveBidResult(true, 90, 0, null);
        assertTrue(ShadowLog.getLogsForTag("_mihe_adn").get(0).msg.startsWith("adnType baidu win true"));

        reward.showAd(activity);
        TestEnv.idleUntil(() -> TestEnv.clickText((ViewGroup) activity.getWindow().getDecorView(), "关闭"));
        // The order matters: the reward is verified before the close callback.
        assertEquals(List.of("loaded 100.0", "reward true", "closed"), events);

        BaiduCustomFullVideoLoader full = new BaiduCustomFullVideoLoader() {
            @Override
            public void callLoadFail(int code, String msg) {
                events.add("full failed " + code);
            }
        };
        // An empty slot id is expected to fail with code -2 rather than load.
        full.load(activity, null, new MediationCustomServiceConfig(""));
        TestEnv.idleUntil(() -> events.contains("full failed -2"));

        BaiduCustomFeedLoader feed = new BaiduCustomFeedLoader() {
            @Override
            public void callLoadSuccess(List<? extends MediationCustomNativeAd> ads) {
                events.add("feed " + ads.size() + " " + (ads.get(0) instanceof BaiduFeedNativeAd));
            }
        };
        feed.load(activity, null, new MediationCustomServiceConfig("slot"));
        TestEnv.idleUntil(() -> events.contains("feed 1 true"));
    }
}
