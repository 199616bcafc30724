/*
 * There are two ways a bridge operation's outcome is delivered. ChannelCall and ChannelResult pass
 * success and error straight to a Flutter MethodChannel.Result. MethodCallWrapper instead keeps
 * the outcome of one batch entry, so it can be appended to a response list and later finished onto
 * a Result. Reply records, in order, all that any Result receives, so each check compares a single
 * list.
 */
package app.bridge.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class BridgeResultTest {
    /** Records what reaches the channel's Result. */
    static class Reply implements MethodChannel.Result {
        /**
         * A success is stored as its value. An error is stored as code, message and details joined
         * by slashes, so null details shows as the text null.
         */
        final List<Object> got = new ArrayList<>();

        @Override
        public void success(Object result) {
            got.add(result);
        }

        @Override
        public void error(String code, String message, Object details) {
            got.add(code + "/" + message + "/" + details);
        }

        @Override
        public void notImplemented() {
            got.add("notImplemented");
        }
    }

    /** An operation as the bridge runs it: reads an argument and answers. */
    static void echo(MethodCallBase call) {
        // A missing n comes back as null, which turns into error E1. Otherwise the answer is
        // double the argument, so 21 gives 42.
        Integer n = call.getArgument("n");
        if (n == null) {
            call.getResult().error("E1", "no n", null);
        } else {
            call.getResult().success(n * 2);
        }
    }

    @Test
    public void channelCallHandsOutcomesStraightToTheResult() {
        Reply reply = new Reply();
        Map<String, Object> args = new HashMap<>();
        args.put("n", 21);
        echo(new ChannelCall(new MethodCall("echo", args), reply));
        // An empty argument map sends this second call down the error branch.
        echo(new ChannelCall(new MethodCall("echo", new HashMap<>()), reply));
        // Whatever its null and true arguments set, getResult must hand success straight to reply.
        ChannelResult direct = new ChannelResult(reply, null, true);
        direct.getResult().success("ok");
        assertEquals(List.of(42, "E1/no n/null", "ok"), reply.got);
    }

    @Test
    public void batchEntriesJoinTheResponseListUnlessForeground() {
        List<Map<String, Object>> responses = new ArrayList<>();
        Map<String, Object> ok = new HashMap<>();
        ok.put("method", "echo");
        ok.put("n", 5);
        // With false, an entry's outcome is added to the batch list. With true, appendSuccess adds
        // nothing, so responses ends with two entries.
        MethodCallWrapper good = new MethodCallWrapper(ok, false);
        echo(good);
        good.appendSuccess(responses);
        // An empty map has no n, so echo records error E1.
        MethodCallWrapper bad = new MethodCallWrapper(new HashMap<>(), false);
        echo(bad);
        bad.appendError(responses);
        MethodCallWrapper foreground = new MethodCallWrapper(ok, true);
        echo(foreground);
        foreground.appendSuccess(responses);

        assertEquals("echo", good.getMethod());
        assertEquals(2, responses.size());
        // A success entry is a map holding only a result key: 5 doubled gives 10.
        assertEquals(Map.of("result", 10), responses.get(0));
        // An error entry nests under error with code and message, and it keeps a data key even
        // when details is null.
        Map<?, ?> error = (Map<?, ?>) responses.get(1).get("error");
        assertEquals("E1", error.get("code"));
        assertEquals("no n", error.get("message"));
        assertTrue(error.containsKey("data"));

        // finish replays the kept outcome onto a Result: the error for bad and the value 10 for
        // foreground.
        Reply reply = new Reply();
        bad.finish(reply);
        foreground.finish(reply);
        assertEquals(List.of("E1/no n/null", 10), reply.got);
    }
}
