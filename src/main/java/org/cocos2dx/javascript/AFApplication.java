package org.cocos2dx.javascript;

import android.app.Application;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.cocos2dx.javascript.applovinmax.AdManager;

public class AFApplication extends Application {

    /** Set when the SDK's init succeeds, so that an AppActivity created later inits AdManager. */
    public static boolean sdkInitialized = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Ad decorators are created only after init succeeds (here, or in AppActivity.onCreate
        // when the activity comes later), so nothing asks the SDK for an ad native before it is
        // ready. If init fails, AdManager stays uninitialized and its ready checks return false.
        TTAdSdk.init(this,
                new TTAdConfig.Builder()
                        .appId("YOUR_APP_ID") //平台申请的appid
                        .useTextureView(true)   //使用TextureView播放视频
                        .appName("消消乐达人")  //应用名称
                        .titleBarTheme(1)//标题栏主题
                        .allowShowNotify(true)//是否允许adn弹通知栏
                        .debug(true)//调试模式
                        .directDownloadNetworkType(4)//允许直接下载的网络模式
                        .supportMultiProcess(false)//是否支持多进程
                        .asyncInit(true)
                        .build(), new TTAdSdk.InitCallback() {
                    @Override
                    public void fail(int code, String msg) {
                        Log.i("AdManager", "init --> fail code=" + code + ", message=" + msg);
                    }

                    @Override
                    public void success() {
                        Log.i("AdManager", "init --> success");
                        sdkInitialized = true;
                        // AppActivity.appActivity is used as both the activity and the
                        // IAdListener; until it exists (an alarm may have started the process),
                        // AppActivity.onCreate does this init. The track-event lambda is empty, so
                        // adLoadFailed events are dropped.
                        if (AppActivity.appActivity != null) {
                            AdManager.getInstance().init(AppActivity.appActivity, true, AppActivity.appActivity, (name, params) -> {
                            });
                        }
                    }
                });
    }

}
