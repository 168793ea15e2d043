/*
 * Builds signed JSON requests for password recovery and a version check against the GWT base URL
 * and sends each through the shared request pool. Each method serialises its body once and signs
 * that exact string with an upper-cased MD5 over URL, app key, body and secret. It then passes
 * body, app key and signature to the service method. Before handing this instance and the call to
 * the pool, it attaches its listener to this instance.
 */
package com.gardevik.api.request;

import android.util.Base64;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.ForgetPasResult;
import com.gardevik.api.result.ScheduleInfoResult;
import com.gardevik.common.Constant;
import com.gardevik.common.Environment;
import com.gardevik.common.MD5Util;
import com.gardevik.common.RSAUtil;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;

import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class NewGlobalRequestData extends GardevikRequestData{
    /**
     * Service proxy created once per instance for the GWT base URL, which also prefixes every
     * signed URL below.
     */
    private APIService.NewGlobalAPIService mAPIService;

    public NewGlobalRequestData() {
        mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_GWT_BASE_URL, APIService.NewGlobalAPIService.class);
    }

    public void forgetPass(String accnt, String cardid, NetCallback<ForgetPasResult, String> callback) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("user",accnt);
        object.put("id_card",cardid);
        object.put("send_msg","Y");
        // The same string is both signed and sent, so the signature covers the body byte for byte;
        // JSONObject keeps insertion order, giving {"user":...,"id_card":...,"send_msg":"Y"}.
        String json = object.toString();
        // Used only inside the signature; the request itself is routed by the service method.
        String URL = Constant.GARDEVIK_GWT_BASE_URL+"mobileAssist/pwd/change/verifyinfo";
        // request signature: upper-case MD5 of url, app key, body and app secret
        String param =  URL + "?appKey=YOUR_APP_KEY&" + json +"&YOUR_APP_SECRET";
        // Upper-casing the hex digest is part of the signature format shared by every signed call
        // here.
        String key = MD5Util.encrypt(param).toUpperCase();
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Call<ResponseBody> call = mAPIService.forgetPass(body, "YOUR_APP_KEY", key);
        setOnNetworkListener(new GardevikNetWorkListener(callback,ForgetPasResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    public void setNewPass(String accnt, String pass, String code, NetCallback<BaseResult, String> callback) throws Exception {
        // Seconds come from integer division, so with currentTimeMillis 5000999 and password "abc"
        // the plain text is "5000RESET_PWDabc".
        String plainText_ = System.currentTimeMillis()/1000 + "RESET_PWD" + pass;
        InputStream stream = Environment.ApplicationContext.getAssets().open("public_key.pem");
        // The key must be loaded before getPublicKeyString is read below; a missing asset throws
        // IOException out of this method before any request exists.
        RSAUtil.loadPublicKey(stream);
        // Base64.DEFAULT may insert line breaks; the encoded text, not the raw plain text, is what
        // gets encrypted.
        pass = android.util.Base64.encodeToString(plainText_.getBytes("UTF-8"), android.util.Base64.DEFAULT);
        // Stripping line breaks leaves a single-line cipher string for the password field.
        pass = RSAUtil.encryptByPublicKey(pass,RSAUtil.getPublicKeyString()).replaceAll("\n","");
        JSONObject object = new JSONObject();
        object.put("user",accnt);
        object.put("password",pass);
        object.put("verify_code",code);
        String json = object.toString();
        String URL = Constant.GARDEVIK_GWT_BASE_URL+"mobileAssist/pwd/changePwd";
        String param =  URL + "?appKey=YOUR_APP_KEY&" + json +"&YOUR_APP_SECRET";
        String key = MD5Util.encrypt(param).toUpperCase();
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Call<ResponseBody> call = mAPIService.setNewPass(body, "YOUR_APP_KEY", key);
        setOnNetworkListener(new GardevikNetWorkListener(callback,BaseResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * Without a body, the signed string drops the JSON segment and its extra ampersand.
     */
    public void checkVersion(NetCallback<ScheduleInfoResult, String> callback) {
        String URL = Constant.GARDEVIK_GWT_BASE_URL+"mobileflow/flow/check/gqtversion";
        String param =  URL + "?appKey=YOUR_APP_KEY&YOUR_APP_SECRET";
        String key = MD5Util.encrypt(param).toUpperCase();
        Call<ResponseBody> call = mAPIService.checkVersion("YOUR_APP_KEY", key);
        setOnNetworkListener(new GardevikNetWorkListener(callback,ScheduleInfoResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);

    }
}
