/*
 * Sends and checks SMS codes through APIService.SMSAPIService, which is built against
 * Constant.GARDEVIK_GWT_BASE_URL. Both methods put their fields into a small JSON object. They
 * sign the request by running the full endpoint URL, the app key, that JSON text and a trailing
 * signing constant through MD5Util.encrypt and upper-casing the result. The JSON is then sent as
 * the body, with the app key and signature passed as extra call arguments, and replies parse into
 * BaseResult.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.common.Constant;
import com.gardevik.common.MD5Util;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class SMSRequestData extends GardevikRequestData{

    private APIService.SMSAPIService mAPIService;

    public SMSRequestData(){
        mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_GWT_BASE_URL, APIService.SMSAPIService.class);
    }

    /**
     * Any JSONException from put is passed to the caller.
     */
    public void getCode(String smsType, NetCallback<BaseResult, String> callback) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("smsType", smsType);

        String jsonString = jsonObject.toString();

        // The signed text embeds this full URL, so the path has to stay in step with the endpoint
        // that mAPIService.getCode targets.
        String url = Constant.GARDEVIK_GWT_BASE_URL + "mobileCommon/sms/sendMessageV2";
        // For smsType "1", the signed text is the base URL followed by
        // mobileCommon/sms/sendMessageV2?appKey=<key>&{"smsType":"1"}&<signing constant>.
        String encryptStr = url + "?appKey=YOUR_APP_KEY&" + jsonString + "&YOUR_SIGN_SECRET";
        encryptStr = MD5Util.encrypt(encryptStr).toUpperCase();

        // The body reuses jsonString, so the bytes sent are exactly the JSON text that was signed.
        // Serialising the object a second time could produce different text.
        RequestBody body = RequestBody.create(jsonString, MediaType.parse("application/json"));
        Call<ResponseBody> call = mAPIService.getCode(body, "YOUR_APP_KEY", encryptStr);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    public void verifyCode(String smsType, String captcha, NetCallback<BaseResult, String> callback) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("smsType", smsType);
        jsonObject.put("captcha", captcha);

        String jsonString = jsonObject.toString();

        // verifyCode signs its own path in the same way as getCode, with both smsType and captcha
        // in the JSON.
        String url = Constant.GARDEVIK_GWT_BASE_URL + "mobileCommon/sms/verifyMessageV2";
        String encryptStr = url + "?appKey=YOUR_APP_KEY&" + jsonString + "&YOUR_SIGN_SECRET";
        encryptStr = MD5Util.encrypt(encryptStr).toUpperCase();

        RequestBody body = RequestBody.create(jsonString, MediaType.parse("application/json"));
        Call<ResponseBody> call = mAPIService.verifyCode(body, "YOUR_APP_KEY", encryptStr);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }
}
