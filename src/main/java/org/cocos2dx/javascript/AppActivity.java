package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.javascript.applovinmax.AdManager;
import org.cocos2dx.javascript.applovinmax.IAdListener;

/**
 * The launcher activity. It is the game's IAdListener: the game's script side is not part of this
 * project, so each ad event is written to the log.
 */
public class AppActivity extends Activity implements IAdListener {

    private static final String TAG = "AppActivity";

    public static AppActivity appActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appActivity = this;
        // The SDK's init may have succeeded before this activity existed, or for an earlier one.
        if (AFApplication.sdkInitialized) {
            AdManager.getInstance().init(this, true, this, (name, params) -> {
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // AdManager.onDestroy needs its decorators, which exist only once the SDK's init succeeded.
        if (AFApplication.sdkInitialized) {
            AdManager.getInstance().onDestroy();
        }
    }

    @Override
    public void onBannerAdLoadState(boolean isLoaded) {
        Log.i(TAG, "onBannerAdLoadState: " + isLoaded);
    }

    @Override
    public void onInterstitialAdLoadState(boolean isLoaded) {
        Log.i(TAG, "onInterstitialAdLoadState: " + isLoaded);
    }

    @Override
    public void onInterstitialAdDisplay(boolean isDisplayed) {
        Log.i(TAG, "onInterstitialAdDisplay: " + isDisplayed);
    }

    @Override
    public void onInterstitialAdHidden() {
        Log.i(TAG, "onInterstitialAdHidden");
    }

    @Override
    public void onRewardedAdLoadState(boolean isLoaded) {
        Log.i(TAG, "onRewardedAdLoadState: " + isLoaded);
    }

    @Override
    public void onRewardedAdDisplay(boolean isDisplayed) {
        Log.i(TAG, "onRewardedAdDisplay: " + isDisplayed);
    }

    @Override
    public void onRewardedAdHidden(boolean isWatchCompleted) {
        Log.i(TAG, "onRewardedAdHidden: " + isWatchCompleted);
    }

    @Override
    public void onRewardedAdComplete() {
        Log.i(TAG, "onRewardedAdComplete");
    }

    @Override
    public void onUserRewarded() {
        Log.i(TAG, "onUserRewarded");
    }
}
