/*
 * Fetches bid lists and single bids through the Bid service interface. It follows the same
 * sequence as the other request classes: build a Call, attach a GardevikNetWorkListener holding
 * the callback and result class, then hand this object and the Call to the shared request pool.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.BidDetailResult;
import com.gardevik.api.result.BidListResult;
import com.gardevik.common.Constant;
import com.gardevik.common.net.base.NetCallback;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class BidRequestData extends GardevikRequestData {

    private APIService.BidAPIService mAPIService;

    public BidRequestData() {
        mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_BASE_URL, APIService.BidAPIService.class);
    }

    /**
     * Filters by account name. Returns true once the request is handed off, and the callback
     * receives BidListResult.
     */
    public boolean getBidList(String accnt_name, NetCallback<BidListResult, String> callback) {
        Call<ResponseBody> requestCall = mAPIService.getBidList(accnt_name);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BidListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, requestCall);
        return true;
    }

    public boolean getBidDetail(String row_id, NetCallback<BidDetailResult, String> callback) {
        Call<ResponseBody> requestCall = mAPIService.getBidDetail(row_id);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BidDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, requestCall);
        return true;
    }


}
