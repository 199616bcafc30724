package com.zalsario.guoguo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import org.robolectric.Robolectric;

/**
 * Starts MainActivity as Android does and plays the Dart side of its channels.
 */
public class DartSide {
    public static final String NOT_IMPLEMENTED = "notImplemented";
    public static final String NO_REPLY = "noReply";

    public final MainActivity activity;
    public final DartExecutor executor;
    /** What the app sent, per channel, in order. */
    public final Map<String, List<Object>> received = new HashMap<>();

    public DartSide() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        executor = activity.getFlutterEngine().getDartExecutor();
        executor.setDartListener((channel, message) -> {
            synchronized (received) {
                received.computeIfAbsent(channel, c -> new ArrayList<>()).add(message);
            }
        });
    }

    /**
     * The reply's value, "error:CODE:MESSAGE", NOT_IMPLEMENTED or NO_REPLY.
     */
    public Object call(String channel, String method, Map<String, Object> args) {
        Object[] reply = {NO_REPLY};
        executor.invokeMethod(channel, method, args, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply[0] = result;
            }

            @Override
            public void error(String code, String message, Object details) {
                reply[0] = "error:" + code + ":" + message;
            }

            @Override
            public void notImplemented() {
                reply[0] = NOT_IMPLEMENTED;
            }
        });
        return reply[0];
    }

    public PlatformView view(int id, String type, Map<String, Object> args) {
        return activity.getFlutterEngine().getPlatformViewRegistry().createView(id, type, args);
    }

    public List<Object> messages(String channel) {
        synchronized (received) {
            return new ArrayList<>(received.getOrDefault(channel, new ArrayList<>()));
        }
    }

    /** The "info" of each ad event, in order. */
    public List<Object> adInfos() {
        List<Object> infos = new ArrayList<>();
        for (Object event : messages("com.mupao/ad/event")) {
            infos.add(((Map<?, ?>) event).get("info"));
        }
        return infos;
    }

    public void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static Map<String, Object> args(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }
}
