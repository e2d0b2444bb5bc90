/*
 * Shows full-screen video ads on demand. Nothing is preloaded: show maps the place to a code id,
 * builds a new slot and loads. A successful load stores the ad, attaches its interaction listener
 * and shows it on the UI thread, after which the stored ad is cleared. A load error is reported
 * both as a load failure and as a display failure, and closing the ad reports it hidden.
 */
package org.cocos2dx.javascript.applovinmax;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * 广告管理类 插屏
 */
public class InterstitialAdDecorator extends AdDecorator {
    public final static String adType = "InterstitialAd";
    public static final String TAG = "AdManager";
    //穿山甲广告
    private TTFullScreenVideoAd mAd;
    //穿山甲，代码位所需
    private AdSlot adSlot;

    public InterstitialAdDecorator(Activity activity, IAdStateListener listener) {
        super(activity, listener);
    }

    @Override
    public String getAdType() {
        return adType;
    }

    @Override
    public boolean isReady() {
        // Returns true whatever the load state, so AdManager reports the interstitial ready as
        // soon as init has run.
        return true;
    }

    @Override
    public void destroy() {
        super.destroy();
        if(mAd!= null){
            mAd = null;
        }
    }

    public void onClose() {
        super.onClose();
        this.adStateListener.onAdHidden(getAdType(), true);
    }

    @Override
    public boolean isNeedRetry() {
        return false;
    }

    /**
     * Empty, so the load() calls made by onClose and onShowFailed in the base class do nothing
     * here; each show starts its own load.
     */
    @Override
    public void load() {
    }

    @Override
    public void show(int place) {
        startLoad(getCodeByPosition(place));
    }

    /**
     * Example: place 102 gives "948014655", 103 gives "948014657", and any other value, such as 7,
     * gives "948014652".
     */
    private static String getCodeByPosition(int place){
        switch (place) {
            case 102:
                return "948014655";
            case 103:
                return "948014657";
        }
        return "948014652";
    }

    private void setListener(TTFullScreenVideoAd ad){
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                onShow();
                Log.i(TAG,"Interstitial --> onAdShow");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.i(TAG,"Interstitial --> onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {
                onClose();
                Log.i(TAG,"Interstitial --> onAdClose");
            }

            @Override
            public void onVideoComplete() {
                Log.i(TAG,"Interstitial --> onVideoComplete");
            }

            @Override
            public void onSkippedVideo() {
                Log.i(TAG,"Interstitial --> onSkippedVideo");
            }
        });
    }

    private void startLoad(String codeId) {
        adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        this.adStateListener.loadAd(getAdType());
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // Both hooks fire, so IAdListener receives onInterstitialAdLoadState(false) and
                // then onInterstitialAdDisplay(false).
                onAdFailedToLoad(code,message);
                onShowFailed(code,message);
                Log.i(TAG,"Callback --> loadFullScreenVideoAd error code=" + code+", message="+message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                onAdLoaded();
                Log.i(TAG,"Callback --> onFullScreenVideoAdLoad");
                isReadyLoad = true;
                mAd = ad;
                setListener(ad);

                // Shows right after loading, since the load was started by a show request.
                startShow();
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.i(TAG,"Callback --> onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                Log.i(TAG,"Callback --> onFullScreenVideoCached2");
            }
        });
    }

    /**
     * 开始展示
     */
    private void startShow(){
        activity.runOnUiThread(this::showAd);
    }

    private void showAd(){
        if (mAd != null) {
            mAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, null);
            // Cleared after showing, so each loaded ad is shown at most once; another showAd
            // without a new load does nothing.
            mAd = null;
        }
    }
}
