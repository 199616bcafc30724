// Stand-in for the Flutter engine's embedding (BasicMessageChannel).
package io.flutter.plugin.common;

public class BasicMessageChannel<T> {
    private final BinaryMessenger messenger;
    private final String name;

    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec) {
        this.messenger = messenger;
        this.name = name;
    }

    public void send(T message) {
        // Sent unencoded; Flutter encodes it with the codec first.
        messenger.send(name, message);
    }
}
