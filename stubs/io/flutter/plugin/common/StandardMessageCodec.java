// Stand-in for the Flutter engine's embedding (StandardMessageCodec); nothing is encoded in process.
package io.flutter.plugin.common;

public class StandardMessageCodec implements MessageCodec<Object> {
}
