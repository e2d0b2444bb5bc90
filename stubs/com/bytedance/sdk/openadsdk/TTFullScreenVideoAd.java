/*
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves: a plain
 * replacement with only the members this project calls, so that its ad code runs. It shows no ads.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** A full-screen video ad. No video plays: the viewer watches it to the end, or skips it, and closes it. */
public class TTFullScreenVideoAd {

    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        TTAdNative.post(() -> {
            listener.onAdShow();
            if (TTAdNative.viewerSkips) {
                listener.onSkippedVideo();
            } else {
                listener.onVideoComplete();
            }
            listener.onAdClose();
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
