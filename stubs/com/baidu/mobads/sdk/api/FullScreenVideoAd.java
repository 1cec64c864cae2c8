package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdPlaceholder;

import java.util.LinkedHashMap;

/** Stand-in for the Baidu mobads SDK, which is not served: load answers on the main looper
 * (onAdFailed when the ad place id is empty); show puts a placeholder over the activity, and its
 * "关闭" ends the video and closes.
 */
public class FullScreenVideoAd {
    private final String adPlaceId;
    final FullScreenVideoAdListener listener;
    private volatile boolean ready;

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        AdPlaceholder.post(() -> {
            if (TextUtils.isEmpty(adPlaceId)) {
                listener.onAdFailed("no ad");
                return;
            }
            ready = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public String getECPMLevel() {
        return "100";
    }

    public void biddingSuccess(String ecpm, LinkedHashMap<String, Object> extra) {
    }

    public void biddingFail(String reason, LinkedHashMap<String, Object> extra) {
    }

    public void show(Activity activity) {
        if (!ready) return;
        ready = false;
        AdPlaceholder.showOver(activity, listener::onAdClick, this::finish);
        listener.onAdShow();
    }

    void finish() {
        listener.playCompletion();
        listener.onAdClose(1f);
    }

    public interface FullScreenVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void playCompletion();

        void onAdFailed(String reason);

        void onAdLoaded();

        void onAdSkip(float playScale);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }
}
