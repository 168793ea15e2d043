/*
 * Checked exception that may carry an IErrorCode and a cause; getCode and getInfo fall back to
 * empty strings when no code is held.
 */
package com.quabelix.gardevik.im.exceptions;

import com.quabelix.gardevik.im.error.IErrorCode;

/**
 * 任务异常
 *
 */

public class TaskException extends Throwable {

    private IErrorCode errorCode;

    private TaskException() {}

    public TaskException(String msg) {
        super(msg);
    }

    public TaskException(IErrorCode errorCode) {
        super(errorCode.toString());
        this.errorCode = errorCode;
    }

    public TaskException(Throwable throwable) {
        super(throwable);
    }

    public TaskException(IErrorCode errorCode, Throwable throwable) {
        super(throwable);
        this.errorCode = errorCode;
    }

    public String getCode() {
        return errorCode != null ? errorCode.getCode() : "";
    }

    public String getInfo() {
        return errorCode != null ? errorCode.getInfo() : "";
    }

    /**
     * With an error code, the code is put in front of the stored message:
     * TaskException(NetError.ERROR_CONNECT) yields error.connectcode:error.connect info:connect
     * error. Without one, net.work.error is returned whatever message or cause was given.
     */
    @Override
    public String getMessage() {
        if (errorCode != null) {
            return getCode() + super.getMessage();
        }
        return "net.work.error";
    }
}
