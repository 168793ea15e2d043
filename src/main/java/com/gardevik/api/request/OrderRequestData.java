/*
 * Wraps the order endpoints of the base URL: list and detail queries, order creation, cancellation
 * and an auto-key call. Every method builds a Retrofit call from the service and attaches a
 * listener typed for its result class to this instance. It then hands the instance and call to the
 * request pool and returns true. The outcome reaches the caller only through the callback.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.OrderAddResult;
import com.gardevik.api.result.OrderHeaderDetailResult;
import com.gardevik.api.result.OrderListResult;
import com.gardevik.api.result.OrderLockDetailResult;
import com.gardevik.api.result.OrderLockListResult;
import com.gardevik.common.Constant;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;

import java.util.HashMap;
import java.util.Iterator;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class OrderRequestData extends GardevikRequestData {

    private APIService.OrderAPIService mAPIService;

    public OrderRequestData() {
        mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_BASE_URL, APIService.OrderAPIService.class);
    }

    /**
     * Status, account name and paging values are forwarded as strings exactly as given; nothing
     * here checks their range.
     */
    public boolean getOrderList(String status, String accnt_name, String page_size, String page_num, NetCallback<OrderListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getOrderList(status, accnt_name, page_size, page_num);
        setOnNetworkListener(new GardevikNetWorkListener(callback, OrderListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * Fetches the header of one order by oid, typed as OrderHeaderDetailResult.
     */
    public boolean getOrderHeaderDetail(String oid,  NetCallback<OrderHeaderDetailResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getOrderHeaderInfo(oid);
        setOnNetworkListener(new GardevikNetWorkListener(callback, OrderHeaderDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * Pages the lock entries of order oid with page_size and page_num passed through unchanged.
     */
    public boolean getOrderLockList(String oid, String page_size, String page_num,  NetCallback<OrderLockListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getOrderLockList(oid, page_size, page_num);
        setOnNetworkListener(new GardevikNetWorkListener(callback, OrderLockListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    public boolean getOrderLockDetail(String oid, String lockId, String page_size, String page_num,  NetCallback<OrderLockDetailResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getOrderLockInfo(oid, lockId, page_size, page_num);
        setOnNetworkListener(new GardevikNetWorkListener(callback, OrderLockDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * orderStr goes out unchanged as the JSON body, so the caller must supply serialised JSON;
     * nothing here parses it.
     */
    public boolean AddOrder(String orderStr, NetCallback<OrderAddResult, String> callback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), orderStr);
        Call<ResponseBody> call = mAPIService.addOrder(body);
        setOnNetworkListener(new GardevikNetWorkListener(callback, OrderAddResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * Copies every map entry into a flat JSON object, e.g. a map {oid=7} becomes body {"oid":"7"};
     * an empty map sends {}.
     */
    public boolean CancelOrder(HashMap<String, String> parms, NetCallback<BaseResult, String> callback) throws JSONException {
        // A null map is rejected before any request is built, so no call reaches the pool.
        if (parms == null) {
            throw new IllegalArgumentException("Parameters cannot be empty");
        }
        Iterator iterator = parms.keySet().iterator();
        JSONObject object = new JSONObject();
        while (iterator.hasNext()) {
            // Keys are cast to String; a null value makes JSONObject.put leave that key out, and a
            // null key throws JSONException, which this method declares.
            String key = (String)iterator.next();
            object.put(key, parms.get(key));
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        Call<ResponseBody> call = mAPIService.cancelOrder(body);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * Sends only the order id and expects a plain BaseResult.
     */
    public boolean AutoKey(String oid, NetCallback<BaseResult, String> callback) {
        Call<ResponseBody> call = mAPIService.autoKey(oid);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }
}
