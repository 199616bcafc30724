// Stand-in for the Flutter engine's embedding (PlatformViewRegistry).
package io.flutter.plugin.platform;

import android.content.Context;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the registered factories; createView is the Dart side's part and shows the created view in
 * the host's layout.
 */
public class PlatformViewRegistry {
    private final Context context;
    private final ViewGroup host;
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();

    /**
     * Flutter's PlatformViewRegistry is an interface; this stub is a constructible class.
     */
    public PlatformViewRegistry(Context context, ViewGroup host) {
        this.context = context;
        this.host = host;
    }

    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        if (factories.containsKey(viewTypeId)) {
            return false;
        }
        factories.put(viewTypeId, factory);
        return true;
    }

    public PlatformView createView(int viewId, String viewTypeId, Object args) {
        PlatformViewFactory factory = factories.get(viewTypeId);
        if (factory == null) {
            throw new IllegalStateException("No factory for view type " + viewTypeId);
        }
        PlatformView view = factory.create(context, viewId, args);
        host.addView(view.getView());
        return view;
    }
}
