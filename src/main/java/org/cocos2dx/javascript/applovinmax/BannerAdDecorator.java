/*
 * Loads a bottom-anchored banner express ad and keeps it in the activity's content view. The
 * constructor builds a fixed slot and starts loading at once. show sets the visible flag and posts
 * showAd to the UI thread. showAd renders the first loaded ad, or starts a new load when that ad
 * was shown before, and the load callback renders the result if the banner is still visible. A
 * successful render adds a new container view, and destroy removes it together with the current
 * ad.
 */
package org.cocos2dx.javascript.applovinmax;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.catgm.xxldr.one.R;

import java.util.List;

public class BannerAdDecorator extends AdDecorator {
    public final static String adType = "BannerAd";
    public static final String TAG = "AdManager";
    /**
     * True from show until hide; the load callback reads it to decide whether to render right
     * away.
     */
    private boolean visible = false;

    /**
     * The ad rendered most recently. showAd compares against it to spot a repeat show, and destroy
     * releases it.
     */
    private TTNativeExpressAd mCurAd;
    //穿山甲 广告位配置
    private AdSlot adSlot;
    //已加载的广告
    private List<TTNativeExpressAd> mAds;
    //横幅容器
    private ViewGroup bannerView;

    public BannerAdDecorator(Activity activity, IAdStateListener listener) {
        super(activity, listener);
        // Assigned after super(...), since the base constructor runs first; load must come after
        // this because it reads adSlot. Each request asks for one 320x50 express ad.
        adSlot= new AdSlot.Builder()
                .setCodeId("948011604")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(320, 50)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        load();
    }

    /**
     * 销毁状态
     */
    @Override
    public void destroy() {
        super.destroy();
        if(mCurAd != null){
            mCurAd.destroy();
            mCurAd = null;
        }

        if(bannerView != null){
            // Removing the container lets the next successful render attach a fresh one instead of
            // stacking views.
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.removeView(bannerView);
            bannerView = null;
        }

    }

    @Override
    public String getAdType() {
        return adType;
    }

    /**
     * 设置不可见
     */
    public void hide() {
        // This only makes the container invisible. The ad stays attached, and the next show()
        // replaces it with a newly loaded ad.
        visible = false;
        if (bannerView != null) {
            bannerView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean isNeedRetry() {
        // A failed banner load is reported but never rescheduled.
        return false;
    }

    /**
     * 查询是否ready
     */
    @Override
    public boolean isReady() {
        return isReadyLoad;
    }

    /**
     * 开始请求广告
     */
    public void load() {
        this.adStateListener.loadAd(getAdType());
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                onAdFailedToLoad(code, message);
                Log.i(TAG,"Callback --> loadBannerExpressAd error code=" + code+", message="+message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                onAdLoaded();
                isReadyLoad = true;
                mAds = list;
                // If show() was called before this load finished, visible is already true and the
                // banner is rendered now from the list just stored.
                if(visible){
                    show(1);
                }
                Log.i(TAG,"Callback --> load banner succ count="+mAds.size());
            }
        });
    }

    /**
     * 关闭广告的 回调
     */
    @Override
    public void onClose() {
        super.onClose();
        this.adStateListener.onAdHidden(getAdType(), true);
    }

    private void setListener(TTNativeExpressAd ad){
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.i(TAG,"Banner --> onAdClicked type=" + type);
            }

            @Override
            public void onAdShow(View view, int type) {
                // A render failure goes to onShowFailed, which clears readiness and starts a new
                // banner load.
                onShow();
                Log.i(TAG,"Banner --> onAdShow type=" + type);
            }

            @Override
            public void onRenderFail(View view, String message, int code) {
                onShowFailed(code, message);
                Log.i(TAG,"Banner --> onRenderFail code=" + code+",message="+message);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {

                Log.i(TAG,"Banner --> onRenderSuccess width=" + width +",height="+height);

                // Each render creates a full-width container pinned to the bottom of the content
                // view. The ad view inside it is centred, and its height comes from the
                // max_banner_height dimension.
                bannerView = new FrameLayout(activity);
                FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                containerParams.gravity = Gravity.BOTTOM;
                ViewGroup content = activity.findViewById(android.R.id.content);
                content.addView(bannerView,containerParams);
                int heightPx = (int) activity.getResources().getDimension(R.dimen.max_banner_height);
                FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, heightPx);
                bannerParams.gravity = Gravity.CENTER;
                bannerParams.setLayoutDirection(Gravity.CENTER);
                view.setLayoutParams(bannerParams);
                bannerView.addView(view);
            }
        });
    }

    private void showAd(){
        // Only the first loaded ad is used. Nothing happens while hidden or before anything has
        // loaded. If that ad is the one shown before, destroy() releases it, so a new one is
        // loaded and the load callback shows it.
        if(visible && mAds != null && mAds.size()>0){
            // Example: show, hide, then show again. The second call finds mAds[0] equal to mCurAd,
            // so it destroys that ad, clears the list and loads; since visible is still true, the
            // load callback renders the new ad.
            boolean shownBefore = mAds.get(0) == mCurAd;
            destroy();
            if(shownBefore){
                mAds = null;
                load();
                return;
            }
            TTNativeExpressAd ad = mAds.get(0);
            mCurAd = ad;
            ad.render();
            // 30 * 1000 gives a 30000 ms slide interval.
            ad.setSlideIntervalTime(30 * 1000);
            setListener(ad);
            Log.i(TAG,"Banner --> show");
        }
    }

    /**
     * 显示横幅广告
     */
    @Override
    public void show(int place) {

        visible = true;
        // visible is set before posting, so a load that finishes first still renders through the
        // callback's show(1); showAd touches views, so it runs on the UI thread.
        activity.runOnUiThread(this::showAd);
    }
}
