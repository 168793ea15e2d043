/*
 * Sends work-order list, detail and update requests through APIService.MineWorkOrderAPIService,
 * built in the constructor against Constant.GARDEVIK_BASE_URL. Each method creates a Retrofit
 * Call, sets a GardevikNetWorkListener that decodes the reply into the matching result class, then
 * queues this object and the call on GardevikHttpRequestPool. The update method first turns a
 * string map into a JSON body.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.WorkOrderDetailResult;
import com.gardevik.api.result.WorkOrderListResult;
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

public class MineWorkOrderRequestData extends GardevikRequestData{

    private APIService.MineWorkOrderAPIService mAPIService;

    public MineWorkOrderRequestData(){
        mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_BASE_URL,
                APIService.MineWorkOrderAPIService.class);
    }

    /**
     * The result and satisfy filters and both paging values go to the service as given; the reply
     * is decoded as WorkOrderListResult.
     */
    public boolean getWorkOrderList(String result ,String satisfy, String page_size, String page_num, NetCallback<WorkOrderListResult, String> callback){
        Call<ResponseBody> call = mAPIService.getWorkOrderList(result,satisfy, page_size, page_num);
        setOnNetworkListener(new GardevikNetWorkListener(callback, WorkOrderListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }


    public boolean getWorkOrderDetail(String sr_id, NetCallback<WorkOrderDetailResult, String> callback){
        Call<ResponseBody> call = mAPIService.getWorkOrderDetail(sr_id);
        setOnNetworkListener(new GardevikNetWorkListener(callback, WorkOrderDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }
    /**
     * Copies each map entry into one flat JSON object of string values and posts it; a null map
     * throws IllegalArgumentException before any request is built, while an empty map sends {}.
     */
    public boolean setWorkOrderManager(HashMap<String,String> paramsMap, NetCallback<BaseResult, String> callback) throws JSONException {

        if (paramsMap == null) {
            throw new IllegalArgumentException("Parameters cannot be empty");
        }

        Iterator<String> it = paramsMap.keySet().iterator();
        String key;
        JSONObject object = new JSONObject();

        // HashMap iteration order is unspecified, so the key order in the JSON text can differ
        // from run to run; {a=1, b=2} may serialize as {"b":"2","a":"1"}.
        while (it.hasNext()) {
            key = it.next();
            // An entry whose value is null drops out of the body, because JSONObject.put with a
            // null value removes that key.
            object.put(key,paramsMap.get(key));
        }
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json"), object.toString());
        Call<ResponseBody> call = mAPIService.setWorkOrderManager(body);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        // Returns true after queuing; the only early exit is the exception for a null map.
        return true;
    }
}
