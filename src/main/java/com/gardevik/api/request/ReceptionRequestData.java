/*
 * Sends signed JSON reception requests to the GWT base URL. Each method serializes the caller's
 * map with Gson. It then takes the upper-cased MD5Util digest of the endpoint URL, the app key,
 * that JSON text and the API secret, and sends the same JSON as an application/json body through
 * the Retrofit service made in the constructor. A GardevikNetWorkListener that maps the response
 * to a result class is set on this object before the object and its Call are handed to the shared
 * GardevikHttpRequestPool.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.ReceptionBaseResult;
import com.gardevik.api.result.ReceptionVisitorResult;
import com.gardevik.common.Constant;
import com.gardevik.common.MD5Util;
import com.gardevik.common.net.base.NetCallback;
import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class ReceptionRequestData extends GardevikRequestData {

    private APIService.ReceptionAPIService mAPIService;

    public ReceptionRequestData() {
        // The service is created once per instance, against the same base URL that each method
        // prefixes to the path it signs.
        mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_GWT_BASE_URL, APIService.ReceptionAPIService.class);
    }

    public void receptionRequest(Map<String, Object> data, NetCallback<ReceptionBaseResult, String> callback) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(data);
        System.out.printf("reception request ：%s%n", jsonStr);
        String url = Constant.GARDEVIK_GWT_BASE_URL + "mobileReception/busi/reception";
        // The digest covers exactly jsonStr, the text later sent as the body, so any change to how
        // the map is serialized changes both together. Gson writes map entries in the map's
        // iteration order. For data {"id":1} the signed text is the base URL plus
        // mobileReception/busi/reception?appKey=YOUR_APP_KEY&{"id":1}&YOUR_API_SECRET.
        String signature = url + "?appKey=YOUR_APP_KEY&" + jsonStr + "&YOUR_API_SECRET";
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(jsonStr, MediaType.parse("application/json"));
        Call<ResponseBody> call = mAPIService.receptionRequest(body, "YOUR_APP_KEY", signature);
        setOnNetworkListener(new GardevikNetWorkListener(callback, ReceptionBaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    public void otherRequest(Map<String, Object> data, NetCallback<ReceptionBaseResult, String> callback) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(data);
        System.out.printf("reception request ：%s%n", jsonStr);
        String url = Constant.GARDEVIK_GWT_BASE_URL + "mobileReception/other/visitor/reception";
        String signature = url + "?appKey=YOUR_APP_KEY&" + jsonStr + "&YOUR_API_SECRET";
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(jsonStr, MediaType.parse("application/json"));
        Call<ResponseBody> call = mAPIService.otherRequest(body, "YOUR_APP_KEY", signature);
        setOnNetworkListener(new GardevikNetWorkListener(callback, ReceptionBaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    public void bpmReceptionRequest(Map<String, Object> data, String flow_id, String operation,
                                    NetCallback<ReceptionVisitorResult, String> callback) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(data);
        System.out.printf("bpmReception request ：%s%n", jsonStr);
        String url = Constant.GARDEVIK_GWT_BASE_URL + "mobileReception/busi/bpmWCReceptionProxy";
        // flow_id and operation are signed as appKey-style pairs ahead of the JSON and are also
        // passed to the service as separate arguments, so the same two values must reach both.
        String signature = url + "?appKey=YOUR_APP_KEY&flow_id=" + flow_id + "&operation=" + operation +
                "&" + jsonStr + "&YOUR_API_SECRET";
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(jsonStr, MediaType.parse("application/json"));
        Call<ResponseBody> call = mAPIService.bpmReceptionRequest(body, flow_id, operation, "YOUR_APP_KEY", signature);
        // Unlike the other two methods, this one parses the response as ReceptionVisitorResult.
        setOnNetworkListener(new GardevikNetWorkListener(callback, ReceptionVisitorResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }
}
