/*
 * Requests a login address for the cloud school service. The three credential values go out as a
 * JSON POST body, and the reply comes back through the callback parsed as a Map, with String as
 * the error type.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.common.Constant;
import com.gardevik.common.net.base.NetCallback;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 云学堂：获取登录用的第三方令牌地址，结果原样以Map返回
 */
public class CloudSchoolRequestData extends GardevikRequestData {
    /**
     * Each instance builds its own service against the cloud school base URL, which is separate
     * from the base URLs used by the other request classes.
     */
    private APIService.CloudSchoolAPIService mAPIService = GardevikNet
            .getInstance().createService(Constant.GARDEVIK_CLOUD_SCHOOL_URL,
                    APIService.CloudSchoolAPIService.class);

    public void getUrl(String hr_login, String hr_api_key, String hr_api_secret, NetCallback<Map<String, Object>, String> callback) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("hr_login", hr_login);
        jsonObject.put("hr_api_key", hr_api_key);
        jsonObject.put("hr_api_secret", hr_api_secret);
        // Only the plain JSON text is sent. No signature or extra header is added here.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<ResponseBody> call = mAPIService.getUrl(requestBody);
        // Passing Map.class makes the listener parse the reply into a map rather than a typed
        // result, so callers read its entries by key.
        setOnNetworkListener(new GardevikNetWorkListener(callback, Map.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }
}
