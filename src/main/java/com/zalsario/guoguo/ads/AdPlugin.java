/*
 * Connects the Flutter engine to several ad SDKs. On attach it hands the binding to AdBridge,
 * listens on the "com.mupao/ad/call" method channel and registers one platform view factory per ad
 * format, each using StandardMessageCodec for creation arguments. Channel calls dispatch by method
 * name. The init cases read app ids from the call's arguments, initialize one SDK with the
 * application or application context taken from AdBridge's activity, and reply true. An activity
 * must therefore be available through AdBridge before any init call arrives, or getActivity()
 * cannot supply the application.
 */
package com.zalsario.guoguo.ads;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.zalsario.guoguo.ads.banner.BannerAdFactory;
import com.zalsario.guoguo.ads.common.AdBridge;
import com.zalsario.guoguo.ads.common.ByteDanceAdManager;
import com.zalsario.guoguo.ads.fullscreen.FullScreenVideoAdFactory;
import com.zalsario.guoguo.ads.interaction.InteractionAdFactory;
import com.zalsario.guoguo.ads.nativeexpress.NativeExpressAdFactory;
import com.zalsario.guoguo.ads.nativeexpress.NativeExpressAdHelper;
import com.zalsario.guoguo.rewardvideo.RewardVideoViewFactory;
import com.zalsario.guoguo.ads.splash.SplashAdFactory;
import com.zalsario.guoguo.ads.videointeraction.view.VideoInteractionAdFactory;
import com.qq.e.comm.managers.GDTAdSdk;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;

/**
 * Serves as both the plugin and the channel's call handler, so the instance registered in
 * onAttachedToEngine answers every call on the channel it creates.
 */
public class AdPlugin implements MethodChannel.MethodCallHandler, FlutterPlugin {
    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        // AdBridge receives the binding before any handler or factory is registered, since the
        // code they run calls AdBridge.getActivity and AdBridge.getInstance.
        AdBridge.attach(binding);
        MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), "com.mupao/ad/call");
        channel.setMethodCallHandler(this);
        // Each string is the view type the Dart side must name to create that view. Creation
        // arguments are decoded by StandardMessageCodec, so a Dart map arrives as a Java Map and
        // Dart doubles arrive as Double.
        binding.getPlatformViewRegistry().registerViewFactory("SplashAD", new SplashAdFactory(new StandardMessageCodec()));
        binding.getPlatformViewRegistry().registerViewFactory("BannerAD", new BannerAdFactory(new StandardMessageCodec()));
        binding.getPlatformViewRegistry().registerViewFactory("FullScreenVideoAD", new FullScreenVideoAdFactory(new StandardMessageCodec()));
        binding.getPlatformViewRegistry().registerViewFactory("InteractionAD", new InteractionAdFactory(new StandardMessageCodec()));
        binding.getPlatformViewRegistry().registerViewFactory("NativeExpressAD", new NativeExpressAdFactory(new StandardMessageCodec()));
        binding.getPlatformViewRegistry().registerViewFactory("RewardVideoAD", new RewardVideoViewFactory(new StandardMessageCodec()));
        binding.getPlatformViewRegistry().registerViewFactory("VideoInteractionAD", new VideoInteractionAdFactory(new StandardMessageCodec()));
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // Unknown method names fall through to notImplemented. A missing argument comes back from
        // call.argument as null and is passed to the SDK as is.
        switch (call.method) {
            case "initGoogle":
                break;
            case "initByteDance":
                String ByteDanceAppId = call.argument("ByteDanceAppId");
                String ByteDanceAppName = call.argument("ByteDanceAppName");
                ByteDanceAdManager.init(AdBridge.getActivity().getApplication(), ByteDanceAppId, ByteDanceAppName);
                result.success(true);
                break;
            case "initTengxun":
                String TengxunAppId = call.argument("TengxunAppId");
                GDTAdSdk.init(AdBridge.getActivity().getApplicationContext(), TengxunAppId);
                result.success(true);
                break;
            case "initKuaishou":
                String KuaishouAppId = call.argument("KuaishouAppId");
                // The Kuaishou config is built from the app id plus fixed notification and debug
                // flags.
                KsAdSDK.init(AdBridge.getActivity().getApplication(), new SdkConfig.Builder()
                        .appId(KuaishouAppId)
                        .showNotification(true)
                        .debug(true)
                        .build());
                result.success(true);
                break;
            case "initFeiao":
                String FeiaoAppId = call.argument("FeiaoAppId");
                String FeiaoAppKey = call.argument("FeiaoAppKey");
                // Passes the application context, id and key to c.c.a.a_2.a, then replies true.
                c.c.a.a_2.a(AdBridge.getActivity().getApplicationContext(), FeiaoAppId, FeiaoAppKey);
                result.success(true);
                break;
            // The color comes over the codec as an Integer or a Long, and intValue keeps its low
            // 32 bits as an ARGB int. A missing color is skipped; the reply is true either way.
            case "setNativeExpressColor":
                if (call.argument("color") != null) {
                    Number color = call.argument("color");
                    NativeExpressAdHelper.setColor(color.intValue());
                }
                result.success(true);
                break;
            default:
                result.notImplemented();
        }

    }
}
