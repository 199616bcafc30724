/*
 * Builds a BannerAdView for each Flutter platform view request from its creation arguments; the
 * unchecked cast means a non-map argument fails with ClassCastException.
 */
package com.zalsario.guoguo.ads.banner;

import android.content.Context;

import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class BannerAdFactory extends PlatformViewFactory {
  public BannerAdFactory(MessageCodec<Object> createArgsCodec) {
    super(createArgsCodec);
  }

  @Override
  public PlatformView create(Context context, int id, Object args) {
    @SuppressWarnings("unchecked")
    Map<String, Object> map = (Map)args;
    return new BannerAdView(context,map);
  }
}
