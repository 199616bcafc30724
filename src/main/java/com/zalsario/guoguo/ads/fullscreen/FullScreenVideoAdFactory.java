package com.zalsario.guoguo.ads.fullscreen;

import android.content.Context;

import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

/**
 * Builds one FullScreenVideoAdView per platform view. The creation args must decode to a String-keyed map.
 */
public class FullScreenVideoAdFactory extends PlatformViewFactory {
    public FullScreenVideoAdFactory(MessageCodec<Object> createArgsCodec) {
        super(createArgsCodec);
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        // The cast is unchecked: args that are not a map throw here, and null args fail in the
        // view's constructor.
        @SuppressWarnings("unchecked")
        Map<String, Object> params = (Map<String, Object>) args;
        return new FullScreenVideoAdView(context, params);
    }
}
