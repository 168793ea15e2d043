/*
 * Builds logistics requests from one service created in the constructor. Each method turns its
 * arguments into a Retrofit call and pairs the callback with the result class it expects through a
 * GardevikNetWorkListener. The query methods pass plain strings straight to the service, while
 * signed first packs its four fields into a JSON body. Every method returns void, so results reach
 * the caller only through the callback.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.LogisticsListResult;
import com.gardevik.api.result.ShipmentListResult;
import com.gardevik.common.Constant;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Logistics calls against GARDEVIK_BASE_URL. Each method sets the network listener on this object
 * first, then hands this object and the call to the request pool.
 */
public class LogisticsRequestData extends GardevikRequestData {
    /**
     * Created once in the constructor and shared by all three methods, so every call is built from
     * the same service instance.
     */
    private APIService.LogisticsAPIService mAPIService;

    public LogisticsRequestData() {
        mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_BASE_URL, APIService.LogisticsAPIService.class);
    }

    /**
     * 获得行李物品列表
     * @param statucd 行李物品状态
     */
    public void getLogisticsList(String statucd, NetCallback<LogisticsListResult, String> callback){
        // statucd goes to the service unchanged; nothing here checks it for null or empty.
        Call<ResponseBody> call = mAPIService.getLogisticsList(statucd);

        setOnNetworkListener(new GardevikNetWorkListener(callback, LogisticsListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 签收快递
     * @param signer_name 签收人姓名
     * @param spc_id 快递ID
     * @param kd_number 快递单号
     * @param comments 备注
     */
    public void signed(String signer_name, String spc_id, String kd_number, String comments, NetCallback<BaseResult, String> callback) throws JSONException {
        // org.json drops a key whose value is null, so a null comments argument sends an object
        // holding only the other three fields.
        JSONObject json = new JSONObject();
        json.put("signer_name",signer_name);
        json.put("spc_id",spc_id);
        json.put("kd_number",kd_number);
        json.put("comments",comments);

        // The media type carries no charset, so OkHttp encodes the JSON text as UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        Call<ResponseBody> call = mAPIService.signed(body);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 物流运单
     */
    public void getShipmentList( String row_id, NetCallback<ShipmentListResult, String> callback) {
        // Unlike signed, row_id is passed to the service as an argument, not inside a JSON body.
        Call<ResponseBody> call = mAPIService.getShipmentList( row_id );
        setOnNetworkListener( new GardevikNetWorkListener( callback, ShipmentListResult.class, String.class ) );
        GardevikHttpRequestPool.getInstance().request( this, call );
    }
}
