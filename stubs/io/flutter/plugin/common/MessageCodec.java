// Stand-in for the Flutter engine's embedding (MessageCodec); nothing is encoded in process.
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
