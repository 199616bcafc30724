// Stand-in for the Flutter engine's embedding (the engine's plugin registry); no Dart runs here.
package io.flutter.embedding.engine.plugins;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformViewRegistry;

public class PluginRegistry {
    private final FlutterPlugin.FlutterPluginBinding binding;

    public PluginRegistry(Context applicationContext, BinaryMessenger messenger, PlatformViewRegistry registry) {
        binding = new FlutterPlugin.FlutterPluginBinding(applicationContext, messenger, registry);
    }

    public void add(FlutterPlugin plugin) {
        // Attaches a duplicate again; Flutter skips an added plugin.
        plugin.onAttachedToEngine(binding);
    }
}
