package app.bridge.result;

import app.bridge.CallContext;

/**
 * A call that is its own result.
 */
public abstract class ResultCallBase extends MethodCallBase implements MethodResult {
    public abstract CallContext getCallContext();

    public abstract Boolean getSuccess();

    /**
     * Outcomes of this call are reported on the call itself.
     */
    @Override
    public MethodResult getResult() {
        return this;
    }
}
