/*
 * Wraps the business-opportunity endpoints of APIService.MineBusinessAPIService, which the
 * constructor builds once against Constant.GARDEVIK_BASE_URL. Each public method follows the same
 * path: obtain a Retrofit Call from the service, attach a GardevikNetWorkListener that maps the
 * reply onto the named result class, and hand this object plus the call to the shared
 * GardevikHttpRequestPool. The listener is set before the pool receives this object, so the
 * callback is already in place for that request's reply.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.MineBusinessDetailResult;
import com.gardevik.api.result.MineBusinessListResult;
import com.gardevik.api.result.MineBusinessNewResult;
import com.gardevik.common.Constant;
import com.gardevik.common.net.base.NetCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;

public class MineBusinessRequestData extends GardevikRequestData{

    private APIService.MineBusinessAPIService mAPIService;

    /**
     * Every request method reads mAPIService, so it must be created here before any call is made.
     */
    public MineBusinessRequestData() {
        mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_BASE_URL,
                APIService.MineBusinessAPIService.class);
    }

    /**
     * The four strings pass straight to the service without checks; paging values such as "20" and
     * "1" stay text.
     */
    public boolean getMineBusinessList(String accnt_id, String accnt_name, String page_size, String page_num, NetCallback<MineBusinessListResult, String> callback) {

        Call<ResponseBody> call = mAPIService.getMineBusinessList(accnt_id, accnt_name, page_size, page_num);
        setOnNetworkListener(new GardevikNetWorkListener(callback, MineBusinessListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        // Returns true once the call is queued; nothing in this method returns false.
        return true;
    }

    public boolean getMineBusinessDetail(String opty_id,NetCallback<MineBusinessDetailResult, String> callback){
        Call<ResponseBody> call = mAPIService.getMineBusinessDetail(opty_id);
        setOnNetworkListener(new GardevikNetWorkListener(callback, MineBusinessDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * Posts caller-supplied JSON text as the body and delivers the reply as MineBusinessNewResult.
     */
    public boolean setMineBusinessDetail(String json, NetCallback<MineBusinessNewResult, String> callback) throws JSONException {
        RequestBody body = null;
        Call<ResponseBody> call = null;

        // The JSON string is sent exactly as given with an application/json type; it is not parsed
        // here, so malformed text reaches the server unchanged.
        body = RequestBody.create(
                MediaType.parse("application/json"), json);
        call = mAPIService.setMineBusinessDetail(body);

        setOnNetworkListener(new GardevikNetWorkListener(callback, MineBusinessNewResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);

        return true;
    }
}
