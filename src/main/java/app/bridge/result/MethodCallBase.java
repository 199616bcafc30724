package app.bridge.result;

/**
 * One call as an operation sees it: its arguments and where its outcome goes.
 */
public abstract class MethodCallBase {
    public abstract <T> T getArgument(String key);

    public abstract MethodResult getResult();

    /**
     * A call is background unless a subclass overrides this.
     */
    public boolean isForeground() {
        return false;
    }
}
