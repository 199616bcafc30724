/*
 * Measures itself with a height tied to its width by percent, and reports the position of each
 * touch-down to an AdViewListener.
 */
package com.zalsario.guoguo.ads.common;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * With a percent above 0 its height is its width times percent. Every tap is reported to the
 * listener and still reaches the children.
 */
public class PercentFrameLayout extends FrameLayout {
    private AdViewListener listener;
    private Double percent;

    public PercentFrameLayout(Context context) {
        super(context);
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void setPercent(Double percent) {
        this.percent = percent;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, a width spec of 1080 with percent 0.5 yields an exact height of 540; a null
        // or zero percent keeps the parent's height spec.
        if (percent != null && percent > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * percent), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && listener != null) {
            listener.onClickArea(ev.getX(), ev.getY());
        }
        return false;
    }
}
