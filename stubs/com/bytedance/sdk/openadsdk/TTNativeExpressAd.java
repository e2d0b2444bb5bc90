/*
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves: a plain
 * replacement with only the members this project calls, so that its ad code runs. It shows no ads.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/** An express (template) ad: render() draws it as a solid placeholder of the slot's size. */
public class TTNativeExpressAd {

    private final Context context;

    private final AdSlot slot;

    private ExpressAdInteractionListener listener;

    private boolean destroyed;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setSlideIntervalTime(int intervalMillis) {
    }

    /** The result reaches the listener later on the main thread. A destroyed ad renders nothing. */
    public void render() {
        if (destroyed) {
            return;
        }
        TTAdNative.post(() -> {
            float density = context.getResources().getDisplayMetrics().density;
            View view = new View(context);
            view.setMinimumWidth(Math.round(slot.expressWidth * density));
            view.setMinimumHeight(Math.round(slot.expressHeight * density));
            view.setBackgroundColor(Color.rgb(255, 160, 0));
            if (listener != null) {
                listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
