/*
 * Pairs a channel reply with its CallContext and success flag. success and error go straight to
 * the reply. getArgument returns null because no call arguments are held.
 */
package app.bridge.result;

import app.bridge.CallContext;

import io.flutter.plugin.common.MethodChannel;

public class ChannelResult extends ResultCallBase {
    public ChannelResult(MethodChannel.Result result, CallContext callContext, Boolean success) {
        this.result = result;
        this.callContext = callContext;
        this.success = success;
    }

    private final MethodChannel.Result result;
    private final CallContext callContext;
    private final Boolean success;

    @Override
    public void success(Object value) {
        result.success(value);
    }

    @Override
    public void error(String code, String message, Object details) {
        result.error(code, message, details);
    }

    @Override
    public <T> T getArgument(String key) {
        return null;
    }

    @Override
    public CallContext getCallContext() {
        return callContext;
    }

    @Override
    public Boolean getSuccess() {
        return success;
    }
}
