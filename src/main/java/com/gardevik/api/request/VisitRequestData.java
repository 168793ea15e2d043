/*
 * Sends the visit endpoints' requests. Each method turns its arguments into a Retrofit call on the
 * visit service, puts a new GardevikNetWorkListener for the expected result class on this object,
 * and hands this object and the call to the request pool singleton. Results reach the caller only
 * through the NetCallback, because the boolean each method returns is always true.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.db.bean.VisitInfo;
import com.gardevik.api.result.VisitDetailResult;
import com.gardevik.api.result.VisitListResult;
import com.gardevik.common.Constant;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class VisitRequestData extends GardevikRequestData {
    /**
     * Created once per instance against GARDEVIK_BASE_URL, and reused by every method of this
     * object.
     */
    private APIService.VisitAPIService mAPIService = GardevikNet
            .getInstance().createService(Constant
                            .GARDEVIK_BASE_URL,
                    APIService.VisitAPIService.class);

    public boolean getVisitList(String page_size, String page_num,
                                final NetCallback<VisitListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getVisitList(page_size, page_num);
        // The two class arguments mirror the callback's two type parameters. The listener is set
        // first, so it is already on this object when the pool is handed this object.
        setOnNetworkListener(new GardevikNetWorkListener(callback, VisitListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    public boolean getVisitDetail(String action_id, final NetCallback<VisitDetailResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getVisitDetail(action_id);
        setOnNetworkListener(new GardevikNetWorkListener(callback, VisitDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    public boolean setVisitDetail(VisitInfo visitInfo,
                                final NetCallback<BaseResult, String> callback) {
        Gson           gson = new Gson();
        // Gson turns the VisitInfo fields into JSON, leaving out null fields by default, and the
        // text is sent as an application/json body.
        RequestBody body = RequestBody.create(gson.toJson(visitInfo), MediaType.parse("application/json"));
        Call<ResponseBody> call = mAPIService.setVisitRecord(body);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }
}
