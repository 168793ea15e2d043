/*
 * Code and info pair for server replies that is fixed after construction; the public constants are
 * the codes IMClient.auth switches on, and only success passes isSuccess.
 */
package com.quabelix.gardevik.im.error;

/**
 * IM服务器返回的错误
 */
public class IMError implements IErrorCode{

    public static final String ERROR_TIME_OUT = "error.timeout";
    public static final String ERROR_AUTH = "error.auth";
    public static final String ERROR_SESSION = "error.session";
    public static final String SUCCESS = "success";

    private String code;
    private String info;

    public IMError(String code, String info) {
        this.code = code;
        this.info = info;
    }


    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getInfo() {
        return info;
    }

    @Override
    public boolean isSuccess() {
        // Written as constant.equals, so a null code gives false rather than an exception.
        return SUCCESS.equals(code);
    }

    @Override
    public String toString() {
        return "code:" + code + " info:" + info;
    }
}
