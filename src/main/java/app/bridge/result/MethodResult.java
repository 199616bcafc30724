package app.bridge.result;

/**
 * Where an operation puts its outcome.
 */
public interface MethodResult {
    void success(Object value);

    /**
     * The failure path; a call's outcome goes here or to success.
     */
    void error(String code, String message, Object details);
}
