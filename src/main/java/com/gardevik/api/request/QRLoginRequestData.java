/*
 * Sends the QR-code login requests to the GWT base URL. scanQrCode and login build the same
 * RSA-encrypted key from a seconds timestamp, user id and sign value, and post it unsigned.
 * loginQrCode encrypts the user password the same way and signs its body; itLoginQrCode signs a
 * body that holds no password. Before each encryption the public key is loaded from assets, and
 * the plain text is Base64-encoded and then encrypted.
 */
package com.gardevik.api.request;

import android.util.Base64;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.QRLoginResult;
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

public class QRLoginRequestData extends GardevikRequestData {

    /**
     * Service proxy for the GWT base URL, which also prefixes the signed URLs below.
     */
    private APIService.QRLoginAPIService mAPIService;

    public QRLoginRequestData()  {
         mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_GWT_BASE_URL, APIService.QRLoginAPIService.class);
    }


    public void scanQrCode(String userId, String signValue, NetCallback<BaseResult, String> callback) throws Exception {
        // With currentTimeMillis 5000999, user "u1" and sign value "s", integer division gives
        // "5000QRLOGIN@u1@s".
        String qr_code_key = System.currentTimeMillis()/1000 + "QRLOGIN" + "@" + userId + "@" +signValue;
        InputStream stream = Environment.ApplicationContext.getAssets().open("public_key.pem");
        // Loading must come before getPublicKeyString is read; a missing asset raises IOException
        // out of the method before any request exists.
        RSAUtil.loadPublicKey(stream);
        // Base64.DEFAULT may add line breaks; the encoded text, not the raw key, is what gets
        // encrypted.
        qr_code_key = android.util.Base64.encodeToString(qr_code_key.getBytes("UTF-8"), android.util.Base64.DEFAULT);
        // Line breaks are stripped from the cipher text so the JSON value stays on one line.
        qr_code_key = RSAUtil.encryptByPublicKey(qr_code_key,RSAUtil.getPublicKeyString()).replaceAll("\n","");
        JSONObject object = new JSONObject();
        object.put("qr_code_key", qr_code_key);
        // user_id travels in clear beside the encrypted key that also contains it.
        object.put("user_id", userId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        Call<ResponseBody> call = mAPIService.scanQrCode(body);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * Builds exactly the same body as scanQrCode and differs only in the service method called;
     * neither request carries an app key or signature.
     */
    public void login(String userId, String signValue, NetCallback<BaseResult, String> callback) throws Exception {
        String qr_code_key = System.currentTimeMillis()/1000 + "QRLOGIN" + "@" + userId + "@" +signValue;
        InputStream stream = Environment.ApplicationContext.getAssets().open("public_key.pem");
        RSAUtil.loadPublicKey(stream);
        qr_code_key = android.util.Base64.encodeToString(qr_code_key.getBytes("UTF-8"), android.util.Base64.DEFAULT);
        qr_code_key = RSAUtil.encryptByPublicKey(qr_code_key,RSAUtil.getPublicKeyString()).replaceAll("\n","");
        JSONObject object = new JSONObject();
        object.put("qr_code_key", qr_code_key);
        object.put("user_id", userId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        Call<ResponseBody> call = mAPIService.login(body);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    public void loginQrCode(String operation, String key, String status, String userPwd, NetCallback<QRLoginResult, String> callback) throws Exception {
        // Same timestamp scheme with "GARDEVIK_APP" as separator, e.g. 5000 seconds and password
        // "pw" give "5000GARDEVIK_APPpw".
        String plainText_ = System.currentTimeMillis()/1000 + "GARDEVIK_APP" + userPwd;
        InputStream stream = Environment.ApplicationContext.getAssets().open("public_key.pem");
        RSAUtil.loadPublicKey(stream);
        userPwd = android.util.Base64.encodeToString(plainText_.getBytes("UTF-8"), android.util.Base64.DEFAULT);
        userPwd = RSAUtil.encryptByPublicKey(userPwd,RSAUtil.getPublicKeyString()).replaceAll("\n","");
        JSONObject object = new JSONObject();
        object.put("operation",operation);
        object.put("key",key);
        object.put("userPwd",userPwd);
        object.put("status",status);
        // The serialised string is both signed and sent, so the signature covers the exact body,
        // including the encrypted password.
        String json = object.toString();
        // Used only to compute the signature; routing is done by the service method.
        String URL = Constant.GARDEVIK_GWT_BASE_URL+"mobileAssist/qr/login/process";
        // request signature: upper-case MD5 of url, app key, body and app secret
        String param =  URL + "?appKey=YOUR_APP_KEY&" + json +"&YOUR_APP_SECRET";
        String signature = MD5Util.encrypt(param).toUpperCase();
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Call<ResponseBody> call = mAPIService.loginQrCode(body, "YOUR_APP_KEY", signature);
        setOnNetworkListener(new GardevikNetWorkListener(callback, QRLoginResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * Signs like loginQrCode but for the it/process path; its body has no password, so no key file
     * is read and the method declares only JSONException.
     */
    public void itLoginQrCode(String operation, String key, String status, NetCallback<QRLoginResult, String> callback) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("operation",operation);
        object.put("key",key);
        object.put("status",status);
        String json = object.toString();
        String URL = Constant.GARDEVIK_GWT_BASE_URL+"mobileAssist/qr/login/it/process";
        String param =  URL + "?appKey=YOUR_APP_KEY&" + json +"&YOUR_APP_SECRET";
        String signature = MD5Util.encrypt(param).toUpperCase();
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Call<ResponseBody> call = mAPIService.itLoginQrCode(body, "YOUR_APP_KEY", signature);
        setOnNetworkListener(new GardevikNetWorkListener(callback, QRLoginResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }


}
