package com.zalsario.guoguo.ads.nativeexpress;

/**
 * The background colour (ARGB) of the native express ad's container, set from Dart.
 */
public class NativeExpressAdHelper {
    /**
     * Stays 0, which is fully transparent ARGB, until setColor is called.
     */
    private static int color;

    public static void setColor(int color) {
        NativeExpressAdHelper.color = color;
    }

    public static int getColor() {
        return color;
    }
}
