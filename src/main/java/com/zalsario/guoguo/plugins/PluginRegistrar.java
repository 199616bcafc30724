package com.zalsario.guoguo.plugins;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

/**
 * Registered with the engine by MainActivity; it registers nothing of its own yet.
 */
public class PluginRegistrar implements FlutterPlugin {
    /**
     * Both callbacks are empty, so attaching to or detaching from an engine changes nothing.
     */
    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    }
}
