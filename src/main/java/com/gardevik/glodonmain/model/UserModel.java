/*
 * Static entry points for account requests: login, one-time verification codes, forgotten and
 * changed passwords, password reset and the version check. Each call builds a fresh request
 * object, forwards its arguments unchanged and lets the supplied NetCallback receive the outcome,
 * so the class keeps no state between calls. Where a request method can throw JSONException, the
 * wrapper catches it and only prints the stack trace, so nothing is reported to the caller or its
 * callback from here.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.request.GlobalRequestData;
import com.gardevik.api.request.LoginRequestData;
import com.gardevik.api.request.NewGlobalRequestData;
import com.gardevik.api.result.ForgetPasResult;
import com.gardevik.api.result.LoginResult;
import com.gardevik.api.result.ScheduleInfoResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBaseModel;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;

public class UserModel extends AbsBaseModel {

    /**
     * Unlike the other wrappers, login hands back the Call built by the request object and lets
     * any exception reach the caller instead of catching it.
     */
    public static Call<ResponseBody> login(String username, String password, String system, String verifycode, NetCallback<LoginResult, String> callBack) throws Exception {
        return new LoginRequestData().login(username, password, system, verifycode, callBack);
    }

    public static void sendVerifyCode(String username, String device_uid, NetCallback<BaseResult, String> callback) {
        LoginRequestData requestData = new LoginRequestData();
        try {
            requestData.sendVerifyCode(username, device_uid, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void checkVerifyCode(String username, String device_uid,
                                       String verify_code, NetCallback<BaseResult, String> callback) {
        LoginRequestData requestData = new LoginRequestData();
        try {
            requestData.checkVerifyCode(username, device_uid, verify_code, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void forgetPass(String username, String id_card, NetCallback<ForgetPasResult, String> callback) {
        NewGlobalRequestData requestData = new NewGlobalRequestData();
        try {
            requestData.forgetPass(username, id_card, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This wrapper catches every Exception, not only JSONException, so any failure while building
     * the request is only printed.
     */
    public static void setNewPass(String username, String password, String verify_code, NetCallback<BaseResult, String> callback) {
        NewGlobalRequestData requestData = new NewGlobalRequestData();
        try {
            requestData.setNewPass(username, password, verify_code, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * There is no try block here or in resetPass because the request methods they call declare no
     * checked JSONException.
     */
    public static void checkVersion(NetCallback<ScheduleInfoResult, String> callBack) {
        NewGlobalRequestData requestData = new NewGlobalRequestData();
        requestData.checkVersion(callBack);
    }

    public static void resetPass(String oprid, NetCallback<BaseResult, String> callback) {
        GlobalRequestData requestData = new GlobalRequestData();
        requestData.resetPass(oprid, callback);
    }

    public static void setChangePass(String user, String password, NetCallback<BaseResult, String> callback) {
        GlobalRequestData requestData = new GlobalRequestData();
        try {
            requestData.setChangePass(user, password, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
