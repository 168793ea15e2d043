/*
 * Sends recharge, balance, record and invoice requests to the GWT base URL, and most of them are
 * signed twice. A method that takes parameters first puts them in a HashMap and passes it to
 * checkSign, which sorts the keys, drops null or empty values and hashes them with a sign secret.
 * That result goes into the JSON body as "sign", and the whole JSON text is then hashed again with
 * the endpoint URL, app key and API secret into the header signature. getTips and getEnable send
 * no body and sign only the URL. Every method sets a GardevikNetWorkListener for its result type
 * and then hands this object and the Call to GardevikHttpRequestPool.
 */
package com.gardevik.api.request;

import android.text.TextUtils;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.db.bean.RechargeInvoiceInfo;
import com.gardevik.api.result.BalanceResult;
import com.gardevik.api.result.RechargeEnableResult;
import com.gardevik.api.result.RechargeOrderResult;
import com.gardevik.api.result.RechargeRecordListResult;
import com.gardevik.api.result.RechargeStatusResult;
import com.gardevik.api.result.RechargeTipsResult;
import com.gardevik.common.BeanUtils;
import com.gardevik.common.Constant;
import com.gardevik.common.MD5Util;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class RechargeRequestData extends GardevikRequestData {

    private APIService.RechargeAPIService mAPIService;

    public RechargeRequestData() {
        // One Retrofit service is made per instance, bound to the same base URL that every method
        // prefixes to the path it signs.
        mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_GWT_BASE_URL, APIService.RechargeAPIService.class);
    }

    /**
     * 获取可充值余额
     */
    public void getBalance(String domain, String oprid, NetCallback<BalanceResult, String> callback) throws JSONException {

        // sign is computed from this map alone, while the body is built separately from the
        // JSONObject below. A field added to only one of them leaves sign out of step with what is
        // sent.
        HashMap<String, Object> map = new HashMap<>();
        map.put("domain", domain);
        map.put("oprid", oprid);
        // With domain "d1" and oprid "7", checkSign hashes
        // "domain=d1&oprid=7&secret=YOUR_SIGN_SECRET".
        String sign = checkSign(map);

        JSONObject json = new JSONObject();
        json.put("domain", domain);
        json.put("oprid", oprid);
        json.put("sign", sign);

        // jsonStr is taken after sign has been put, so the header signature also covers the sign
        // field.
        String jsonStr = json.toString();
        String url = Constant.GARDEVIK_GWT_BASE_URL + "mobileRestaurant/restaurant/query/IdCardAmount";
        String signature = url + "?appKey=YOUR_APP_KEY&" + jsonStr + "&YOUR_API_SECRET";
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(jsonStr, MediaType.parse("application/json"));
        Call<ResponseBody> call = mAPIService.getBalance(body, "YOUR_APP_KEY", signature);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BalanceResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 一卡通充值
     * @param empName 员工名称
     * @param targetOprId 目标REID(被充值人的 一卡通主REID)
     * @param targetDomain 被充值人的一卡通所属域
     * @param targetEmpName 被充值人的员工名称
     */
    public void createOrder(String domain, String oprid, String source, String empName,
                            String targetOprId, String targetDomain, String targetEmpName, String amount,
                            NetCallback<RechargeOrderResult, String> callback) throws JSONException {

        HashMap<String, Object> map = new HashMap<>();
        map.put("domain", domain);
        map.put("oprid", oprid);
        map.put("source", source);
        map.put("amount", amount);
        map.put("empName", empName);
        map.put("targetOprId", targetOprId);
        map.put("targetDomain", targetDomain);
        map.put("targetEmpName", targetEmpName);
        // After sorting, the keys are signed in the order amount, domain, empName, oprid, source,
        // targetDomain, targetEmpName, targetOprId, whatever order they were put in. amount is
        // signed exactly as the string given, so "10" and "10.00" give different signs.
        String sign = checkSign(map);

        JSONObject json = new JSONObject();
        json.put("domain", domain);
        json.put("oprid", oprid);
        json.put("source", source);
        json.put("amount", amount);
        json.put("sign", sign);
        json.put("empName", empName);
        json.put("targetOprId", targetOprId);
        json.put("targetDomain", targetDomain);
        json.put("targetEmpName", targetEmpName);

        String jsonStr = json.toString();
        String url = Constant.GARDEVIK_GWT_BASE_URL + "mobileRestaurant/restaurant/createOrder";
        String signature = url + "?appKey=YOUR_APP_KEY&" + jsonStr + "&YOUR_API_SECRET";
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(jsonStr, MediaType.parse("application/json"));
        Call<ResponseBody> call = mAPIService.createOrder(body, "YOUR_APP_KEY", signature);
        setOnNetworkListener(new GardevikNetWorkListener(callback, RechargeOrderResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 查询充值记录
     */
    public void getRecordList(String domain, String oprid, int page_num,
                              int page_size, String orderNos,
                              NetCallback<RechargeRecordListResult, String> callback) throws JSONException {

        HashMap<String, Object> map = new HashMap<>();
        map.put("domain", domain);
        map.put("oprid", oprid);
        // orderNos may be null. checkSign then skips it, and the Android JSONObject.put removes a
        // key given a null value, so neither the sign nor the body carries it.
        map.put("orderNos", orderNos);
        // page and size are ints, and checkSign signs them through String.valueOf, so page 1
        // becomes "page=1".
        map.put("page", page_num);
        map.put("size", page_size);
        String sign = checkSign(map);

        JSONObject json = new JSONObject();
        json.put("domain", domain);
        json.put("oprid", oprid);
        json.put("page", page_num);
        json.put("size", page_size);
        json.put("orderNos", orderNos);
        json.put("sign", sign);

        String jsonStr = json.toString();
        String url = Constant.GARDEVIK_GWT_BASE_URL + "mobileRestaurant/restaurant/queryrecharge";
        String signature = url + "?appKey=YOUR_APP_KEY&" + jsonStr + "&YOUR_API_SECRET";
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(jsonStr, MediaType.parse("application/json"));
        Call<ResponseBody> call = mAPIService.getRecordList(body, "YOUR_APP_KEY", signature);
        setOnNetworkListener(new GardevikNetWorkListener(callback, RechargeRecordListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 查询未申请开票的充值记录
     */
    public void getUnApplyRecordList(String domain, String oprid, int page_num,
                               int page_size,
                               NetCallback<RechargeRecordListResult, String> callback) throws JSONException {

        HashMap<String, Object> map = new HashMap<>();
        map.put("domain", domain);
        map.put("oprid", oprid);
        map.put("page", page_num);
        map.put("size", page_size);
        String sign = checkSign(map);

        JSONObject json = new JSONObject();
        json.put("domain", domain);
        json.put("oprid", oprid);
        json.put("page", page_num);
        json.put("size", page_size);
        json.put("sign", sign);

        String jsonStr = json.toString();
        // This sends the same four fields as getHistory to a different path, and both parse the
        // response as RechargeRecordListResult.
        String url = Constant.GARDEVIK_GWT_BASE_URL + "mobileRestaurant/restaurant/unApplyInvoiceRecharge";
        String signature = url + "?appKey=YOUR_APP_KEY&" + jsonStr + "&YOUR_API_SECRET";
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(jsonStr, MediaType.parse("application/json"));
        Call<ResponseBody> call = mAPIService.getUnApplyRecordList(body, "YOUR_APP_KEY", signature);
        setOnNetworkListener(new GardevikNetWorkListener(callback, RechargeRecordListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 查询历史开票记录
     */
    public void getHistory(String domain, String oprid, int page_num,
                                     int page_size,
                                     NetCallback<RechargeRecordListResult, String> callback) throws JSONException {

        HashMap<String, Object> map = new HashMap<>();
        map.put("domain", domain);
        map.put("oprid", oprid);
        map.put("page", page_num);
        map.put("size", page_size);
        String sign = checkSign(map);

        JSONObject json = new JSONObject();
        json.put("domain", domain);
        json.put("oprid", oprid);
        json.put("page", page_num);
        json.put("size", page_size);
        json.put("sign", sign);

        String jsonStr = json.toString();
        String url = Constant.GARDEVIK_GWT_BASE_URL + "mobileRestaurant/restaurant/query/commitApplyInvoiceHis";
        String signature = url + "?appKey=YOUR_APP_KEY&" + jsonStr + "&YOUR_API_SECRET";
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(jsonStr, MediaType.parse("application/json"));
        Call<ResponseBody> call = mAPIService.getHistory(body, "YOUR_APP_KEY", signature);
        setOnNetworkListener(new GardevikNetWorkListener(callback, RechargeRecordListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 发票开具请求
     */
    public void applyInvoice(RechargeInvoiceInfo info, NetCallback<BaseResult, String> callback) {

        // The sign is computed from BeanUtils.convertToMap(info) before setSign runs, and this
        // mutates the caller's info object.
        String sign = checkSign(BeanUtils.convertToMap(info));
        info.setSign(sign);

        Gson gson = new Gson();
        // Gson serializes info after setSign, so the body and the header signature below are built
        // from text that already holds the new sign value.
        String jsonStr = gson.toJson(info);

        String url = Constant.GARDEVIK_GWT_BASE_URL + "mobileRestaurant/restaurant/commitApplyInvoice";
        String signature = url + "?appKey=YOUR_APP_KEY&" + jsonStr + "&YOUR_API_SECRET";
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(jsonStr, MediaType.parse("application/json"));
        Call<ResponseBody> call = mAPIService.applyInvoice(body, "YOUR_APP_KEY", signature);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 一卡通充值状态
     * @param orderNo 充值订单号
     */
    public void getRechargeStatus(String domain, String oprid, String orderNo,
                               NetCallback<RechargeStatusResult, String> callback) throws JSONException {

        HashMap<String, Object> map = new HashMap<>();
        map.put("domain", domain);
        map.put("oprid", oprid);
        map.put("orderNo", orderNo);
        String sign = checkSign(map);

        JSONObject json = new JSONObject();
        json.put("domain", domain);
        json.put("oprid", oprid);
        json.put("orderNo", orderNo);
        json.put("sign", sign);

        String jsonStr = json.toString();
        String url = Constant.GARDEVIK_GWT_BASE_URL + "mobileRestaurant/restaurant/query/rechargeToIDCardStatus";
        String signature = url + "?appKey=YOUR_APP_KEY&" + jsonStr + "&YOUR_API_SECRET";
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(jsonStr, MediaType.parse("application/json"));
        Call<ResponseBody> call = mAPIService.getRechargeStatus(body, "YOUR_APP_KEY", signature);
        setOnNetworkListener(new GardevikNetWorkListener(callback, RechargeStatusResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 获取发票开具说明
     */
    public void getTips(NetCallback<RechargeTipsResult, String> callback) {

        String url = Constant.GARDEVIK_GWT_BASE_URL + "mobileCommon/config/resta/applyInvoiceTips";
        // With no body, the digest covers only the URL, the app key and the API secret, joined as
        // ?appKey=…&….
        String signature = url + "?appKey=YOUR_APP_KEY&YOUR_API_SECRET";
        signature = MD5Util.encrypt(signature).toUpperCase();
        Call<ResponseBody> call = mAPIService.getTips("YOUR_APP_KEY", signature);
        setOnNetworkListener(new GardevikNetWorkListener(callback, RechargeTipsResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 获取是否允许充值
     */
    public void getEnable(NetCallback<RechargeEnableResult, String> callback) {

        String url = Constant.GARDEVIK_GWT_BASE_URL + "mobileCommon/config/resta/enbleFlag";
        // This uses the same URL-only signature as getTips, here for the enable-flag path.
        String signature = url + "?appKey=YOUR_APP_KEY&YOUR_API_SECRET";
        signature = MD5Util.encrypt(signature).toUpperCase();
        Call<ResponseBody> call = mAPIService.getEnable("YOUR_APP_KEY", signature);
        setOnNetworkListener(new GardevikNetWorkListener(callback, RechargeEnableResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 按键名排序拼接非空参数并追加密钥，返回大写 MD5 签名
     */
    public static String checkSign(Map<String, Object> data) {
        Set<String> keySet = data.keySet();
        String[] keyArray = keySet.toArray(new String[keySet.size()]);
        // Arrays.sort uses case-sensitive String order, with upper case sorting before lower case.
        // For example, "oprid" comes before "orderNos" because p comes before r.
        Arrays.sort(keyArray);
        StringBuffer sb = new StringBuffer();
        for (String k : keyArray) {
            // Null and empty values are skipped. A value of only spaces is not empty to
            // TextUtils.isEmpty, so it is trimmed to "" and still appended as "k=&".
            String value = data.get(k) != null ? String.valueOf(data.get(k)) : null;
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            sb.append(k).append("=").append(value.trim()).append("&");
        }
        // The secret always ends the string, so an empty map signs just "secret=YOUR_SIGN_SECRET".
        // The upper-cased MD5Util result is what goes into the "sign" field.
        sb.append("secret=").append("YOUR_SIGN_SECRET");
        return MD5Util.encrypt(sb.toString()).toUpperCase();
    }

}
