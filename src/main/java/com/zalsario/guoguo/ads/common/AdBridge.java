/*
 * Keeps the activity in a static field and holds a single instance whose event channel is built
 * from the plugin binding's messenger with StandardMessageCodec. The two attach calls are
 * independent of each other. sendEvent needs the binding attach to have run first, and
 * getOrientation needs the activity attach.
 */
package com.zalsario.guoguo.ads.common;

import android.app.Activity;
import android.content.res.Configuration;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.Map;

/**
 * Holds the host activity for the ad views and sends their events to Dart on
 * "com.mupao/ad/event".
 */
public class AdBridge {
    private static final AdBridge instance = new AdBridge();
    private static Activity activity;
    private BasicMessageChannel<Object> eventChannel;

    public static void attach(Activity activity) {
        AdBridge.activity = activity;
    }

    public static void attach(FlutterPlugin.FlutterPluginBinding binding) {
        instance.eventChannel = new BasicMessageChannel<>(binding.getBinaryMessenger(), "com.mupao/ad/event", new StandardMessageCodec());
    }

    public static AdBridge getInstance() {
        return instance;
    }

    public static Activity getActivity() {
        return activity;
    }

    /**
     * "landscape" when the activity is in landscape, else "portrait".
     */
    public static String getOrientation() {
        // Any orientation other than landscape, including undefined, counts as portrait.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return "landscape";
        }
        return "portrait";
    }

    public void sendEvent(Map<String, Object> event) {
        // The message is sent without a reply handler, so any answer from Dart is dropped.
        eventChannel.send(event);
    }
}
