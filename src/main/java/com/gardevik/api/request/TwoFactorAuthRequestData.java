/*
 * Talks to the two-factor endpoints at the main base URL: requesting and checking a verification
 * code, reading the server time, fetching or renewing a secret key, and registering or checking a
 * device. The five methods without a body just build a call, set a listener on this instance and
 * submit it to the shared pool. The two device methods first build a small JSON object with fixed
 * keys. The code-retrieval, server-time and both secret-key methods all parse their replies into
 * the same TwoFactorAuthResult class.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.CheckTwoFactorAuthResult;
import com.gardevik.api.result.TwoFactorAuthResult;
import com.gardevik.common.Constant;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class TwoFactorAuthRequestData extends GardevikRequestData {

    private APIService.TwoFactorAuthService mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_BASE_URL, APIService.TwoFactorAuthService.class);

    /**
     * 获取验证码
     *
     * @param netCallback
     * @return
     */
    public boolean getVerificationCode(NetCallback<TwoFactorAuthResult, String> netCallback) {

        Call<ResponseBody> call = mAPIService.getVerificationCode();

        setOnNetworkListener(new GardevikNetWorkListener<>(netCallback, TwoFactorAuthResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        // The boolean methods always return true; the outcome arrives only through netCallback.
        return true;
    }

    /**
     * 校验验证码
     *
     * @param verify_code
     * @param netCallback
     * @return
     */
    public boolean setVerificationCode(String verify_code, NetCallback<BaseResult, String> netCallback) {

        // The code is passed on unchanged, with no trimming or format check here, so any
        // formatting must be done by the caller.
        Call<ResponseBody> call = mAPIService.setVerificationCode(verify_code);

        setOnNetworkListener(new GardevikNetWorkListener<>(netCallback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * 获取服务器时间
     *
     * @param netCallback
     * @return
     */
    public boolean getServiceTime(NetCallback<TwoFactorAuthResult, String> netCallback) {

        Call<ResponseBody> call = mAPIService.getServiceTime();

        setOnNetworkListener(new GardevikNetWorkListener<>(netCallback, TwoFactorAuthResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * 初次获取SecretKey
     *
     * @param netCallback
     * @return
     */
    public boolean getSecretKey(NetCallback<TwoFactorAuthResult, String> netCallback) {

        // getSecretKey and updateSecretKey differ only in the service method they call; both
        // expect TwoFactorAuthResult.
        Call<ResponseBody> call = mAPIService.getSecretKey();

        setOnNetworkListener(new GardevikNetWorkListener<>(netCallback, TwoFactorAuthResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * 更新SecretKey
     *
     * @param netCallback
     * @return
     */
    public boolean updateSecretKey(NetCallback<TwoFactorAuthResult, String> netCallback) {

        Call<ResponseBody> call = mAPIService.updateSecretKey();

        setOnNetworkListener(new GardevikNetWorkListener<>(netCallback, TwoFactorAuthResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * 上传激活此设备(设备信息)
     *
     * @param device_uid
     * @param device_type
     * @param user
     * @param netCallback
     * @throws JSONException
     */
    public void updateDeviceInfo(String device_uid, String device_type, String user, NetCallback<BaseResult, String> netCallback) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Keys are fixed as device_uid, device_type and user; a null argument is left out of the
        // object rather than sent as null.
        jsonObject.put("device_uid", device_uid);
        jsonObject.put("device_type", device_type);
        jsonObject.put("user", user);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Call<ResponseBody> call = mAPIService.updateDeviceInfo(body);

        setOnNetworkListener(new GardevikNetWorkListener<>(netCallback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 查询此设备是否激活(设备唯一ID和类型)
     * @param netCallback
     * @throws JSONException
     */
    public void checkDeviceInfo(String device_uid, String device_type, NetCallback<CheckTwoFactorAuthResult, String> netCallback) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("device_uid", device_uid);
        jsonObject.put("device_type", device_type);
        // The string-first create overload produces the same application/json body as the
        // media-type-first form used in updateDeviceInfo.
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));

        // Only the device id and type are sent here, not the user, and the reply parses as
        // CheckTwoFactorAuthResult.
        Call<ResponseBody> call = mAPIService.checkDeviceInfo(body);

        setOnNetworkListener(new GardevikNetWorkListener<>(netCallback, CheckTwoFactorAuthResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }
}
