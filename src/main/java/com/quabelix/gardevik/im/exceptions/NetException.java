/*
 * Checked exception carrying an optional IErrorCode; its message is that code's toString, and
 * getCode and getInfo return null when it was built without one.
 */
package com.quabelix.gardevik.im.exceptions;

import com.quabelix.gardevik.im.error.IErrorCode;

/**
 * 网络错误异常
 *
 */

public class NetException extends Throwable {

    private IErrorCode errorCode;

    public NetException() {}

    public NetException(String msg) {
        super(msg);
    }

    public NetException(IErrorCode errorCode) {
        super(errorCode.toString());
        this.errorCode = errorCode;
    }

    public String getCode() {
        return errorCode != null ? errorCode.getCode() : null;
    }

    public String getInfo() {
        return errorCode != null ? errorCode.getInfo() : null;
    }
}
