/*
 * Handles family-fund donation calls on the GWT base URL: creating an order, checking its status,
 * listing past donations and reading the enable flag. All methods but getEnable first compute an
 * inner sign over the business fields with RechargeRequestData.checkSign and put it in the body.
 * Each then signs the endpoint URL plus the final JSON with the app key and secret strings, sends
 * that same JSON as the body, and sets a listener for its result type before queueing the call in
 * the shared pool.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.db.bean.FundOrderInfo;
import com.gardevik.api.result.FundRecordListResult;
import com.gardevik.api.result.RechargeEnableResult;
import com.gardevik.api.result.RechargeOrderResult;
import com.gardevik.api.result.RechargeStatusResult;
import com.gardevik.common.Constant;
import com.gardevik.common.MD5Util;
import com.gardevik.common.net.base.NetCallback;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class FundRequestData extends GardevikRequestData {

    private APIService.FundAPIService mAPIService;

    public FundRequestData() {
        mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_GWT_BASE_URL, APIService.FundAPIService.class);
    }

    public void createOrder(FundOrderInfo info, NetCallback<RechargeOrderResult, String> callback) {
        // Only these ten values feed the inner sign. Any FundOrderInfo field not listed here is
        // still serialized into the body below but is not covered by that sign.
        HashMap<String, Object> params = new HashMap<>();
        params.put("domain", info.getDomain());
        params.put("oprid", info.getOprid());
        params.put("empName", info.getEmpName());
        params.put("donationDomain", info.getDonationDomain());
        params.put("donationOprId", info.getDonationOprId());
        params.put("donationEmpName", info.getDonationEmpName());
        params.put("donationEmpDeptId", info.getDonationEmpDeptId());
        params.put("donationEmpDeptDescr", info.getDonationEmpDeptDescr());
        params.put("source", info.getSource());
        params.put("amount", info.getAmount());
        String sign = RechargeRequestData.checkSign(params);
        // setSign must run before Gson serializes info so the body carries the sign; it also
        // changes the caller's info object.
        info.setSign(sign);

        Gson gson = new Gson();
        // The serialized object, sign included, is both the signed text and the request body.
        String jsonStr = gson.toJson(info);

        String childUrl = Constant.GARDEVIK_GWT_BASE_URL + "mobileRestaurant/familyfundation" + "/createOrder";
        String requestServiceSign = childUrl + "?appKey=" + "YOUR_APP_KEY" + "&" + jsonStr + "&YOUR_API_SECRET";

        requestServiceSign = MD5Util.encrypt(requestServiceSign).toUpperCase();

        RequestBody requestBody = RequestBody.create(jsonStr, MediaType.parse("application/json"));

        Call<ResponseBody> call = mAPIService.createOrder(requestBody, "YOUR_APP_KEY", requestServiceSign);
        setOnNetworkListener(new GardevikNetWorkListener(callback, RechargeOrderResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 获取订单状态
     */
    public void getFundStatus(String orderNo, NetCallback<RechargeStatusResult, String> callback) throws JSONException {
        // The inner sign covers only orderNo. The sign is added to the JSON afterwards, so it is
        // never part of its own input.
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);

        String sign = RechargeRequestData.checkSign(params);

        JSONObject json = new JSONObject();
        json.put("orderNo", orderNo);
        json.put("sign", sign);
        String jsonStr = json.toString();

        String childUrl = Constant.GARDEVIK_GWT_BASE_URL + "mobileRestaurant/familyfundation" + "/query/donationStatus";
        String requestServiceSign = childUrl + "?appKey=" + "YOUR_APP_KEY" + "&" + jsonStr + "&YOUR_API_SECRET";

        requestServiceSign = MD5Util.encrypt(requestServiceSign).toUpperCase();

        RequestBody requestBody = RequestBody.create(jsonStr, MediaType.parse("application/json"));

        Call<ResponseBody> call = mAPIService.getFundStatus(requestBody, "YOUR_APP_KEY", requestServiceSign);
        setOnNetworkListener(new GardevikNetWorkListener(callback, RechargeStatusResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 资助记录查询
     */
    public void getRecord(String oprid, int page, int size, NetCallback<FundRecordListResult, String> callback) throws JSONException {
        HashMap<String, Object> params = new HashMap<>();
        params.put("oprid", oprid);
        params.put("page", page);
        params.put("size", size);

        // The inner sign comes from the map, while the JSON repeats the same three values plus the
        // sign, so the two must stay in step when a field changes.
        String sign = RechargeRequestData.checkSign(params);
        JSONObject json = new JSONObject();
        json.put("oprid", oprid);
        json.put("page", page);
        json.put("size", size);
        json.put("sign", sign);

        String jsonStr = json.toString();
        String childUrl = Constant.GARDEVIK_GWT_BASE_URL + "mobileRestaurant/familyfundation" + "/query/donations";
        String requestServiceSign = childUrl + "?appKey=" + "YOUR_APP_KEY" + "&" + jsonStr + "&YOUR_API_SECRET";

        requestServiceSign = MD5Util.encrypt(requestServiceSign).toUpperCase();

        RequestBody requestBody = RequestBody.create(jsonStr, MediaType.parse("application/json"));

        Call<ResponseBody> call = mAPIService.getRecord(requestBody, "YOUR_APP_KEY", requestServiceSign);
        setOnNetworkListener(new GardevikNetWorkListener(callback, FundRecordListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 获取是否开启微慈善资助flag
     */
    public void getEnable(String version, NetCallback<RechargeEnableResult, String> callback) throws JSONException {

        // No inner sign here: the body is just {"version":...}, signed only by the outer request
        // signature.
        JSONObject json = new JSONObject();
        json.put("version", version);

        String jsonStr = json.toString();

        String childUrl = Constant.GARDEVIK_GWT_BASE_URL + "mobileCommon/config/familyfund" + "/enbleFlag";
        String requestServiceSign = childUrl + "?appKey=" + "YOUR_APP_KEY" + "&" + jsonStr + "&YOUR_API_SECRET";

        requestServiceSign = MD5Util.encrypt(requestServiceSign).toUpperCase();

        RequestBody requestBody = RequestBody.create(jsonStr, MediaType.parse("application/json"));

        Call<ResponseBody> call = mAPIService.getEnable(requestBody, "YOUR_APP_KEY", requestServiceSign);
        setOnNetworkListener(new GardevikNetWorkListener(callback, RechargeEnableResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }
}
