// Stand-in for the Flutter engine's embedding (BinaryMessenger); messages pass as Java objects.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /**
     * Sends a message from the app to the Dart side.
     */
    void send(String channel, Object message);
}
