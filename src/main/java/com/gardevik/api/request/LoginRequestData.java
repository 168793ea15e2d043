/*
 * Builds and queues login and verification-code requests against the service for
 * Constant.GARDEVIK_BASE_URL. Each method sets a LoginNetWorkListener carrying the callback and
 * result class before this object and its call go to GardevikHttpRequestPool. login prepares the
 * password before sending it: a timestamped plaintext is Base64-encoded and passed through RSAUtil
 * with the key loaded from the asset public_key.pem. login also returns the queued Call to its
 * caller. The two verify-code methods send plain JSON of user and device_uid, and checkVerifyCode
 * adds the code.
 */
package com.gardevik.api.request;

import android.util.Base64;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.LoginNetWorkListener;
import com.gardevik.api.result.LoginResult;
import com.gardevik.common.Constant;
import com.gardevik.common.Environment;
import com.gardevik.common.RSAUtil;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class LoginRequestData extends GardevikLoginRequestData {
    private APIService.LoginAPIService mAPIService = GardevikNet.getInstance().
            createService(Constant.GARDEVIK_BASE_URL, APIService.LoginAPIService.class);

    public Call<ResponseBody> login(String username, String password, String system, String verifycode,
                                    NetCallback<LoginResult, String> callback) throws Exception {
        // The plaintext is the current time in seconds, a fixed marker and the password. With time
        // 100 and password "pw" it is "100GARDEVIK_APPpw".
        String tgt = (System.currentTimeMillis() / 1000) + "GARDEVIK_APP" + password;
        // The asset key is loaded on every login, ahead of the getPublicKeyString read on the next
        // line.
        RSAUtil.loadPublicKey(Environment.ApplicationContext.getAssets().open("public_key.pem"));
        // Base64.DEFAULT wraps lines and adds a trailing newline. The encrypted
        // result has its newlines stripped so the password field is a single line.
        String encryptedPassword = RSAUtil.encryptByPublicKey(Base64.encodeToString(tgt.getBytes("UTF-8"), Base64.DEFAULT), RSAUtil.getPublicKeyString()).replaceAll("\n","");

        // check_version is always sent as "Y", while the other four fields come from the arguments
        // and the processed password. A null verifycode leaves phone_vercode out of the body.
        JSONObject json = new JSONObject();
        json.put("user", username);
        json.put("password", encryptedPassword);
        json.put("system", system);
        json.put("check_version", "Y");
        json.put("phone_vercode", verifycode);

        RequestBody body = RequestBody.create(json.toString(),
                MediaType.parse("application/json"));

        Call<ResponseBody> call = mAPIService.login(body);

        setOnNetworkListener(new LoginNetWorkListener(callback, LoginResult.class,
                String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        // Returns the same Call object given to the pool, so the caller holds a handle to the
        // queued request; the reply still arrives through the callback.
        return call;
    }

    public void sendVerifyCode(String username, String device_uid, NetCallback<BaseResult, String> callback) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("user", username);
        json.put("device_uid", device_uid);
        // 将JSONObject对象转换成String类型
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString
                ());
        Call<ResponseBody> call = mAPIService.sendVerifyCode(body);
        setOnNetworkListener(new LoginNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * Sends the body of sendVerifyCode plus verify_code, e.g.
     * {"user":"u1","device_uid":"d1","verify_code":"1234"}, and reads the reply only as a
     * BaseResult.
     */
    public void checkVerifyCode(String username, String device_uid, String verify_code, NetCallback<BaseResult, String> callback) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("user", username);
        json.put("device_uid", device_uid);
        json.put("verify_code", verify_code);
        // 将JSONObject对象转换成String类型
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString
                ());
        Call<ResponseBody> call = mAPIService.checkVerifyCode(body);
        setOnNetworkListener(new LoginNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }
}
