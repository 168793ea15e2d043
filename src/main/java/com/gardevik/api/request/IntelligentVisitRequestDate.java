/*
 * Builds and queues visit-planning requests against the service for Constant.GARDEVIK_BASE_URL.
 * The two list queries pass their string arguments straight to mAPIService, while
 * setIntelligentVisit packs an IntelligentVisitInfo plus a date into a JSON body. Every method
 * sets a GardevikNetWorkListener with the callback and result class, hands this object and the
 * call to GardevikHttpRequestPool, and returns true whatever the outcome.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.db.bean.IntelligentVisitInfo;
import com.gardevik.api.result.IntelligentVisitListResult;
import com.gardevik.api.result.IntelligentVisitRecommendListResult;
import com.gardevik.common.Constant;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class IntelligentVisitRequestDate extends GardevikRequestData {
    private APIService.IntelligentVisitAPIService mAPIService = GardevikNet.getInstance().
            createService(Constant.GARDEVIK_BASE_URL, APIService.IntelligentVisitAPIService.class);

    public boolean getIntelligentVisitList(String page_size, String page_num, NetCallback<
            IntelligentVisitListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getIntelligentVisitList(page_size, page_num);
        setOnNetworkListener(new GardevikNetWorkListener(callback, IntelligentVisitListResult.class,
                String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    public boolean getIntelligentVisitRecommendList(String visit_date, NetCallback<
            IntelligentVisitRecommendListResult, String> callback) {
        // visit_date is passed through unchanged; its format is not checked here.
        Call<ResponseBody> call = mAPIService.getIntelligentVisitRecommendList(visit_date);
        setOnNetworkListener(new GardevikNetWorkListener(callback,
                IntelligentVisitRecommendListResult.class,
                String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    public boolean setIntelligentVisit(IntelligentVisitInfo info, String visit_date, NetCallback<
            BaseResult, String> callback) throws JSONException {
        // A null info is rejected with IllegalArgumentException before any JSON is built or any
        // request is queued.
        if (info == null) {
            throw new IllegalArgumentException("Parameters cannot be empty");
        }
        // Five fields are copied from info, and visit_date comes from the argument, not from info.
        // A field holding null is left out of the body, since JSONObject.put with a null value
        // removes the key.
        JSONObject json = new JSONObject();
        json.put("row_id", info.row_id);
        json.put("accnt_id", info.accnt_id);
        json.put("accnt_name", info.accnt_name);
        json.put("reason", info.reason);
        json.put("detail", info.detail);
        json.put("visit_date", visit_date);

        // 将JSONObject对象转换成String类型
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString
                ());

        // The body goes to setIntelligentVisitRecommendList, and the reply is read only as a
        // BaseResult.
        Call<ResponseBody> call = mAPIService.setIntelligentVisitRecommendList(body);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class,
                String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }
}
