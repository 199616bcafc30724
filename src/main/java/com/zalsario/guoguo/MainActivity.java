/*
 * Hosts the Flutter UI and, when the engine is configured, attaches the casting, ad and app-info
 * plugins before the default configuration runs.
 */
package com.zalsario.guoguo;

import androidx.annotation.NonNull;

import com.zalsario.guoguo.ads.AdPlugin;
import com.zalsario.guoguo.ads.common.AdBridge;
import com.zalsario.guoguo.plugins.PluginRegistrar;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

public class MainActivity extends FlutterActivity {

    DlnaPlugin dlnaPlugin = new DlnaPlugin();

    AdPlugin adPlugin = new AdPlugin();

    PluginRegistrar pluginRegistrar = new PluginRegistrar();

    AppInfoPlugin   appInfoPlugin = new AppInfoPlugin();

    /**
     * Plugins and channel handlers are registered before super.configureFlutterEngine runs.
     */
    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        dlnaPlugin.setup(this,flutterEngine);
        AdBridge.attach(this);
        flutterEngine.getPlugins().add(adPlugin);
        flutterEngine.getPlugins().add(pluginRegistrar);
        appInfoPlugin.setup(this, flutterEngine);
        super.configureFlutterEngine(flutterEngine);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
