/*
 * Wraps the two price endpoints of the base URL: a filtered, paged list and a single entry by row
 * id. Each call is sent through the shared request pool with a listener for its result type.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.PriceDetailResult;
import com.gardevik.api.result.PriceListResult;
import com.gardevik.common.Constant;
import com.gardevik.common.net.base.NetCallback;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class PriceRequestData extends GardevikRequestData {

    private APIService.PriceAPIService mAPIService;

    public PriceRequestData() {
        mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_BASE_URL, APIService.PriceAPIService.class);
    }

    /**
     * prod_name and un_prod_name go out as given alongside sub_type, count and page; the method
     * returns true once the call is handed over, not when data arrives.
     */
    public boolean getPriceList(String prod_name, String un_prod_name, String sub_type, String count, String page, NetCallback<PriceListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getPriceList(prod_name, un_prod_name, sub_type, count, page);
        setOnNetworkListener(new GardevikNetWorkListener(callback, PriceListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * Looks up one entry by rowid.
     */
    public boolean getPriceDetail(String rowid, NetCallback<PriceDetailResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getPriceDetail(rowid);
        setOnNetworkListener(new GardevikNetWorkListener(callback, PriceDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

}
