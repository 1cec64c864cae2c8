/*
 * Each load is answered on the main looper with an ad drawn from a local view, rather than fetched
 * from a network as the Pangle SDK does, and TTAdSdk.failLoads turns every load into an error.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.Collections;

/**
 * Stand-in for the Pangle (CSJ) ad SDK, which is not served: loads answer on the main looper with
 * placeholder ads. An ad is shown at most once.
 */
final class StubAds {
    private StubAds() {
    }

    static final class Native implements TTAdNative {
        private final Context context;

        Native(Context context) {
            this.context = context;
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener l) {
            AdPlaceholder.post(() -> {
                if (TTAdSdk.failLoads) {
                    l.onError(-1, "stand-in load failed");
                    return;
                }
                Video ad = new Video(slot);
                l.onFullScreenVideoAdLoad(ad);
                l.onFullScreenVideoCached();
                l.onFullScreenVideoCached(ad);
            });
        }

        @Override
        public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener l) {
            AdPlaceholder.post(() -> {
                if (TTAdSdk.failLoads) {
                    l.onError(-1, "stand-in load failed");
                    return;
                }
                Video ad = new Video(slot);
                l.onRewardVideoAdLoad(ad);
                l.onRewardVideoCached();
                l.onRewardVideoCached(ad);
            });
        }

        @Override
        public void loadSplashAd(AdSlot slot, CSJSplashAdListener l, int timeoutMs) {
            AdPlaceholder.post(() -> {
                if (TTAdSdk.failLoads) {
                    l.onSplashLoadFail(new CSJAdError(-1, "stand-in load failed"));
                    return;
                }
                Splash ad = new Splash(slot);
                l.onSplashLoadSuccess(ad);
                l.onSplashRenderSuccess(ad);
            });
        }

        @Override
        public void loadFeedAd(AdSlot slot, FeedAdListener l) {
            // There is always exactly one ad, whatever ad count the slot asked for.
            AdPlaceholder.post(() -> {
                if (TTAdSdk.failLoads) l.onError(-1, "stand-in load failed");
                else l.onFeedAdLoad(Collections.singletonList(new Feed(slot, context)));
            });
        }
    }

    static class Base {
        final AdSlot slot;
        private final MediationBaseManager manager;
        boolean shown;

        Base(AdSlot slot) {
            this.slot = slot;
            // The eCPM info is fixed at network "pangle" and eCPM "100" rather than coming from a
            // mediation auction as in GroMore.
            manager = new MediationBaseManager(new MediationAdEcpmInfo("pangle", slot == null ? "" : slot.codeId, "100"), () -> shown);
        }

        public MediationBaseManager getMediationManager() {
            return manager;
        }
    }

    /** Full-screen (interstitial) and reward video. */
    static final class Video extends Base implements TTFullScreenVideoAd, TTRewardVideoAd {
        private FullScreenVideoAdInteractionListener full;
        private RewardAdInteractionListener reward;

        Video(AdSlot slot) {
            super(slot);
        }

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener l) {
            full = l;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener l) {
            reward = l;
        }

        @Override
        public void showFullScreenVideoAd(Activity a) {
            if (shown) return;
            shown = true;
            AdPlaceholder.showOver(a, () -> {
                if (full != null) full.onAdVideoBarClick();
            }, () -> {
                if (full == null) return;
                full.onVideoComplete();
                full.onAdClose();
            });
            if (full != null) full.onAdShow();
        }

        @Override
        public void showRewardVideoAd(Activity a) {
            if (shown) return;
            shown = true;
            AdPlaceholder.showOver(a, () -> {
                if (reward != null) reward.onAdVideoBarClick();
            }, () -> {
                if (reward == null) return;
                reward.onVideoComplete();
                reward.onRewardVerify(true, 1, "reward", 0, "");
                reward.onRewardArrived(true, 0, new Bundle());
                reward.onAdClose();
            });
            if (reward != null) reward.onAdShow();
        }
    }

    /** Splash: "跳过" closes with type 1; otherwise it closes itself after 5 s with type 2. */
    static final class Splash extends Base implements CSJSplashAd {
        private SplashAdListener listener;

        Splash(AdSlot slot) {
            super(slot);
        }

        @Override
        public void setSplashAdListener(SplashAdListener l) {
            listener = l;
        }

        @Override
        public void showSplashView(ViewGroup container) {
            if (shown) return;
            shown = true;
            View v = AdPlaceholder.make(container.getContext(), "跳过", () -> {
                if (listener != null) listener.onSplashAdClick(this);
            }, () -> closed(1));
            container.removeAllViews();
            container.addView(v, -1, -1);
            v.postDelayed(() -> {
                if (v.isAttachedToWindow()) AdPlaceholder.close(v, () -> closed(2));
            }, 5000);
            if (listener != null) listener.onSplashAdShow(this);
        }

        private void closed(int type) {
            if (listener != null) listener.onSplashAdClose(this, type);
        }
    }

    /** Express feed: the view reports a show when first attached; "关闭" just removes it. */
    static final class Feed extends Base implements TTFeedAd {
        private final Context context;
        private MediationExpressRenderListener listener;
        private View view;

        Feed(AdSlot slot, Context context) {
            super(slot);
            this.context = context;
        }

        @Override
        public void setExpressRenderListener(MediationExpressRenderListener l) {
            listener = l;
        }

        @Override
        public void render() {
            View v = getAdView();
            AdPlaceholder.post(() -> {
                if (listener != null) listener.onRenderSuccess(v, slot.expressWidth, slot.expressHeight, true);
            });
        }

        @Override
        public View getAdView() {
            if (view == null) {
                view = AdPlaceholder.make(context, "关闭", () -> {
                    if (listener != null) listener.onAdClick();
                }, () -> { });
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        if (shown) return;
                        shown = true;
                        if (listener != null) listener.onAdShow();
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
            }
            return view;
        }

        @Override
        public void destroy() {
            if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
