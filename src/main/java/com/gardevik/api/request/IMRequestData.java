/*
 * Builds and queues instant-messaging requests against the service created for
 * Constant.GARDEVIK_BASE_IM_URL. Most methods turn their arguments into a request body (JSON, a
 * multipart form or raw bytes) and get a Call from mAPIService. Each then sets an
 * IMNetWorkListener holding the callback and the class to parse the reply into, and passes this
 * object with the call to GardevikHttpRequestPool. No method returns a value, so replies arrive
 * only through the callback. setPublicKey also reads public_key.pem from the application assets
 * and passes the private key through RSAUtil before it goes into the body.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.IMNetWorkListener;
import com.gardevik.api.result.IMConfigListResult;
import com.gardevik.api.result.IMFileResult;
import com.gardevik.api.result.IMGroupHistroyListResult;
import com.gardevik.api.result.IMU2HistroyListResult;
import com.gardevik.api.result.PublicKeyDetailResult;
import com.gardevik.common.Constant;
import com.gardevik.common.Environment;
import com.gardevik.common.RSAUtil;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class IMRequestData extends GardevikIMRequsetData {
    private APIService.IMAPIService mAPIService = GardevikNet.getInstance().createService
            (Constant.GARDEVIK_BASE_IM_URL, APIService.IMAPIService.class);

    public void getConfig(NetCallback<IMConfigListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getConfig();
        setOnNetworkListener(new IMNetWorkListener(callback, IMConfigListResult.class, String
                .class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    public void uploadFile(String filepath, File file, NetCallback<IMFileResult, String> callback) {
        // The form part's file name is the text after the last slash: "/sdcard/img/a.png" gives
        // "a.png". A path with no slash gives lastIndexOf -1, so substring(0) keeps the whole
        // string. The bytes themselves come from file, not from filepath.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", filepath.substring(filepath.lastIndexOf("/") + 1),
                        RequestBody.create(MediaType.parse("multipart/form-data"), file)).build();
        Call<ResponseBody> call = mAPIService.uploadFile(body);
        setOnNetworkListener(new IMNetWorkListener(callback, IMFileResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    public void groupRequest(ByteString byteString, NetCallback<ByteString, String> callback) {
        // The ByteString is sent byte for byte under the application/json label, and the reply is
        // handed back as a ByteString rather than a parsed result class.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), byteString);
        Call<ResponseBody> call = mAPIService.groupRequest(body);
        setOnNetworkListener(new IMNetWorkListener(callback, ByteString.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    public void setPublicKey(String user_id, String public_key, String private_key, NetCallback<BaseResult, String> callback) throws Exception {
        // The public key is loaded from assets on every call, before getPublicKeyString is read on
        // the next line, so the key used comes from public_key.pem.
        RSAUtil.loadPublicKey(Environment.ApplicationContext.getAssets().open("public_key.pem"));
        // Newlines are stripped from the RSAUtil output so the private_key field is a single line;
        // the user_id and public_key arguments go into the body unchanged.
        String private_key_encode = RSAUtil.encryptByPublicKey(private_key, RSAUtil.getPublicKeyString()).replaceAll("\n","");

        JSONObject json = new JSONObject();
        json.put("user_id", user_id);
        json.put("public_key", public_key);
        json.put("private_key", private_key_encode);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        Call<ResponseBody> call = mAPIService.setPublicKey(body);
        setOnNetworkListener(new IMNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    public void getPublicKey(String user_id, NetCallback<PublicKeyDetailResult, String> callback) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("user_id", user_id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        Call<ResponseBody> call = mAPIService.getPublicKey(body);
        setOnNetworkListener(new IMNetWorkListener(callback, PublicKeyDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * Posts the same {"user_id": ...} body as getPublicKey, but to a different endpoint, and
     * parses the reply into the same PublicKeyDetailResult class.
     */
    public void getPrivateKey(String user_id, NetCallback<PublicKeyDetailResult, String> callback) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("user_id", user_id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        Call<ResponseBody> call = mAPIService.getPrivateKey(body);
        setOnNetworkListener(new IMNetWorkListener(callback, PublicKeyDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    public void getU2History(String fromEmplId, String toEmplId, String lastTime, String pageSize, String pageNum, NetCallback<IMU2HistroyListResult, String> callback) throws JSONException {
        // The body mixes camelCase and snake_case keys, all with string values, e.g.
        // {"fromEmplId":"7","toEmplId":"9","lastTime":"0","page_size":"20","page_num":"1"}. A null
        // argument leaves its key out, because JSONObject.put with a null value removes the key.
        JSONObject json = new JSONObject();
        json.put("fromEmplId", fromEmplId);
        json.put("toEmplId", toEmplId);
        json.put("lastTime", lastTime);
        json.put("page_size", pageSize);
        json.put("page_num", pageNum);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        Call<ResponseBody> call = mAPIService.getU2History(body);
        setOnNetworkListener(new IMNetWorkListener(callback, IMU2HistroyListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    public void getGroupHistory(String groupId, String fromEmplId, String lastTime, String pageSize, String pageNum, NetCallback<IMGroupHistroyListResult, String> callback) throws JSONException {
        // Builds the same body as getU2History, except that groupId takes the place of toEmplId.
        JSONObject json = new JSONObject();
        json.put("fromEmplId", fromEmplId);
        json.put("groupId", groupId);
        json.put("lastTime", lastTime);
        json.put("page_size", pageSize);
        json.put("page_num", pageNum);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        Call<ResponseBody> call = mAPIService.getGroupHistory(body);
        setOnNetworkListener(new IMNetWorkListener(callback, IMGroupHistroyListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }
}
