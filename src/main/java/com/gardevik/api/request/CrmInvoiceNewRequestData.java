/*
 * Requests the order list from the service at GARDEVIK_GWT_BASE_URL with a signed JSON body.
 * getOrderList serialises the four filters once and signs a string made of the endpoint URL, the
 * app key, that exact body and the app secret. It then sends the same body string together with
 * the key and the signature.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.OrderListResult;
import com.gardevik.common.Constant;
import com.gardevik.common.MD5Util;
import com.gardevik.common.net.base.NetCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 开票
 */
public class CrmInvoiceNewRequestData extends GardevikRequestData {
    /**
     * Created in the constructor and used only by getOrderList.
     */
    private APIService.CrmInvoiceNewAPIService mAPIService;

    public CrmInvoiceNewRequestData(){
        // Uses GARDEVIK_GWT_BASE_URL, the same base the signature string below starts with, so the
        // two must change together.
        mAPIService= GardevikNet.getInstance().createService(Constant.GARDEVIK_GWT_BASE_URL, APIService.CrmInvoiceNewAPIService.class);
    }

    /**
     * 获取订单列表
     */
    public void getOrderList(String status, String pageSize, String pageNumber, String accnt_name,
                                              NetCallback<OrderListResult,String> callback) throws JSONException {
        //请求参数签名
        JSONObject json=new JSONObject();
        json.put("status",status);
        json.put("page_size",pageSize);
        json.put("page_num",pageNumber);
        json.put("accnt_name",accnt_name);
        // The body is kept as one string because the signature below covers these exact characters
        // and this same string is sent; re-serialising it or changing the field order would break
        // the match.
        String reqBody=json.toString();

        String url=Constant.GARDEVIK_GWT_BASE_URL+"mobilecrm/order/list";
        // Sign string layout: <url>?appKey=<key>&<json body>&<secret>, which is passed through
        // MD5Util.encrypt and upper-cased.
        String sign_str=url+"?"+"appKey="+"YOUR_APP_KEY";
        sign_str=sign_str+"&"+reqBody;
        sign_str=sign_str+"&"+"YOUR_APP_SECRET";
        String signature=MD5Util.encrypt(sign_str).toUpperCase();

        RequestBody body=RequestBody.create(reqBody,MediaType.parse("application/json"));
        Call<ResponseBody> call=mAPIService.getOrderList("YOUR_APP_KEY",body,signature);
        setOnNetworkListener(new GardevikNetWorkListener<OrderListResult, String>(callback,OrderListResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
    }

}
