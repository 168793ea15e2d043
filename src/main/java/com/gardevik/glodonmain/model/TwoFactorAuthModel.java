/*
 * Static wrappers for two-step verification requests: fetching and submitting a code, reading
 * server time, reading or renewing the secret key, and registering or checking the device. Each
 * creates a new TwoFactorAuthRequestData and forwards the arguments with the caller's callback. No
 * state is held here, so any ordering between these calls is up to the caller. The two device
 * calls catch JSONException and only print it.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.request.TwoFactorAuthRequestData;
import com.gardevik.api.result.CheckTwoFactorAuthResult;
import com.gardevik.api.result.TwoFactorAuthResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBaseModel;

import org.json.JSONException;

/**
 * 两步认证相关
 *
 */

public class TwoFactorAuthModel extends AbsBaseModel {
    /**
     * 获取验证码
     */
    public static void getVerificationCode(NetCallback<TwoFactorAuthResult, String> callback) {
        TwoFactorAuthRequestData requestData = new TwoFactorAuthRequestData();
        // Takes no input besides the callback.
        requestData.getVerificationCode(callback);
    }

    /**
     * 上传验证码
     * @param verify_code 手机上的验证码
     */
    public static void setVerificationCode(String verify_code, NetCallback<BaseResult, String> callback) {
        TwoFactorAuthRequestData requestData = new TwoFactorAuthRequestData();
        // verify_code is sent as typed; its length and characters are not checked here.
        requestData.setVerificationCode(verify_code, callback);
    }

    /**
     * 获取服务器时间
     */
    public static void getServiceTime(NetCallback<TwoFactorAuthResult, String> callback) {
        TwoFactorAuthRequestData requestData = new TwoFactorAuthRequestData();
        // Shares the TwoFactorAuthResult reply type with getVerificationCode and the key calls.
        requestData.getServiceTime(callback);
    }

    /**
     * 获取Secret Key
     */
    public static void getSecretKey(NetCallback<TwoFactorAuthResult, String> callback) {
        TwoFactorAuthRequestData requestData = new TwoFactorAuthRequestData();
        // Takes no input besides the callback.
        requestData.getSecretKey(callback);
    }

    /**
     * 更新Secret Key
     */
    public static void updateSecretKey(NetCallback<TwoFactorAuthResult, String> callback) {
        TwoFactorAuthRequestData requestData = new TwoFactorAuthRequestData();
        // Renewal takes no input, and no locally held key is changed by this method.
        requestData.updateSecretKey(callback);
    }

    /**
     * 更新设备信息
     * @param device_uid 设备码
     * @param device_type 设备类型
     * @param user 用户账号
     */
    public static void updateDeviceInfo(String device_uid, String device_type, String user, NetCallback<BaseResult, String> callback) {
        TwoFactorAuthRequestData requestData = new TwoFactorAuthRequestData();
        try {
            // user is a third argument that checkDeviceInfo does not take.
            requestData.updateDeviceInfo(device_uid, device_type, user, callback);
        } catch (JSONException e) {
            // Only the trace is printed; the callback is not called from here.
            e.printStackTrace();
        }
    }

    /**
     * 检测设备信息
     * @param device_uid 设备码
     * @param device_type 设备类型
     */
    public static void checkDeviceInfo(String device_uid, String device_type, NetCallback<CheckTwoFactorAuthResult, String> callback) {
        TwoFactorAuthRequestData requestData = new TwoFactorAuthRequestData();
        try {
            // Sends the same device id and type as updateDeviceInfo but without the user account.
            requestData.checkDeviceInfo(device_uid, device_type,  callback);
        } catch (JSONException e) {
            // The failure is printed only, as in updateDeviceInfo.
            e.printStackTrace();
        }
    }

}
