package app.bridge.result;

import e.a.c.a.i;
import e.a.c.a.j;

/**
 * Arguments are read from the wrapped call on every request.
 */
public class ChannelCall extends MethodCallBase {
    final i call;
    final ChannelResultSink result;

    public ChannelCall(i call, j.d_2 result) {
        this.call = call;
        this.result = new ChannelResultSink(result);
    }

    @Override
    public <T> T getArgument(String key) {
        return call.a(key);
    }

    @Override
    public MethodResult getResult() {
        return result;
    }

    /**
     * Hands outcomes on at once instead of storing them as MethodCallWrapper.ResultSink does.
     */
    class ChannelResultSink implements MethodResult {
        final j.d_2 result;

        ChannelResultSink(j.d_2 result) {
            this.result = result;
        }

        @Override
        public void success(Object o) {
            result.a(o);
        }

        @Override
        public void error(String s, String s1, Object o) {
            result.b(s, s1, o);
        }
    }
}
