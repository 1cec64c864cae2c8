package com.baidu.mobads.sdk.api;

import android.content.Context;

/** Stand-in for the Baidu mobads SDK, which is not served: a full-screen video whose "关闭" ends the
 * video, verifies the reward and closes.
 */
public class RewardVideoAd extends FullScreenVideoAd {
    private final RewardVideoAdListener rewardListener;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        super(context, adPlaceId, listener);
        this.rewardListener = listener;
    }

    public void setDownloadAppConfirmPolicy(int policy) {
    }

    @Override
    void finish() {
        listener.playCompletion();
        rewardListener.onRewardVerify(true);
        listener.onAdClose(1f);
    }

    public interface RewardVideoAdListener extends FullScreenVideoAdListener {
        void onRewardVerify(boolean verified);
    }
}
