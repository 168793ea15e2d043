/*
 * Wraps the customer payment endpoints of APIService.CrmRefundAPIService. The read methods pass
 * string filters or a remittance id straight to the service. setRefundDetail serialises a
 * CrmRefundDetailInfo with Gson into a JSON body. Each method sets a GardevikNetWorkListener for
 * its result type on this instance and then gives this object and the call to
 * GardevikHttpRequestPool.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.db.bean.CrmRefundDetailInfo;
import com.gardevik.api.result.CrmRefundInvoiceListResult;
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

/**
 * 客户回款
 */
public class CrmRefundRequestData extends GardevikRequestData {
    /**
     * Built once per instance against GARDEVIK_BASE_URL and shared by every request below.
     */
    private APIService.CrmRefundAPIService mAPIService;

    public CrmRefundRequestData(){
        mAPIService= GardevikNet.getInstance().createService(Constant.GARDEVIK_BASE_URL, APIService.CrmRefundAPIService.class);
    }

    /**
     * 获取客户回款列表
     */
    public void getRefundList(String page_size, String page_num, String begin_date, String end_date,
                                                String status, String amount, String account_id, String bg, String is_claimed,
                                                NetCallback<RefundListResult,String> callback){
        // All nine filters are forwarded as strings in this fixed order. The order must match the
        // service method's parameters, because the compiler cannot tell adjacent String arguments
        // apart, so swapping begin_date and end_date would compile and send the wrong values.
        Call<ResponseBody> call=mAPIService.getRefundList(page_size,page_num,begin_date,end_date,
                    status,amount,account_id,bg,is_claimed);
        setOnNetworkListener(new GardevikNetWorkListener<RefundListResult, String>(callback,RefundListResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
    }
    /**
     * 获取回款详情
     */
    public void getRefundDetail(String remittance_id,
                                              NetCallback<OrderListResult,String> callback){
        // The detail reply is parsed as OrderListResult, not a separate detail type.
        Call<ResponseBody> call=mAPIService.getRefundDetail(remittance_id);
        setOnNetworkListener(new GardevikNetWorkListener<OrderListResult, String>(callback,OrderListResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
    }
    /**
     * 获取回款对应的发票
     */
    public void getRefundInvoiceList(String remittance_id,
                                               NetCallback<CrmRefundInvoiceListResult,String> callback){
        // Uses the same remittance_id as getRefundDetail; the matching invoices come back as
        // CrmRefundInvoiceListResult.
        Call<ResponseBody> call=mAPIService.getRefundInvoiceList(remittance_id);
        setOnNetworkListener(new GardevikNetWorkListener<CrmRefundInvoiceListResult, String>(callback,CrmRefundInvoiceListResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
    }
    /**
     * 设置回款信息
     */
    public void setRefundDetail(CrmRefundDetailInfo detailInfo,
                                              NetCallback<BaseResult,String> callback){
        Gson gson=new Gson();
        // The JSON string is built once and reused, so the text printed to standard output on the
        // next line is exactly the body that is sent.
        String gsonString=gson.toJson(detailInfo);
        System.out.println(gsonString);
        RequestBody body=RequestBody.create(MediaType.parse("application/json"), gsonString);
        Call<ResponseBody> call=mAPIService.setRefundDetail(body);
        setOnNetworkListener(new GardevikNetWorkListener<BaseResult, String>(callback,BaseResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
    }
}
