// Stand-in for iflytek speech com.iflytek.cloud.ErrorCode (result codes).
package com.iflytek.cloud;

public final class ErrorCode {
    public static final int SUCCESS = 0;
    /** Nothing was heard. */
    public static final int MSP_ERROR_NO_DATA = 10118;
    public static final int ERROR_ENGINE_BUSY = 20019;

    private ErrorCode() {
    }
}
