/*
 * Adapts a Flutter MethodCall and its MethodChannel.Result to MethodCallBase. Arguments are read
 * straight from the call. Results pass through a ChannelResultSink, which forwards success and
 * error to the channel reply.
 */
package app.bridge.result;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class ChannelCall extends MethodCallBase {
    final MethodCall call;
    final ChannelResultSink result;

    public ChannelCall(MethodCall call, MethodChannel.Result result) {
        this.call = call;
        this.result = new ChannelResultSink(result);
    }

    @Override
    public <T> T getArgument(String key) {
        return call.argument(key);
    }

    @Override
    public MethodResult getResult() {
        return result;
    }

    class ChannelResultSink implements MethodResult {
        final MethodChannel.Result result;

        ChannelResultSink(MethodChannel.Result result) {
            this.result = result;
        }

        @Override
        public void success(Object value) {
            result.success(value);
        }

        @Override
        public void error(String code, String message, Object details) {
            result.error(code, message, details);
        }
    }
}
