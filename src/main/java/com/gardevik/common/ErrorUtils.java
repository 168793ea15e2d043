package com.gardevik.common;

/**
 * Local text for server result codes that come without a message.
 */
public class ErrorUtils {

    /**
     * Returns "" for a code with no local text.
     */
    public static String CheckErrorFromCode(int code) {
        switch (code) {
            case 10000:
                return "登录已过期，请重新登录";
            case 10001:
                return "未经授权的服务请求，请重新登录";
            case 10042:
                return "需要短信验证";
            default:
                return "";
        }
    }
}
