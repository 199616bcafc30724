/*
 * Runs a method call from a plain argument map, with the method name under "method". The outcome
 * is captured in a ResultSink instead of being sent right away. Afterwards the caller either
 * replies through finish or, for calls that are not in the foreground, appends a result or error
 * map to a response list.
 */
package app.bridge.result;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MethodCallWrapper extends MethodCallBase {
    public MethodCallWrapper(Map<String, Object> arguments, boolean foreground) {
        this.arguments = arguments;
        this.foreground = foreground;
    }

    final Map<String, Object> arguments;
    final boolean foreground;
    final ResultSink result = new ResultSink();

    @Override
    public <T> T getArgument(String key) {
        // Unchecked cast; a mismatched expected type fails where the value is used, and a missing
        // key gives null.
        return (T) arguments.get(key);
    }

    @Override
    public boolean isForeground() {
        return foreground;
    }

    @Override
    public MethodResult getResult() {
        return result;
    }

    public String getMethod() {
        return (String) arguments.get("method");
    }

    /**
     * Keeps the last success value and the last error. If both success and error are called, both
     * stay recorded.
     */
    public class ResultSink implements MethodResult {
        Object value;
        String errorCode;
        String errorMessage;
        Object errorDetails;

        @Override
        public void success(Object value) {
            this.value = value;
        }

        @Override
        public void error(String code, String message, Object details) {
            this.errorCode = code;
            this.errorMessage = message;
            this.errorDetails = details;
        }
    }

    /**
     * Produces {"error": {"code": ..., "message": ..., "data": ...}}, with the error details
     * stored under "data".
     */
    public Map<String, Object> buildErrorMap() {
        Map<String, Object> error = new HashMap<>();
        error.put("code", result.errorCode);
        error.put("message", result.errorMessage);
        error.put("data", result.errorDetails);
        Map<String, Object> errorWrap = new HashMap<>();
        errorWrap.put("error", error);
        return errorWrap;
    }

    /**
     * Produces {"result": value}; the value is null if success was never called.
     */
    public Map<String, Object> buildSuccessMap() {
        Map<String, Object> successWrap = new HashMap<>();
        successWrap.put("result", result.value);
        return successWrap;
    }

    /**
     * Replies with the recorded error when one has a code, else with the recorded value.
     */
    public void finish(MethodChannel.Result result) {
        // A null error code counts as success, including error calls made with a null code. If
        // nothing was recorded, the reply is success(null).
        if (this.result.errorCode == null) {
            result.success(this.result.value);
            return;
        }
        result.error(this.result.errorCode, this.result.errorMessage, this.result.errorDetails);
    }

    public void appendError(List<Map<String, Object>> responses) {
        // Foreground calls add nothing; only calls that are not in the foreground put an entry in
        // the list.
        if (this.isForeground()) {
            return;
        }
        responses.add(buildErrorMap());
    }

    public void appendSuccess(List<Map<String, Object>> responses) {
        if (this.isForeground()) {
            return;
        }
        responses.add(buildSuccessMap());
    }

}
