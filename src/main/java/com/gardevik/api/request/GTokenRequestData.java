/*
 * Sends signed JSON requests to the token service to bind an account, check an SMS captcha, resend
 * a captcha, sync server time and query a secret. Each method puts its arguments into a JSONObject
 * and turns it into text. That one text becomes the request body and is also placed inside a
 * string that is hashed with MD5 into an uppercase signature. The body, the app key literal and
 * the signature go to a Retrofit service method. A GardevikNetWorkListener typed to the expected
 * result is then set on this instance, and only after that is the call handed to the shared
 * request pool, where GardevikRequestData parses the reply.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.GTokenDetailResult;
import com.gardevik.api.result.GTokenUserDetailResult;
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

public class GTokenRequestData extends GardevikRequestData {
    /**
     * Created once per instance from the token base URL; every method below sends through this
     * same service.
     */
    private APIService.GTokenAPIService mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_BASE_G_TOKEN_URL, APIService.GTokenAPIService.class);
    //验证账号
    public void verificationDomain(String domain_account, String nc_token, String nc_sig, String nc_sessionid, NetCallback<GTokenUserDetailResult, String> result) throws JSONException {
        // JSONObject.put with a null value removes the key, so a null argument drops that field
        // from both the body and the signed text.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("nc_sessionid", nc_sessionid);
        jsonObject.put("nc_token", nc_token);
        jsonObject.put("domain_account", domain_account);
        jsonObject.put("nc_sig", nc_sig);
        String strParamsOrBody = jsonObject.toString();
        // The signed text joins the full endpoint URL, the appKey query prefix, the JSON text and
        // the secret literal with '&'. Because the same JSON text becomes the body, the signature
        // covers exactly what is sent, and any change to the body has to happen before this line.
        String baseUrl = Constant.GARDEVIK_BASE_G_TOKEN_URL + "gtoken/auth/account/bind" + "?appKey=YOUR_APP_KEY&" + strParamsOrBody + "&YOUR_SIGN_SECRET";
        // baseUrl now holds the uppercased MD5Util digest of that text rather than a URL, and it
        // is passed as the last argument of the service call.
        baseUrl = MD5Util.encrypt(baseUrl).toUpperCase();
        RequestBody body = RequestBody.create(strParamsOrBody, MediaType.parse("application/json"));
        Call<ResponseBody> call = mAPIService.verificationDomain(body,"YOUR_APP_KEY",baseUrl);
        // The listener has to be in place before the pool runs the call, because
        // GardevikRequestData reads it through getOnNetworkListener without a null check on the
        // success and cancel paths.
        setOnNetworkListener(new GardevikNetWorkListener<>(result, GTokenUserDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }
    public void verifySms(String domain_account, String captcha, NetCallback<BaseResult, String> result) throws JSONException {
        //先组装签名
        JSONObject jsonObject = new JSONObject();
        // Same signing scheme as verificationDomain, over a body holding only the account and the
        // captcha.
        jsonObject.put("domain_account", domain_account);
        jsonObject.put("captcha", captcha);
        String strParamsOrBody = jsonObject.toString();
        String baseUrl = Constant.GARDEVIK_BASE_G_TOKEN_URL + "gtoken/auth/verify/sms/captcha" + "?appKey=YOUR_APP_KEY&" + strParamsOrBody + "&YOUR_SIGN_SECRET";
        baseUrl = MD5Util.encrypt(baseUrl).toUpperCase();
        RequestBody body = RequestBody.create(strParamsOrBody, MediaType.parse("application/json"));
        Call<ResponseBody> call = mAPIService.verifySms(body, "YOUR_APP_KEY", baseUrl);
        setOnNetworkListener(new GardevikNetWorkListener<>(result, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * Resends the bind captcha; the secret argument is sent in the body and so is also part of the
     * signed text.
     */
    public void reSend(String domain_account, String secret, NetCallback<BaseResult, String> result) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("domain_account", domain_account);
        jsonObject.put("secret", secret);
        String strParamsOrBody = jsonObject.toString();
        String baseUrl = Constant.GARDEVIK_BASE_G_TOKEN_URL + "gtoken/auth/bind/captcha/resend" + "?appKey=YOUR_APP_KEY&" + strParamsOrBody + "&YOUR_SIGN_SECRET";
        baseUrl = MD5Util.encrypt(baseUrl).toUpperCase();
        RequestBody body = RequestBody.create(strParamsOrBody, MediaType.parse("application/json"));
        Call<ResponseBody> call = mAPIService.reSend(body, "YOUR_APP_KEY", baseUrl);
        setOnNetworkListener(new GardevikNetWorkListener<>(result, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }
    /**
     * Signs and sends only the account; the reply is decoded as GTokenDetailResult, the same type
     * getSecretKey uses.
     */
    public void getServiceTime(String domain_account, NetCallback<GTokenDetailResult, String> result) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("domain_account", domain_account);
        String strParamsOrBody = jsonObject.toString();
        String baseUrl = Constant.GARDEVIK_BASE_G_TOKEN_URL + "gtoken/secret/sync_time" + "?appKey=YOUR_APP_KEY&" + strParamsOrBody + "&YOUR_SIGN_SECRET";
        baseUrl = MD5Util.encrypt(baseUrl).toUpperCase();
        RequestBody body = RequestBody.create(strParamsOrBody, MediaType.parse("application/json"));
        Call<ResponseBody> call = mAPIService.getServiceTime(body, "YOUR_APP_KEY", baseUrl);
        setOnNetworkListener(new GardevikNetWorkListener<>(result, GTokenDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }
    public void getSecretKey(String domain_account, NetCallback<GTokenDetailResult, String> result) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("domain_account", domain_account);
        String strParamsOrBody = jsonObject.toString();
        String baseUrl = Constant.GARDEVIK_BASE_G_TOKEN_URL + "gtoken/secret/query_secret" + "?appKey=YOUR_APP_KEY&" + strParamsOrBody + "&YOUR_SIGN_SECRET";
        baseUrl = MD5Util.encrypt(baseUrl).toUpperCase();
        // Uses the (MediaType, String) overload of RequestBody.create, which yields the same JSON
        // body as the (String, MediaType) form used in the methods above.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), strParamsOrBody);
        Call<ResponseBody> call = mAPIService.getSecretKey(body, "YOUR_APP_KEY", baseUrl);
        setOnNetworkListener(new GardevikNetWorkListener<>(result, GTokenDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

}
