/*
 * Holds a code and info pair that implements IErrorCode, built either from another IErrorCode or
 * from two strings; only the code success counts as success.
 */
package com.quabelix.gardevik.im.error;

/**
 * 与网络接口传输的通信对象
 *
 */

public class CommonError implements IErrorCode{

    /**
     * Defaults to success, but both constructors overwrite it.
     */
    private String code = "success";
    private String info;

    public CommonError(IErrorCode errorCode) {
        this.code = errorCode.getCode();
        this.info = errorCode.getInfo();
    }

    public CommonError(String code, String info) {
        this.code = code;
        this.info = info;
    }

    @Override
    public String getCode() {
        // A null code reads back as an empty string, while isSuccess tests the raw field, so a
        // null code is simply not success.
        return code == null ? "" : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getInfo() {
        return info == null ? "" : info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    @Override
    public boolean isSuccess() {
        if ("success".equals(code)) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return "code='" + code + '\'' +
                ", info='" + info + '\'' ;
    }
}
