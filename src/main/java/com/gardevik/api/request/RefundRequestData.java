/*
 * Sends refund queries and updates through a Retrofit service bound to GARDEVIK_BASE_URL rather
 * than the GWT base URL, and adds no app key or signature. The two lookups pass their string
 * arguments straight to the service. setRefundDetail serializes a RefundDetailInfo into a JSON
 * body. Each method sets a GardevikNetWorkListener for its result type before handing this object
 * and the Call to GardevikHttpRequestPool.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.db.bean.RefundDetailInfo;
import com.gardevik.api.result.OrderListResult;
import com.gardevik.api.result.RefundListResult;
import com.gardevik.common.Constant;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class RefundRequestData extends GardevikRequestData {

    private APIService.RefundAPIService mAPIService;

    public RefundRequestData() {
        mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_BASE_URL,
                APIService.RefundAPIService.class);

    }

    /**
     * 获取退款记录
     */
    public void getRefundList(String page_size, String page_num, String login,
                              String status, String amount,
                              NetCallback<RefundListResult, String> callback) {
        // All five arguments are strings forwarded unchanged, so paging and amount values are
        // neither checked nor converted here.
        Call<ResponseBody> call = mAPIService.getRefundList(page_size, page_num, login, status, amount);
        setOnNetworkListener(new GardevikNetWorkListener(callback, RefundListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 获取退款订单明细
     */
    public void getRefundDetail(String remittance_id,
                                NetCallback<OrderListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getRefundDetail(remittance_id);
        // The refund detail response is parsed as OrderListResult, not as a refund-specific type.
        setOnNetworkListener(new GardevikNetWorkListener(callback, OrderListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 编辑修改当前单据收款账号信息
     */
    public void setRefundDetail(RefundDetailInfo detailInfo,
                                NetCallback<BaseResult, String> callback) {

        Gson gson = new Gson();
        // Gson serializes using the declared RefundDetailInfo type. The body is built with
        // OkHttp's create(MediaType, String) form, which takes its arguments in the opposite order
        // from the other request classes.
        String json = gson.toJson(detailInfo, RefundDetailInfo.class);
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json"), json);
        Call<ResponseBody> call = mAPIService.setRefundDetail(body);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }
}
