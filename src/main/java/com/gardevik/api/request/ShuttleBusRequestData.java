/*
 * Loads the shuttle bus list. The constructor builds APIService.ShuttleBusAPIService on
 * Constant.GARDEVIK_BASE_URL, and getShuttleBusList submits a call with no arguments through
 * GardevikHttpRequestPool, using a listener that parses replies into ShuttleBusListResult.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.ShuttleBusListResult;
import com.gardevik.common.Constant;
import com.gardevik.common.net.base.NetCallback;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * 班车
 */
public class ShuttleBusRequestData extends GardevikRequestData {

    /**
     * Retrofit proxy assigned once in the constructor.
     */
    private APIService.ShuttleBusAPIService mAPIService;

    public ShuttleBusRequestData(){
        mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_BASE_URL, APIService.ShuttleBusAPIService.class);
    }

    public boolean getShuttleBusList(NetCallback<ShuttleBusListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getShuttleBusList();
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, ShuttleBusListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        // Always returns true once the call has been submitted; the request's outcome reaches the
        // caller only through the callback.
        return true;
    }
}
