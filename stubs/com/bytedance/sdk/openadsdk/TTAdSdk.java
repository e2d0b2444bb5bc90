/*
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves: a plain
 * replacement with only the members this project calls, so that its ad code runs. It shows no ads.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class TTAdSdk {

    static final String TAG = "TTAdSdk";

    private static final TTAdManager adManager = new TTAdManager();

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    /**
     * With asyncInit the work finishes on a background thread and success() is reported on the
     * main thread, as the SDK does; without it, success() is reported inside the call.
     */
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        Log.i(TAG, "init appId=" + config.appId + " asyncInit=" + config.asyncInit);
        if (config.asyncInit) {
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> main.post(callback::success)).start();
        } else {
            callback.success();
        }
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
