/*
 * Groups the invoice calls of APIService.CrmInvoiceAPIService: order and billing-info lookups,
 * product and recall lists, history, invoice applications, details and submit or reject actions.
 * Each method prepares its input as plain strings, a JSON object built from a map or from fields,
 * or a Gson serialisation of a CrmInvoiceDetailInfo. It then sets a GardevikNetWorkListener for
 * its result class on this instance and passes this object with the call to
 * GardevikHttpRequestPool. Only the dated getHistory overload signs its request, building the sign
 * string from GARDEVIK_BASE_CPQ_URL and the stored user name.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.db.bean.CrmInvoiceDetailInfo;
import com.gardevik.api.result.CrmInvoiceHistoryListResult;
import com.gardevik.api.result.CrmInvoiceListResult;
import com.gardevik.api.result.CrmInvoiceOfficeListResult;
import com.gardevik.api.result.CrmInvoiceProductListResult;
import com.gardevik.api.result.CrmInvoiceRequsetResult;
import com.gardevik.api.result.OrderListResult;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.Constant;
import com.gardevik.common.MD5Util;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 发票
 */
public class CrmInvoiceRequestDate extends GardevikRequestData {
    /**
     * Built once per instance against GARDEVIK_BASE_URL, unlike the signed requests, which build
     * their sign string from other bases.
     */
    private APIService.CrmInvoiceAPIService mAPIService;

    public CrmInvoiceRequestDate(){
        mAPIService= GardevikNet.getInstance().createService(Constant.GARDEVIK_BASE_URL, APIService.CrmInvoiceAPIService.class);
    }

    /**
     * 获取订单列表
     */
    public void getOrderList(String status, String pageSize, String pageNumber, String accnt_name,
                                              NetCallback<OrderListResult,String> callback) throws JSONException {
        // Unlike CrmInvoiceNewRequestData.getOrderList, the same four fields are sent unsigned; a
        // null argument drops its key because org.json removes keys put with null.
        JSONObject json=new JSONObject();
        json.put("status",status);
        json.put("page_size",pageSize);
        json.put("page_num",pageNumber);
        json.put("accnt_name",accnt_name);
        RequestBody body=RequestBody.create(MediaType.parse("application/json"),json.toString());
        Call<ResponseBody> call=mAPIService.getOrderList(body);
        setOnNetworkListener(new GardevikNetWorkListener<OrderListResult, String>(callback,OrderListResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
    }
    /**
     * 获取开票信息列表
     */
    public void getOfficeList(String accountId,
                                              NetCallback<CrmInvoiceOfficeListResult,String> callback){
        // accountId is passed straight through, and the reply is parsed as
        // CrmInvoiceOfficeListResult.
        Call<ResponseBody> call=mAPIService.getOfficeList(accountId);
        setOnNetworkListener(new GardevikNetWorkListener<CrmInvoiceOfficeListResult, String>(callback,CrmInvoiceOfficeListResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
    }
    /**
     * 添加开票信息
     */
    public void setOfficeDetail(HashMap<String, String> parameters,
                                                        NetCallback<BaseResult,String> callback) throws JSONException {
        // A null map is rejected; an empty map sends {}, and null values are left out of the JSON.
        if (parameters == null) {
            throw new IllegalArgumentException("Parameters cannot be empty");
        }
        Iterator keys = parameters.keySet().iterator();
        JSONObject json = new JSONObject();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            json.put(key, parameters.get(key));
        }
        RequestBody body=RequestBody.create(MediaType.parse("application/json"),json.toString());
        Call<ResponseBody> call=mAPIService.setOfficeDetail(body);
        setOnNetworkListener(new GardevikNetWorkListener<BaseResult, String>(callback,BaseResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);

    }
    /**
     * 获取开票产品清单
     */
    public void getProductList(String orderId,String prod_name,
                                              NetCallback<CrmInvoiceProductListResult,String> callback){
        // Keyed by order id, whereas getBackProductList below is keyed by apply_id; both replies
        // are parsed as CrmInvoiceProductListResult.
        Call<ResponseBody> call=mAPIService.getProductList(orderId,prod_name);
        setOnNetworkListener(new GardevikNetWorkListener<CrmInvoiceProductListResult, String>(callback,CrmInvoiceProductListResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
    }

    /**
     * 开票撤回清单
     */
    public void getBackProductList(String apply_id, String prod_name,
                                                   NetCallback<CrmInvoiceProductListResult,String> callback){
        Call<ResponseBody> call=mAPIService.getBackProductList(apply_id, prod_name);
        setOnNetworkListener(new GardevikNetWorkListener<CrmInvoiceProductListResult, String>(callback,CrmInvoiceProductListResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
    }
//获取开票记录
    public void getHistory(NetCallback<CrmInvoiceHistoryListResult,String> callback){
        // Parameterless overload that sends no dates and no signature, unlike the overload below.
        Call<ResponseBody> call=mAPIService.getHistory();
        setOnNetworkListener(new GardevikNetWorkListener<CrmInvoiceHistoryListResult, String>(callback,CrmInvoiceHistoryListResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
    }
    /**
     * 获取开票记录
     */
    public void getHistory(String startDate, String endDate,
                                 NetCallback<CrmInvoiceHistoryListResult,String> callback){
        // Read from AppInfoUtils under "user_name"; it appears only in the signature, since the
        // call below receives just the two dates and the signature.
        String username = AppInfoUtils.getInstance().getString("user_name");
        String link ="app/mobile/cpq/invoice/getInvoiceInfoListByLogin";
        String url=Constant.GARDEVIK_BASE_CPQ_URL+link;
        // Parameters are appended to the URL with & in the fixed order end_date, login,
        // start_date, appKey. For endDate E, user U and startDate S this gives
        // <url>&end_date=E&login=U&start_date=S&appKey=<key>, whose digest is then upper-cased.
        // Any change in order or separators changes the signature.
        String sign_str=url+"&end_date="+endDate;
        sign_str=sign_str+"&"+"login="+username;
        sign_str=sign_str+"&"+"start_date="+startDate;
        sign_str=sign_str+"&"+"appKey="+"YOUR_CPQ_APP_KEY";
        String signature=MD5Util.encrypt(sign_str).toUpperCase();
        Call<ResponseBody> call=mAPIService.getHistory(startDate,endDate,signature);
        setOnNetworkListener(new GardevikNetWorkListener<CrmInvoiceHistoryListResult, String>(callback,CrmInvoiceHistoryListResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
    }
//申请开票
    public void setInvoiceRequest(CrmInvoiceDetailInfo detailInfo,NetCallback<CrmInvoiceRequsetResult,String> callback){
        // A new Gson instance serialises the whole CrmInvoiceDetailInfo as the body, so its field
        // names, or their Gson annotations, become the JSON keys.
        Gson gson=new Gson();
        RequestBody body=RequestBody.create(MediaType.parse("application/json"),gson.toJson(detailInfo));
        Call<ResponseBody> call=mAPIService.setInvoiceRequest(body);
        setOnNetworkListener(new GardevikNetWorkListener<CrmInvoiceRequsetResult, String>(callback,CrmInvoiceRequsetResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
    }
    //获取开票详情
    public void getDetail(String apply_id,NetCallback<CrmInvoiceListResult,String> callback){
        // The detail reply is parsed as CrmInvoiceListResult, not a separate detail type.
        Call<ResponseBody> call=mAPIService.getDetail(apply_id);
        setOnNetworkListener(new GardevikNetWorkListener<CrmInvoiceListResult, String>(callback,CrmInvoiceListResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
    }

    //开票提交和驳回
    public void setCommitOrRollBack(String apply_id,String action,NetCallback<BaseResult,String> callback){
        // Both values go through unchanged; whether this submits or rejects depends only on the
        // action string the caller supplies.
        Call<ResponseBody> call=mAPIService.setCommitOrRollBack(apply_id,action);
        setOnNetworkListener(new GardevikNetWorkListener<BaseResult, String>(callback,BaseResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
    }
    //发票相关的订单信息
    public void getAboutOrderInfo(String invoice_id,NetCallback<OrderListResult,String> callback){
        // Replies are parsed as OrderListResult, the same type getOrderList uses.
        Call<ResponseBody> call=mAPIService.getAboutOrderInfo(invoice_id);
        setOnNetworkListener(new GardevikNetWorkListener<OrderListResult, String>(callback,OrderListResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
    }
}
