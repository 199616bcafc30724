// Stand-in for the Flutter engine's embedding (FlutterEngine); no Dart runs here.
package io.flutter.embedding.engine;

import android.content.Context;
import android.view.ViewGroup;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.platform.PlatformViewRegistry;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final PlatformViewRegistry platformViewRegistry;
    private final PluginRegistry plugins;

    /**
     * Platform views created through the registry are added to platformViewHost.
     */
    public FlutterEngine(Context context, ViewGroup platformViewHost) {
        // Flutter's own engine starts native code and takes no host view; this stub starts
        // nothing.
        platformViewRegistry = new PlatformViewRegistry(context, platformViewHost);
        plugins = new PluginRegistry(context.getApplicationContext(), dartExecutor, platformViewRegistry);
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public PlatformViewRegistry getPlatformViewRegistry() {
        return platformViewRegistry;
    }
}
