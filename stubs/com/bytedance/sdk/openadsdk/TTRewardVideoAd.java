/*
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves: a plain
 * replacement with only the members this project calls, so that its ad code runs. It shows no ads.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * A reward video ad. No video plays: the viewer watches it to the end, and the reward is verified,
 * or skips it without a reward; then closes it.
 */
public class TTRewardVideoAd {

    private RewardAdInteractionListener listener;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        TTAdNative.post(() -> {
            listener.onAdShow();
            if (TTAdNative.viewerSkips) {
                listener.onSkippedVideo();
            } else {
                listener.onVideoComplete();
                listener.onRewardVerify(true, 1, "", 0, "");
            }
            listener.onAdClose();
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }
}
