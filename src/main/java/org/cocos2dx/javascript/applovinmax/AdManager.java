/*
 * A process-wide singleton that connects the game side to the three ad decorators. init stores the
 * activity, the debug flag, the IAdListener and the tracking listener. It then builds one
 * IAdStateListener and creates the banner, interstitial and rewarded decorators, and the banner is
 * shown at once. Each decorator event comes back tagged with its adType string and is turned into
 * the matching IAdListener call. Before init, the ready checks return false and the interstitial
 * and rewarded show calls only log.
 */
package org.cocos2dx.javascript.applovinmax;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;

public class AdManager {

    private static final String TAG = "AdManager";

    /**
     * Set from init's isDebug; it gates only the per-event logs in the state listener, not the
     * logs in the show and hide methods.
     */
    private boolean enableLog = false;

    private Activity activity;

    private IAdListener adListener;

    /**
     * Becomes true only after all three decorators exist; the interstitial and rewarded ready
     * checks and show calls depend on it.
     */
    private boolean isInited = false;

    private IAdStateListener adStateListener;

    private BannerAdDecorator bannerAdDecorator;

    private InterstitialAdDecorator interstitialAdDecorator;

    private RewardedAdDecorator rewardedAdDecorator;

    private ITrackEventListener trackEventListener;

    /**
     * 创建监听
     */
    private IAdStateListener createAdStateListener() {
        // All three decorators share one instance. It routes each event by its adType string, so
        // adListener must be set before any decorator is created, because their constructors
        // already report events.
        return new IAdStateListener() {

            /**
             * 加载广告 回调
             * @param adType 广告类型
             */
            @Override
            public void loadAd(String adType) {
                if (enableLog) {
                    Log.i(TAG, "loadAd: adType = " + adType);
                }
            }

            /**
             * 广告已经创建
             */
            @Override
            public void onAdCreated(String adType) {
                if (enableLog) {
                    Log.i(TAG, "onAdCreated: adType = " + adType);
                }
            }

            /**
             * 广告显示失败
             * @param adType 广告类型
             * @param errorCode 错误code
             * @param message 错码信息
             */
            @Override
            public void onAdDisplayFailed(String adType, int errorCode, String message) {
                if (enableLog) {
                    Log.i(TAG, "onAdDisplayFailed: adType = " + adType + " code = " + errorCode + " message = " + message);
                }
                // Banner display failures have no case, so they reach only the log.
                switch (adType) {
                    case RewardedAdDecorator.adType:
                        adListener.onRewardedAdDisplay(false);
                        break;
                    case InterstitialAdDecorator.adType:
                        adListener.onInterstitialAdDisplay(false);
                        break;
                }
            }

            @Override
            public void onAdDisplayed(String adType) {
                if (enableLog) {
                    Log.i(TAG, "onAdDisplayed: adType = " + adType);
                }
                switch (adType) {
                    case RewardedAdDecorator.adType:
                        adListener.onRewardedAdDisplay(true);
                        break;
                    case InterstitialAdDecorator.adType:
                        adListener.onInterstitialAdDisplay(true);
                        break;
                }
            }

            @Override
            public void onAdHidden(String adType, boolean isWatchCompleted) {
                if (enableLog) {
                    Log.i(TAG, "onAdHidden: adType = " + adType + " isWatchCompleted " + isWatchCompleted);
                }
                switch (adType) {
                    case RewardedAdDecorator.adType:
                        adListener.onRewardedAdHidden(isWatchCompleted);
                        break;
                    case InterstitialAdDecorator.adType:
                        adListener.onInterstitialAdHidden();
                        break;
                }
            }

            @Override
            public void onAdLoadFailed(String adType, int errorCode, String message) {
                if (enableLog) {
                    Log.i(TAG, "onAdLoadFailed: errorCode = " + errorCode + " message = " + message);
                }
                // A load failure reaches IAdListener for any of the three types, unlike display
                // and hide events, which have no banner case.
                switch (adType) {
                    case InterstitialAdDecorator.adType:
                        adListener.onInterstitialAdLoadState(false);
                        break;
                    case RewardedAdDecorator.adType:
                        adListener.onRewardedAdLoadState(false);
                        break;
                    case BannerAdDecorator.adType:
                        adListener.onBannerAdLoadState(false);
                        break;
                }

                // Tracking is optional. The event carries an empty map, so neither the ad type nor
                // the error code is sent with it.
                if (trackEventListener != null) {
                    HashMap<String, Object> params = new HashMap<>();
                    trackEventListener.track("adLoadFailed", params);
                }
            }

            @Override
            public void onAdLoaded(String adType) {
                if (enableLog) {
                    Log.i(TAG, "onAdLoaded");
                }
                switch (adType) {
                    case InterstitialAdDecorator.adType:
                        adListener.onInterstitialAdLoadState(true);
                        break;
                    case RewardedAdDecorator.adType:
                        adListener.onRewardedAdLoadState(true);
                        break;
                    case BannerAdDecorator.adType:
                        adListener.onBannerAdLoadState(true);
                        break;
                }
            }

            @Override
            public void onRewardedAdComplete() {
                if (enableLog) {
                    Log.i(TAG, "onRewardedAdComplete:");
                }
                // Rewarded completion and reward pass straight to IAdListener; a rewarded start is
                // only logged.
                adListener.onRewardedAdComplete();
            }

            @Override
            public void onRewardedAdReward(String adUnitId) {
                if (enableLog) {
                    Log.i(TAG, "onRewardedAdReward: adUnitId = " + adUnitId);
                }
                adListener.onUserRewarded();
            }

            @Override
            public void onRewardedAdStart(String adUnitId) {
                if (enableLog) {
                    Log.i(TAG, "onRewardedAdStart: adUnitId = " + adUnitId);
                }
            }
        };
    }

    /**
     * Created eagerly when the class loads, so getInstance never returns null; every caller shares
     * this state.
     */
    private static AdManager adManager = new AdManager();

    public static AdManager getInstance() {
        return adManager;
    }

    /**
     * 隐藏 横幅广告
     */
    public void hideBannerAd() {
        // The banner methods test the decorator for null rather than isInited, so before init they
        // only log.
        Log.i(TAG, "hideBannerAd: " + (bannerAdDecorator != null));
        if (bannerAdDecorator != null) {
            bannerAdDecorator.hide();
        }
    }

    /**
     * 开放初始化方法
     *
     * @param activity          activity
     * @param isDebug           是否是调试模式
     * @param adListener        广告监听器
     * @param trackEventListener 事件追踪监听器
     */
    public void init(Activity activity, boolean isDebug, IAdListener adListener, ITrackEventListener trackEventListener) {
        // These fields must be stored before onSdkInitialized. The decorator constructors report
        // onAdCreated and the banner starts loading right away, and both go through the listener
        // that reads them.
        this.activity = activity;
        this.enableLog = isDebug;
        this.adListener = adListener;
        this.trackEventListener = trackEventListener;

        // 创建监听
        adStateListener = createAdStateListener();
        // 初始化完成后到  回调
        onSdkInitialized();
    }

    /**
     * 插屏 是否准备好
     *
     * @return 是否准备好
     */
    public boolean isInterstitialAdReady() {
        // Returns false before init instead of reading a decorator that has not been created.
        if (isInited) {
            return interstitialAdDecorator.isReady();
        }
        return false;
    }

    /**
     * 视频 是否准备好
     *
     * @return 是否准备好
     */
    public boolean isRewardedAdReady() {
        if (isInited) {
            return rewardedAdDecorator.isReady();
        }
        return false;
    }

    public void onDestroy() {
        // Dereferences all three decorators, so init must have run first.
        bannerAdDecorator.destroy();
        interstitialAdDecorator.destroy();
        rewardedAdDecorator.destroy();
    }


    /**
     * 初始化完成后的 回调方法
     */
    public void onSdkInitialized() {
        // The banner constructor starts its first load. showBannerAd then marks the banner
        // visible, so it renders as soon as that load completes.
        bannerAdDecorator = new BannerAdDecorator(activity, adStateListener);
        interstitialAdDecorator = new InterstitialAdDecorator(activity, adStateListener);
        rewardedAdDecorator = new RewardedAdDecorator(activity, adStateListener);
        isInited = true;
        showBannerAd();
    }

    public void setUserIdentifier(String identifier) {
    }

    /**
     * 显示 横幅广告
     */
    public void showBannerAd() {
        Log.i(TAG, "showBannerAd: " + (bannerAdDecorator != null));
        if (bannerAdDecorator != null) {
            bannerAdDecorator.show(1);
        }
    }

    /**
     * 显示 插屏广告
     *
     * @param place 广告位置
     */
    public void showInterstitialAd(int place) {
        Log.i(TAG, "showInterstitialAd: position=" + place);
        // Before init the request is only logged; no load or show happens.
        if (isInited) {
            interstitialAdDecorator.show(place);
        }
    }

    /**
     * 显示 视频广告
     *
     * @param place 广告位置
     */
    public void showRewardedAd(int place) {
        Log.i(TAG, "showRewardedAd: position=" + place);
        if (isInited) {
            rewardedAdDecorator.show(place);
        }
    }
}
