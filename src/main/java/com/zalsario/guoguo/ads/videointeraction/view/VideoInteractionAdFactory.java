package com.zalsario.guoguo.ads.videointeraction.view;

import android.content.Context;

import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

/**
 * Builds one VideoInteractionAdView per platform view. The creation args must decode to a String-keyed map.
 */
public class VideoInteractionAdFactory extends PlatformViewFactory {
    public VideoInteractionAdFactory(MessageCodec<Object> createArgsCodec) {
        super(createArgsCodec);
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        // The cast is unchecked, so args that are not a map throw ClassCastException here, before
        // any view is built.
        @SuppressWarnings("unchecked")
        Map<String, Object> params = (Map<String, Object>) args;
        return new VideoInteractionAdView(context, params);
    }
}
