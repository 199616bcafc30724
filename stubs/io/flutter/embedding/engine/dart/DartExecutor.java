// Stand-in for the Flutter engine's embedding (DartExecutor); no Dart runs here.
package io.flutter.embedding.engine.dart;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The messenger between the app and the Dart side, in process: messages are plain Java objects.
 * invokeMethod and setDartListener are the Dart side's part.
 */
public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private BiConsumer<String, Object> dartListener;

    @Override
    public synchronized void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, Object message) {
        BiConsumer<String, Object> listener;
        synchronized (this) {
            listener = dartListener;
        }
        if (listener != null) {
            listener.accept(channel, message);
        }
    }

    /**
     * Calls the channel's handler as Dart would; a channel without a handler answers not
     * implemented.
     */
    public void invokeMethod(String channel, String method, Object arguments, MethodChannel.Result reply) {
        MethodChannel.MethodCallHandler handler;
        synchronized (this) {
            handler = handlers.get(channel);
        }
        if (handler == null) {
            reply.notImplemented();
            return;
        }
        // Runs on the caller's thread and lets exceptions escape; Flutter uses the platform thread
        // and replies with an error.
        handler.onMethodCall(new MethodCall(method, arguments), reply);
    }

    /**
     * Receives every message the app sends, with its channel name.
     */
    public synchronized void setDartListener(BiConsumer<String, Object> listener) {
        dartListener = listener;
    }
}
