/*
 * Fetches the Dod folder list and, for one folder id, that folder's image list, through a Retrofit
 * service built once against the main base URL. Each method wraps the caller's callback in a
 * listener that parses the reply into the matching result class. It sets that listener on this
 * object, then hands this object and the call to the shared request pool.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.DodImageListResult;
import com.gardevik.api.result.DodListResult;
import com.gardevik.common.Constant;
import com.gardevik.common.net.base.NetCallback;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Dod接口请求类
 */
public class DodRequestData extends GardevikRequestData {
    private APIService.DodAPIService mAPIService;


    public DodRequestData() {
        mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_BASE_URL, APIService.DodAPIService.class);
    }

    public boolean getDodFolderList(NetCallback<DodListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getDodFolderList();
        setOnNetworkListener(new GardevikNetWorkListener(callback, DodListResult.class, String.class));
        // The listener is set on this object before the pool takes this object with the call.
        GardevikHttpRequestPool.getInstance().request(this, call);
        // Returns true whatever happens; success or failure reaches the caller only through the
        // callback.
        return true;
    }

    public boolean getDodImageList(String folder_id, NetCallback<DodImageListResult,String > callback){
        // The folder id passes through unchanged, and a new listener typed for image results is
        // set for this call.
        Call<ResponseBody> call = mAPIService.getDodImageList(folder_id);
        setOnNetworkListener(new GardevikNetWorkListener(callback, DodImageListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }
}
