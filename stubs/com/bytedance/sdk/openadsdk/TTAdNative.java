/*
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves: a plain
 * replacement with only the members this project calls, so that its ad code runs. It shows no ads.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

/** Loads ads. Each answer comes later on the main thread, never inside the call. */
public class TTAdNative {

    /** Set by tests only: the viewer skips each video instead of watching it to the end. */
    public static boolean viewerSkips;

    private static int nextErrorCode;

    private static String nextErrorMessage;

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /** Set by tests only: the next load answers with this error instead of an ad. */
    public static void failNextLoad(int code, String message) {
        nextErrorCode = code;
        nextErrorMessage = message;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static void answer(String request, AdSlot slot, BiConsumer<Integer, String> onError, Runnable onLoad) {
        Log.i(TTAdSdk.TAG, request + " codeId=" + slot.codeId);
        int code = nextErrorCode;
        String message = nextErrorMessage;
        nextErrorCode = 0;
        post(code != 0 ? () -> onError.accept(code, message) : onLoad);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        answer("loadBannerExpressAd", slot, listener::onError, () -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) {
                ads.add(new TTNativeExpressAd(context, slot));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        answer("loadFullScreenVideoAd", slot, listener::onError, () -> {
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        answer("loadRewardVideoAd", slot, listener::onError, () -> {
            TTRewardVideoAd ad = new TTRewardVideoAd();
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }
}
