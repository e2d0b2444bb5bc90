package org.cocos2dx.javascript.applovinmax;

/**
 * 广告状态监听 回调
 */
public interface IAdStateListener {
    /**
     * 广告开始加载的 回调
     */
    void loadAd(String adType);

    /**
     * 广告已经创建
     */
    void onAdCreated(String adType);

    /**
     * 广告显示失败的 回调
     */
    void onAdDisplayFailed(String adType, int code, String msg);

    /**
     * 广告显示的 回调
     */
    void onAdDisplayed(String adType);

    /**
     * 广告被隐藏的 回调
     */
    void onAdHidden(String adType, boolean isCompletion);

    /**
     * 广告加载错误的 回调
     */
    void onAdLoadFailed(String adType, int code, String msg);

    /**
     * 加载成功的 回调
     */
    void onAdLoaded(String adType);

    /**
     * 激励完成的 回调
     */
    void onRewardedAdComplete();

    /**
     * 激励获取成功的 回调
     */
    void onRewardedAdReward(String msg);

    /**
     * 激励广告开始的 回调
     */
    void onRewardedAdStart(String msg);
}
