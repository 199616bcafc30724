// Stand-in for the GDT (Tencent) ad SDK: plain behaviour, no network.
package com.qq.e.comm.util;

public class AdError {
    /** The answer to a load without a position id. */
    public static final int NO_POS_ID = 4001;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public static AdError noPosId() {
        return new AdError(NO_POS_ID, "position id is empty");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
