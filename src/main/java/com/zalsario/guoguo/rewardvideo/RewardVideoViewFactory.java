/*
 * Builds one RewardVideoView for each Flutter platform-view request, passing it the creation
 * arguments decoded by the supplied codec.
 */
package com.zalsario.guoguo.rewardvideo;

import android.content.Context;

import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class RewardVideoViewFactory extends PlatformViewFactory {

    public RewardVideoViewFactory(MessageCodec<Object> createArgsCodec) {
        super(createArgsCodec);
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        //通过 arguments 可以接收到 Flutter 创建 PlatformView 时传递过来的数据
        Map<String, Object> params = (Map<String, Object>) args;
        // The arguments must decode to a map carrying "adId"; viewId is not used.
        return new RewardVideoView(context, params);
    }

}
