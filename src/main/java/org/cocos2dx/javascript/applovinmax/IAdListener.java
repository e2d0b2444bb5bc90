/*
 * Carries ad state from AdManager to the game, which AppActivity logs; the tests expect load
 * state, then display, then hidden, and a failed load is never followed by hidden.
 */
package org.cocos2dx.javascript.applovinmax;

/**
 * 游戏侧的广告监听, AdManager 把各广告的状态转给它
 */
public interface IAdListener {

    void onBannerAdLoadState(boolean isLoaded);

    void onInterstitialAdLoadState(boolean isLoaded);

    void onInterstitialAdDisplay(boolean isDisplayed);

    void onInterstitialAdHidden();

    void onRewardedAdLoadState(boolean isLoaded);

    void onRewardedAdDisplay(boolean isDisplayed);

    void onRewardedAdHidden(boolean isWatchCompleted);

    void onRewardedAdComplete();

    void onUserRewarded();
}
