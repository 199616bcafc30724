package com.zalsario.guoguo.ads.common;

/**
 * Told where a tap landed on an ad view, in the view's pixels.
 */
public interface AdViewListener {
    /**
     * x and y are relative to the view's top-left corner.
     */
    void onClickArea(float x, float y);
}
