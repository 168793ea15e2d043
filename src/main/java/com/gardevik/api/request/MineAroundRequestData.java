/*
 * Builds three sign-in requests from one service. Signin and CancelSignin copy a caller's HashMap
 * into a JSON body, while getSigninList sends page_size and page_num as strings. Each method sets
 * a GardevikNetWorkListener tied to the expected result class, passes this object and the call to
 * GardevikHttpRequestPool, and returns true once the call is queued.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.SigninListResult;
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

public class MineAroundRequestData extends GardevikRequestData {
    /**
     * Created once in the constructor and used by all three methods.
     */
    private APIService.MineAroundAPIService mAPIService;

    public MineAroundRequestData() {
        mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_BASE_URL, APIService.MineAroundAPIService.class);
    }


    public boolean Signin(HashMap<String,String> data, NetCallback<BaseResult, String> callback) throws JSONException {
        // A null map throws IllegalArgumentException before any call is made; an empty map posts
        // {}.
        if(data == null){
            throw  new IllegalArgumentException("Parameters cannot be empty");
        }

        Iterator ir = data.keySet().iterator();
        JSONObject json = new JSONObject();

        // Each key becomes a JSON field; put drops a null value, so {"a":"1","b":null} posts
        // {"a":"1"}.
        while (ir.hasNext()){
            String key = (String)ir.next();
            json.put(key, data.get(key));
        }

        // The media type has no charset, so OkHttp sends the text as UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        Call<ResponseBody> call = mAPIService.Signin(body);

        // The response is parsed as BaseResult, the same as CancelSignin.
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);

        return true;
    }

    /**
     * Paging values stay strings and reach the service unchanged, with no numeric check.
     */
    public boolean getSigninList(String page_size, String page_num, NetCallback<SigninListResult, String> callback){
        Call<ResponseBody> call = mAPIService.getSigninList(page_size, page_num);

        // Parsed as SigninListResult; true below only means the call was queued.
        setOnNetworkListener(new GardevikNetWorkListener(callback, SigninListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);

        return true;
    }

    public boolean CancelSignin(HashMap<String,String> data, NetCallback<BaseResult, String> callback) throws JSONException {
        // Same null check as Signin: a null map throws before a call exists.
        if(data == null){
            throw  new IllegalArgumentException("Parameters cannot be empty");
        }

        Iterator ir = data.keySet().iterator();
        JSONObject json = new JSONObject();

        while (ir.hasNext()){
            String key = (String)ir.next();
            json.put(key, data.get(key));
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        // The body is built the same way as in Signin; only the service method differs, and it is
        // spelled cancelSignin here.
        Call<ResponseBody> call = mAPIService.cancelSignin(body);

        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);

        return true;
    }
}
