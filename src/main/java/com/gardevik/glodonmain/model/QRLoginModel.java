/*
 * Static wrappers for QR code login requests. Each method builds a new QRLoginRequestData and
 * forwards its arguments and callback. Every wrapper here catches Exception, not just
 * JSONException, so any runtime error thrown while sending is printed and never reaches the
 * caller.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.request.QRLoginRequestData;
import com.gardevik.api.result.QRLoginResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBaseModel;

/**
 * 扫码登录
 */
public class QRLoginModel extends AbsBaseModel {

    /**
     * 扫描二维码
     */
    public static void scanQrCode(String domain_account, String key, NetCallback<BaseResult, String> callback) {
        QRLoginRequestData request = new QRLoginRequestData();
        try {
            // domain_account and key are forwarded as given, and the reply is a plain BaseResult.
            request.scanQrCode(domain_account, key, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录
     */
    public static void login(String domain_account, String key, NetCallback<BaseResult, String> callback) {
        QRLoginRequestData request = new QRLoginRequestData();
        try {
            // Same arguments and catch-all handling as scanQrCode, but it calls the request's
            // login method.
            request.login(domain_account, key, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 二维码登录
     */
    public static void loginQrCode(String operation,String key, String status, String userPwd, NetCallback<QRLoginResult,String> callback) {
        QRLoginRequestData request = new QRLoginRequestData();
        try {
            // operation, key, status and userPwd are forwarded together, and the reply is parsed
            // as QRLoginResult.
            request.loginQrCode(operation,key, status,userPwd,callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * IT二维码登录
     */
    public static void itLoginQrCode(String operation, String key, String status, NetCallback<QRLoginResult,String> callback) {
        QRLoginRequestData request = new QRLoginRequestData();
        try {
            // Same as loginQrCode without the userPwd argument, calling itLoginQrCode on the
            // request.
            request.itLoginQrCode(operation,key,status,callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
