/*
 * Builds and queues home-page requests against the service created for Constant.GARDEVIK_BASE_URL.
 * Each method gets a Retrofit Call from mAPIService and registers a GardevikNetWorkListener
 * holding the caller's callback and the result class to parse into. It then hands this object and
 * the call to the shared GardevikHttpRequestPool. Results reach the caller only through the
 * callback, and the boolean every method returns is always true, saying nothing about the outcome.
 * setCustomFunction and setMessageBox first wrap a string array as a JSON body; the other methods
 * pass their arguments straight to the service.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.CustomFunctionListResult;
import com.gardevik.api.result.DateListResult;
import com.gardevik.api.result.MessageBoxListResult;
import com.gardevik.api.result.NewsListResult;
import com.gardevik.api.result.PortalInfoList;
import com.gardevik.common.Constant;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class HomeRequestDate extends GardevikRequestData {
    /**
     * Service proxy created once per instance from the shared GardevikNet; every method here
     * issues its Call through it, so all requests of this class go to Constant.GARDEVIK_BASE_URL.
     */
    private APIService.HomePageAPIService mAPIService = GardevikNet.getInstance().
            createService(Constant.GARDEVIK_BASE_URL, APIService.HomePageAPIService.class);

    public boolean getPortalInfo(NetCallback<PortalInfoList, String> callback) {
        Call<ResponseBody> call = mAPIService.getPortalInfo();
        // The listener is set on this object before the hand-off, so it is already in place when
        // the pool receives this object together with the call. The String class is the second
        // type the callback is declared with.
        setOnNetworkListener(new GardevikNetWorkListener(callback, PortalInfoList.class,
                String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    public boolean getPortalList(String page_size, String page_num, NetCallback<PortalInfoList,
            String> callback) {
        // page_size and page_num pass through unchanged as strings; no range or number check is
        // done here.
        Call<ResponseBody> call = mAPIService.getPortalList(page_size, page_num);
        setOnNetworkListener(new GardevikNetWorkListener(callback, PortalInfoList.class,
                String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * @param date 请求的日期
     * @param callback 回调
     * @return 是否成功返回
     */

    @Deprecated
    public boolean getDateInfo(String date, NetCallback<DateListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getDateInfo(date);
        setOnNetworkListener(new GardevikNetWorkListener(callback, DateListResult.class,
                String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    public boolean getDateInfos(String start_date, String end_date, NetCallback<DateListResult,
            String> callback) {
        // Asks for the span from start_date to end_date in one call, where getDateInfo takes a
        // single date; both parse the reply into DateListResult.
        Call<ResponseBody> call = mAPIService.getDateInfos(start_date, end_date);
        setOnNetworkListener(new GardevikNetWorkListener(callback, DateListResult.class,
                String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    public boolean getNewsInfo(NetCallback<NewsListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getNews();
        setOnNetworkListener(new GardevikNetWorkListener(callback, NewsListResult.class,
                String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    public boolean getCustomFunction(NetCallback<CustomFunctionListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getCustomFunction();
        setOnNetworkListener(new GardevikNetWorkListener(callback, CustomFunctionListResult.class,
                String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    public boolean setCustomFunction(String[] listdata, NetCallback<BaseResult,
            String> callback) throws JSONException {
        // Sends the strings as a JSON array under the key listdata, so {"a","b"} becomes
        // {"listdata":["a","b"]} and an empty array sends {"listdata":[]}. A null array fails with
        // NullPointerException at listdata.length before any request is made.
        JSONArray jArray = new JSONArray();
        JSONObject json = new JSONObject();
        for (int i = 0; i < listdata.length; i++) {
            jArray.put(listdata[i]);
        }
        json.put("listdata", jArray);

        // The JSON text is sent as is with content type application/json, and the reply is read
        // only as a BaseResult status.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString
                ());

        Call<ResponseBody> call = mAPIService.setCustomFunction(body);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    public boolean getMessageBox(NetCallback<MessageBoxListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getMessageBox();
        setOnNetworkListener(new GardevikNetWorkListener(callback, MessageBoxListResult.class, String
                .class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    public boolean getAllMessageBox(NetCallback<MessageBoxListResult, String> callback) {
        // Differs from getMessageBox only in the service method called; both parse the reply into
        // MessageBoxListResult.
        Call<ResponseBody> call = mAPIService.getAllMessageBox();
        setOnNetworkListener(new GardevikNetWorkListener(callback, MessageBoxListResult.class, String
                .class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    public boolean setMessageBox(String[] listdata, NetCallback<BaseResult,
            String> callback) throws JSONException {
        // Builds the same {"listdata":[...]} body as setCustomFunction, but posts it to the
        // message-box endpoint.
        JSONArray jArray = new JSONArray();
        JSONObject json = new JSONObject();
        for (int i = 0; i < listdata.length; i++) {
            jArray.put(listdata[i]);
        }
        json.put("listdata", jArray);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString
                ());

        Call<ResponseBody> call = mAPIService.setMessageBox(body);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }
}
