/*
 * Shows a rewarded video ad on demand. show maps a placement position to an ad code id, and
 * startLoad builds a request and asks the inherited mTTAdNative to load it. Only the cached
 * callback stores the ad, attaches the interaction listener and posts showAd to the UI thread.
 * Nothing is preloaded, so every show starts a fresh request. The reward verification callback
 * records isWatchCompleted, which onClose later hands to adStateListener.onAdHidden together with
 * the ad type.
 */
package org.cocos2dx.javascript.applovinmax;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class RewardedAdDecorator extends AdDecorator {
    public final static String adType = "RewardedAd";
    public final static String TAG = "AdManager";
    //激励视频
    private TTRewardVideoAd mAd;
    private AdSlot adSlot;
    private boolean isWatchCompleted = false;

    public RewardedAdDecorator(Activity activity, IAdStateListener adStateListener) {
        super(activity, adStateListener);
    }

    @Override
    public boolean isReady() {
        // Always true because show does its own loading, so callers never wait on an earlier load.
        return true;
    }

    @Override
    public void load() {
        // Stub -- nothing to load for Toutiao
    }

    @Override
    public void show(final int position) {
        // Each call issues a new load, and the ad appears only after the cached callback, so this
        // returns before anything is on screen.
        startLoad(getCodeByPosition(position));
    }

    @Override
    public boolean isNeedRetry() {
        return false;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mAd != null) {
            mAd = null;
        }
    }

    @Override
    public String getAdType() {
        return adType;
    }

    private void showAd() {
        if (mAd != null) {
            //在获取到广告后展示
            isWatchCompleted = false;
            mAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, null);
            // Cleared right after showing, so a repeated showAd does nothing until the next cached
            // callback supplies a new ad.
            mAd = null;
        }
    }

    /**
     * Positions 202 to 211 each have their own code id, and any other position, such as 200, falls
     * back to the final default id.
     */
    private static String getCodeByPosition(int pos) {
        if (pos == 207) {
            return "947392185";
        }
        if (pos == 203) {
            return "947392172";
        }
        if (pos == 206) {
            return "947392132";
        }
        if (pos == 202) {
            return "947392205";
        }
        if (pos == 205) {
            return "947392225";
        }
        if (pos == 209) {
            return "947392177";
        }
        if (pos == 210) {
            return "947392168";
        }
        if (pos == 208) {
            return "947390976";
        }
        if (pos == 204) {
            return "947390960";
        }
        if (pos == 211) {
            return "947390911";
        }
        return "947392214";
    }

    private void setAdListener(TTRewardVideoAd ad) {
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdShow() {
                onShow();
            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onAdClose() {
                onClose();
            }

            //视频播放完成回调
            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {
                // Video errors carry no code or message, so -1 and an empty string are reported as
                // the show failure.
                RewardedAdDecorator.this.onShowFailed(-1, "");
            }

            //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励梳理，rewardName：奖励名称
            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                // Stored even when false, so a failed verification makes onClose report the video
                // as not completed; the listener's completion event fires only for a verified
                // reward.
                isWatchCompleted = rewardVerify;
                if (rewardVerify) {
                    adStateListener.onRewardedAdComplete();
                }
            }

            @Override
            public void onSkippedVideo() {

            }
        });
    }

    private void startLoad(final String codeId) {
        //创建广告请求参数AdSlot
        adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                //模板广告需要设置期望个性化模板广告的大小,单位dp,激励视频场景，只要设置的值大于0即可
                .setExpressViewAcceptedSize(500, 500)
                .setOrientation(TTAdConstant.VERTICAL)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();
        // The listener is told that a load has started before the asynchronous request is sent.
        adStateListener.loadAd(getAdType());
        //请求广告，调用激励视频广告异步请求接口
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                onAdFailedToLoad(code, message);
                Log.i(TAG, "Callback --> loadRewardVideoAd error code=" + code + ", message=" + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Only reports success. The ad itself is kept and shown from the cached callback
                // below, so playback waits for caching.
                onAdLoaded();
            }

            //视频广告缓存成功的回调，该方法回调后调用{@link #showRewardVideoAd} 将有视频缓存播放
            @Override
            public void onRewardVideoCached() {
                // This no-argument variant only logs and shows nothing.
                Log.i(TAG, "Callback --> onRewardVideoCached");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                Log.i(TAG, "Callback --> onRewardVideoCached");
                mAd = ad;
                setAdListener(ad);
                startShow();
            }
        });
    }

    private void startShow() {
        // The ad is shown on the activity's UI thread rather than on the thread that delivered the
        // cached callback.
        activity.runOnUiThread(() -> showAd());
    }

    @Override
    public void onClose() {
        // The base class runs its close handling first, and then the listener learns whether this
        // viewing earned a verified reward.
        super.onClose();
        adStateListener.onAdHidden(getAdType(), this.isWatchCompleted);
    }

}
