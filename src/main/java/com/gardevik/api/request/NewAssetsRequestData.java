/*
 * Calls the asset-inventory endpoints of APIService.NewAssetsAPIService, built against
 * Constant.GARDEVIK_GWT_BASE_URL. Before each request a signature is computed: the full endpoint
 * URL, the app key, the JSON payload when there is one, and the app secret are joined with
 * "?appKey=" and "&", passed through MD5Util.encrypt and upper-cased. The app key and signature go
 * to the service with the call, a GardevikNetWorkListener is attached for the result class, and
 * the pool sends the request.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.AssetsInventoryDetailResult;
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

public class NewAssetsRequestData extends GardevikRequestData {
    private APIService.NewAssetsAPIService mAPIService;

    /**
     * Uses the GWT base URL, the same prefix the signature strings below are built from, so the
     * signed URL and the requested one share a base.
     */
    public NewAssetsRequestData() {
        mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_GWT_BASE_URL,
                APIService.NewAssetsAPIService.class);
    }


    /**
     * With no payload the signed text is just URL, key and secret, e.g. base +
     * "mobileAssist/asset/list?appKey=K&S" for key K and secret S.
     */
    public void getAssetsInventoryList(NetCallback<AssetsInventoryDetailResult, String> callback) {
        String url = Constant.GARDEVIK_GWT_BASE_URL + "mobileAssist/asset/list";
        // signature: upper-case MD5 of url, app key, payload and app secret
        String str = url + "?appKey=YOUR_APP_KEY" + "&" + "YOUR_APP_SECRET";
        // The digest is upper-cased before sending, so the server comparison must expect capital
        // hex letters.
        str = MD5Util.encrypt(str).toUpperCase();
        Call<ResponseBody> call = mAPIService.getAssetsInventoryList("YOUR_APP_KEY", str);
        setOnNetworkListener(new GardevikNetWorkListener(callback, AssetsInventoryDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * Sends uniqId, bbgCode and monitorSerialNumber as JSON and signs the exact same text.
     */
    public void confirmAssets(String uniqId, String bbgCode, String monitorSerialNumber, NetCallback<BaseResult, String> callback) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("uniqId", uniqId);
        object.put("bbgCode", bbgCode);
        object.put("monitorSerialNumber", monitorSerialNumber);

        // The JSON is serialized once and reused for both the signature and the body; serializing
        // twice could reorder keys and make the signed text differ from what is sent.
        String json = object.toString();
        String url = Constant.GARDEVIK_GWT_BASE_URL + "mobileAssist/asset/bbgcode";
        // For body {"uniqId":"u1"} the signed text reads base +
        // "mobileAssist/asset/bbgcode?appKey=K&{\"uniqId\":\"u1\"}&S".
        String str = url + "?appKey=YOUR_APP_KEY" + "&" + json + "&" + "YOUR_APP_SECRET";
        str = MD5Util.encrypt(str).toUpperCase();

        RequestBody body = RequestBody.create(
                json, MediaType.parse("application/json"));
        Call<ResponseBody> call = mAPIService.confirmAssets(body, "YOUR_APP_KEY", str);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * Same signing pattern as confirmAssets, on the appeal path with uniqId and feedBack.
     */
    public void appealAssets(String uniqId, String feedBack, NetCallback<BaseResult, String> callback) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("uniqId", uniqId);
        object.put("feedBack", feedBack);

        String json = object.toString();
        String url = Constant.GARDEVIK_GWT_BASE_URL + "mobileAssist/asset/appeal";
        String str = url + "?appKey=YOUR_APP_KEY" + "&" + json + "&" + "YOUR_APP_SECRET";
        str = MD5Util.encrypt(str).toUpperCase();

        RequestBody body = RequestBody.create(
                json, MediaType.parse("application/json"));
        Call<ResponseBody> call = mAPIService.appealAssets(body, "YOUR_APP_KEY", str);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * Sends domain and content to the feedback path, signed over that same JSON; the service
     * method called is feedBackAssets.
     */
    public void feedBacklAssets(String domain, String content, NetCallback<BaseResult, String> callback) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("domain", domain);
        object.put("content", content);

        String json = object.toString();
        String url = Constant.GARDEVIK_GWT_BASE_URL + "mobileAssist/asset/feedback";
        String str = url + "?appKey=YOUR_APP_KEY" + "&" + json + "&" + "YOUR_APP_SECRET";
        str = MD5Util.encrypt(str).toUpperCase();

        RequestBody body = RequestBody.create(
                json, MediaType.parse("application/json"));
        Call<ResponseBody> call = mAPIService.feedBackAssets(body, "YOUR_APP_KEY", str);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }
}
