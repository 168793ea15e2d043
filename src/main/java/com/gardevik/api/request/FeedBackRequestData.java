/*
 * Posts one feedback entry of employee name, content and source as JSON to the GWT base URL. The
 * request carries the app key string and a signature computed over the URL, that key, the JSON and
 * a secret string. The reply is parsed into BaseResult for the callback through the shared request
 * pool.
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

public class FeedBackRequestData extends GardevikRequestData {

    private APIService.FeedBackAPIService mAPIService;

    public FeedBackRequestData() {
        mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_GWT_BASE_URL, APIService.FeedBackAPIService.class);
    }

    public void setFeedBack(String empName, String content, String source, NetCallback<BaseResult, String> callback) throws JSONException {

        JSONObject data = new JSONObject();

        data.put("empName", empName);

        data.put("content", content);

        data.put("source", source);

        String jsonStr = data.toString();

        // The path is used only inside the signature text.
        String childUrl = Constant.GARDEVIK_GWT_BASE_URL + "mobileAssist/jira" + "/gqtIssueFeedBack";

        // The layout differs from the CPQ requests: URL, "?appKey=" and the key, "&", the JSON,
        // then "&" and the secret string. For example it reads
        // ...gqtIssueFeedBack?appKey=<key>&{"empName":"x",...}&<secret> before digesting and
        // upper-casing.
        String requestServiceSign = childUrl + "?appKey=" + "YOUR_APP_KEY" + "&" + jsonStr + "&YOUR_API_SECRET";

        requestServiceSign = MD5Util.encrypt(requestServiceSign).toUpperCase();

        RequestBody requestBody = RequestBody.create(jsonStr, MediaType.parse("application/json"));

        // The app key goes as its own argument beside the signature, and the body is the exact
        // JSON that was signed.
        Call<ResponseBody> call = mAPIService.setFeedBack(requestBody, "YOUR_APP_KEY", requestServiceSign);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }
}
