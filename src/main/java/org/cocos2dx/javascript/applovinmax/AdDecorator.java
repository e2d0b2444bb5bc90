/*
 * Base for ad decorators. The constructor gets an ad loader from the SDK, stores the activity and
 * the listener, and reports creation. Subclasses supply load, show, readiness and the retry
 * choice. Their SDK callbacks call the on* hooks here, and each hook forwards the event to the
 * shared IAdStateListener, tagged with getAdType().
 */
package org.cocos2dx.javascript.applovinmax;

import android.app.Activity;
import android.os.Handler;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.concurrent.TimeUnit;

/**
 * 广告装饰器基类
 */
public abstract class AdDecorator implements IAdDecorator {

    protected IAdStateListener adStateListener;

    protected Activity activity;

    /**
     * Set by onAdLoaded and cleared by onClose and onShowFailed; each subclass decides whether
     * isReady reads it.
     */
    protected boolean isReadyLoad;

    protected int retryAttempt;

    protected TTAdNative mTTAdNative;

    public AdDecorator(Activity activity, IAdStateListener listener) {
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        this.activity = activity;

        this.adStateListener = listener;

        this.isReadyLoad = false;

        // This runs inside super construction, before any subclass field is assigned, so getAdType
        // must not depend on instance fields.
        adStateListener.onAdCreated(getAdType());
    }

    /**
     * 立刻load
     */
    public abstract void load();

    /**
     * 重新reload
     */
    private void reload() {
        load();
    }

    /**
     * 延时reload
     */
    public void delayLoad(long delay) {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(this::reload, delay);
    }

    /**
     * 广告展示
     */
    public abstract void show(int place);

    /**
     * 是否load 好了
     */
    public abstract boolean isReady();

    /**
     * 销毁状态
     */
    public void destroy() {
    }

    /**
     * 加载错误的 回调
     */
    public void onAdFailedToLoad(int errorCode, String msg) {
        this.adStateListener.onAdLoadFailed(getAdType(), errorCode, msg);

        if (this.isNeedRetry()) {
            // Backoff example: failures 1 to 4 wait 2, 4, 8 and 16 seconds; a fifth failure wraps
            // the count to 1, so the wait is 2 seconds again.
            retryAttempt++;
            // 设置重连时间
            if (this.retryAttempt > 4) {
                this.retryAttempt = 1;
            }

            // 延迟加载
            this.delayLoad(TimeUnit.SECONDS.toMillis((long) Math.pow(2, this.retryAttempt)));
        }
    }

    /**
     * 加载成功的 回调
     */
    public void onAdLoaded() {
        this.adStateListener.onAdLoaded(getAdType());
        this.retryAttempt = 0;
        this.isReadyLoad = true;
    }

    /**
     * 关闭广告的 回调
     */
    public void onClose() {
        this.isReadyLoad = false;
        this.load();
    }

    /**
     * 广告显示的 回调
     */
    public void onShow() {
        this.adStateListener.onAdDisplayed(getAdType());
    }

    /**
     * 广告显示失败的 回调
     */
    public void onShowFailed(int code, String msg) {
        this.adStateListener.onAdDisplayFailed(getAdType(), code, msg);
        this.isReadyLoad = false;
        this.load();
    }

}
