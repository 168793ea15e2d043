/*
 * Builds page addresses by appending query parameters through append, which picks ? or & depending
 * on whether the address already contains a ?. The signed forms hash the raw values, while the
 * query carries user and emplid URL-encoded.
 */
package com.gardevik.glodonmain.utils;

import android.net.Uri;

import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.Constant;
import com.gardevik.common.MD5Util;
import com.gardevik.glodonmain.MainApplication;

/**
 * Description 打开外部H5页面的地址: 在地址后加上当前用户、时间戳和签名
 * (签名 = 大写MD5(参数 + 页面的key)), 页面据此免登录
 **/

public class SignatureUtils {

    /**
     * 带签名的地址: user、timestamp和sign = MD5(user + timestamp + key)
     */
    public static String getSignatureUrl(String url, String key) {
        String user = getUser();
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The timestamp is in milliseconds and is hashed exactly as sent; the uppercase hex digest
        // goes in sign.
        String sign = MD5Util.encrypt(user + timestamp + key).toUpperCase();
        return append(url, "user=" + Uri.encode(user) + "&timestamp=" + timestamp + "&sign=" + sign);
    }

    /**
     * 新版签名地址: 另带员工号, sign = MD5(emplid + user + timestamp + key)
     */
    public static String getNewSignatureUrl(String url, String key) {
        String user = getUser();
        // Falls back to an empty emplid when no user info or emplid is loaded, and the empty
        // string then enters the hash.
        String emplid = MainApplication.userInfo != null && MainApplication.userInfo.emplid != null ? MainApplication.userInfo.emplid : "";
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = MD5Util.encrypt(emplid + user + timestamp + key).toUpperCase();
        return append(url, "emplid=" + Uri.encode(emplid) + "&user=" + Uri.encode(user) + "&timestamp=" + timestamp + "&sign=" + sign);
    }

    /**
     * 旧版地址: 只带用户名, 不签名
     */
    public static String getOldUrl(String url) {
        return append(url, "user=" + Uri.encode(getUser()));
    }

    /**
     * HR页面
     */
    public static String getHRUrl() {
        return getOldUrl(Constant.GARDEVIK_SERVER + "h5/hr");
    }

    private static String getUser() {
        return AppInfoUtils.getInstance().getString("user_name");
    }

    private static String append(String url, String query) {
        if (url == null) {
            return null;
        }
        // A null url gives null. Example: "a/b" becomes "a/b?user=x", and "a/b?p=1" becomes
        // "a/b?p=1&user=x".
        return url + (url.contains("?") ? "&" : "?") + query;
    }
}
