// Stand-in for the Pangle (ByteDance) ad SDK: plain behaviour, no network.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Collections;

/**
 * Renders as a solid box of the accepted size (a tap is a click) with a small close box in its
 * corner that offers the dislike callback.
 */
public class TTNativeExpressAd {
    private final AdSlot slot;
    private final FrameLayout view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ExpressAdInteractionListener interactionListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        float density = context.getResources().getDisplayMetrics().density;
        view = new FrameLayout(context);
        view.setLayoutParams(new FrameLayout.LayoutParams((int) (slot.expressViewWidth * density), (int) (slot.expressViewHeight * density)));
        view.setBackgroundColor(Color.rgb(0xE5, 0x39, 0x35));
        view.setOnClickListener(v -> {
            if (interactionListener != null) {
                interactionListener.onAdClicked(v, getInteractionType());
            }
        });
        View close = new View(context);
        close.setBackgroundColor(Color.DKGRAY);
        close.setOnClickListener(v -> {
            if (dislikeCallback != null) {
                dislikeCallback.onSelected(0, getDislikeInfo().getFilterWords().get(0), false);
            }
        });
        int side = (int) (16 * density);
        view.addView(close, new FrameLayout.LayoutParams(side, side, Gravity.TOP | Gravity.END));
    }

    /**
     * The interval is ignored here, while the real ad rotates carousel banners at it.
     */
    public void setSlideIntervalTime(int ms) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    /**
     * The listener is dropped, so no download progress is ever reported, unlike the real ad for
     * download-type creatives.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * Always one fixed filter word here, where the real ad supplies the reasons sent with it.
     */
    public DislikeInfo getDislikeInfo() {
        return new DislikeInfo(Collections.singletonList("not interested"));
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public View getExpressAdView() {
        return view;
    }

    public void render() {
        main.post(() -> {
            if (interactionListener == null) {
                return;
            }
            interactionListener.onRenderSuccess(view, slot.expressViewWidth, slot.expressViewHeight);
            interactionListener.onAdShow(view, getInteractionType());
        });
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
