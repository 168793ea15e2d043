/*
 * Reads and saves schedule entries through APIService.DailyAPIService. getDailyDetail forwards an
 * id and a type as strings, and setDailyDetail turns a string map into a JSON body. Both set a
 * GardevikNetWorkListener on this instance, hand this object and the call to
 * GardevikHttpRequestPool, and return true unconditionally.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.DailyDetailResult;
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

/**
 * 日程请求数据
 */
public class DailyRequestData extends GardevikRequestData {
    /**
     * Built once per instance against GARDEVIK_BASE_URL and shared by both requests.
     */
    private APIService.DailyAPIService mAPIService;

    public DailyRequestData(){
        mAPIService= GardevikNet.getInstance().createService(Constant.GARDEVIK_BASE_URL, APIService.DailyAPIService.class);
    }

    public boolean getDailyDetail(String sche_id,String sche_type ,NetCallback<DailyDetailResult,String> callback){
        // The id and the type both go to the service unchanged.
        Call<ResponseBody> call=mAPIService.getDailyDetail(sche_id,sche_type);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback,DailyDetailResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
        return true;
    }
    public boolean setDailyDetail(HashMap<String, String> parameters,
                                                    NetCallback<BaseResult,String> callback) throws JSONException {
        // A null map is rejected; an empty one sends {}, and null values are left out because
        // org.json drops keys put with null.
        if (parameters == null) {
            throw new IllegalArgumentException("Parameters cannot be empty");
        }

        Iterator keys = parameters.keySet().iterator();
        JSONObject json = new JSONObject();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            json.put(key, parameters.get(key));
        }
        RequestBody body=RequestBody.create(MediaType.parse("application/json"),json.toString());
        Call<ResponseBody> call=mAPIService.setDailyDetail(body);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback,BaseResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
        // Always true; a JSONException from building the body propagates before this point.
        return true;
    }
}
