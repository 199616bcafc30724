// Stand-in for the Flutter engine's embedding (FlutterActivity); no Dart runs here.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Makes an engine, lets the subclass configure it, and shows a plain FrameLayout that holds the
 * platform views created through the engine.
 */
public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        flutterEngine = new FlutterEngine(this, root);
        configureFlutterEngine(flutterEngine);
        setContentView(root);
    }

    /**
     * Does nothing here; Flutter's registers the generated plugins.
     */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
