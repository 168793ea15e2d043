/*
 * Builds signed requests for the invoicing service reached through GARDEVIK_BASE_CPQ_URL. Each
 * method forms a signature string from the full endpoint URL, its parameters and the app key,
 * hashes it with MD5Util.encrypt and upper-cases it. It then passes the parameters and that
 * signature to the matching CPQInvoiceAPIService call. Query-style methods list their parameters
 * in the string in alphabetical order of name with appKey last, while body-style methods append
 * the exact JSON text that is sent. Every method then registers a GardevikNetWorkListener that
 * parses the reply into the given result class, and hands the Call, with this object, to the
 * shared GardevikHttpRequestPool.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.db.bean.CpqInvoiceDetailInfo;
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
 * 开票
 */
public class CPQInvoiceRequestData extends GardevikRequestData {
    /**
     * Retrofit service bound to the CPQ base URL, created once in the constructor and used by
     * every request method.
     */
    private APIService.CPQInvoiceAPIService mAPIService;

    public CPQInvoiceRequestData() {
        // This base URL must be the same one prefixed to each signature string, because every
        // signature covers the full endpoint URL, not just the path.
        mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_BASE_CPQ_URL, APIService.CPQInvoiceAPIService.class);
    }


    /**
     * 获取开票公司
     *
     * @param account_id 客户ID
     * @param callback   回调
     */
    public void getOfficeList(String account_id, NetCallback<CrmInvoiceOfficeListResult, String> callback) {
        String url = Constant.GARDEVIK_BASE_CPQ_URL + "app/mobile/cpq/invoice/getEnterPriseInfoListByAccntId";
        // The signature text is URL&accntId=<id>&appKey=<key>; for accntId 42 it ends
        // getEnterPriseInfoListByAccntId&accntId=42&appKey=<key>. The names and values in this
        // text must match what the service call sends.
        String sign = url + "&" + "accntId=" + account_id + "&" + "appKey=" + "YOUR_CPQ_APP_KEY";
        // Upper-casing the digest fixes its letter case, so the same input text always yields the
        // same signature string.
        sign = MD5Util.encrypt(sign).toUpperCase();
        Call<ResponseBody> call = mAPIService.getOfficeList(account_id, sign);
        // The listener is set before the pool receives the call, and pairs the callback with
        // CrmInvoiceOfficeListResult as the type the reply is parsed into.
        setOnNetworkListener(new GardevikNetWorkListener(callback, CrmInvoiceOfficeListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);

    }

    /**
     * 新建开票公司
     *
     * @param parameters 具体字段
     * @param callback   回调
     * @throws JSONException
     */
    public void setOfficeDetail(HashMap<String, String> parameters, NetCallback<BaseResult, String> callback) throws JSONException {
        // A null map is rejected at once with IllegalArgumentException; an empty map is allowed
        // and produces the body {}.
        if (parameters == null) {
            throw new IllegalArgumentException("Parameters cannot be empty");
        }
        // Each entry is copied into the JSON object; with org.json a null value leaves that key
        // out of the body and the signature.
        Iterator<String> iterator = parameters.keySet().iterator();
        JSONObject jsonObject = new JSONObject();

        while (iterator.hasNext()) {
            String key = iterator.next();
            jsonObject.put(key, parameters.get(key));
        }
        // The serialized text is computed once and used both in the signature and as the request
        // body. Because HashMap iteration order is not fixed, two separate serializations could
        // put fields in a different order and make the signed text differ from what is sent.
        String s = jsonObject.toString();
        String url = Constant.GARDEVIK_BASE_CPQ_URL + "app/mobile/cpq/invoice/insertEnterpriseInfo";
        // Unlike the query-style methods, the JSON is appended directly after the app key with no
        // separator, e.g. insertEnterpriseInfo&appKey=<key>{"name":"A"}.
        String sign = url + "&" + "appKey=" + "YOUR_CPQ_APP_KEY" + s;
        sign = MD5Util.encrypt(sign).toUpperCase();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), s);
        Call<ResponseBody> call = mAPIService.setOfficeDetail(body, sign);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);

    }

    /**
     * 修改开票公司
     *
     * @param parameters 具体字段
     * @param callback   回调
     * @throws JSONException
     */
    public void updateOfficeDetail(HashMap<String, String> parameters, NetCallback<BaseResult, String> callback) throws JSONException {
        // Same steps as setOfficeDetail; only the endpoint path and the service method differ, so
        // the signed URL must change together with the call.
        if (parameters == null) {
            throw new IllegalArgumentException("Parameters cannot be empty");
        }
        Iterator<String> iterator = parameters.keySet().iterator();
        JSONObject jsonObject = new JSONObject();
        while (iterator.hasNext()) {
            String key = iterator.next();
            jsonObject.put(key, parameters.get(key));
        }
        String s = jsonObject.toString();
        String url = Constant.GARDEVIK_BASE_CPQ_URL + "app/mobile/cpq/invoice/updateEnterPriseInfoById";
        String sign = url + "&" + "appKey=" + "YOUR_CPQ_APP_KEY" + s;
        sign = MD5Util.encrypt(sign).toUpperCase();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), s);
        Call<ResponseBody> call = mAPIService.updateOfficeDetail(body, sign);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 获取发票list
     *
     * @param order_id 订单id
     * @param callback 回调
     */
    public void getProductList(String order_id, NetCallback<CrmInvoiceProductListResult, String> callback) {
        String url = Constant.GARDEVIK_BASE_CPQ_URL + "app/mobile/cpq/invoice/getUninvoicedProductsInfo";
        // Signed as URL&order_id=<id>&appKey=<key>. This name uses a different style from accntId
        // above, so each method's names must be kept exactly as written.
        String sign = url + "&" + "order_id=" + order_id + "&" + "appKey=" + "YOUR_CPQ_APP_KEY";
        sign = MD5Util.encrypt(sign).toUpperCase();
        Call<ResponseBody> call = mAPIService.getProductList(order_id, sign);
        setOnNetworkListener(new GardevikNetWorkListener(callback, CrmInvoiceProductListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 获取被冲红发票list
     *
     * @param invoice_id 发票id
     * @param callback   回调
     */
    public void getBackProductList(String invoice_id, NetCallback<CrmInvoiceProductListResult, String> callback) {
        String url = Constant.GARDEVIK_BASE_CPQ_URL + "app/mobile/cpq/invoice/getRefundProductsInfo";
        // Same pattern with invoice_id as the only parameter; the reply is parsed as
        // CrmInvoiceProductListResult, the same type getProductList uses.
        String sign = url + "&" + "invoice_id=" + invoice_id + "&" + "appKey=" + "YOUR_CPQ_APP_KEY";
        sign = MD5Util.encrypt(sign).toUpperCase();
        Call<ResponseBody> call = mAPIService.getBackProductList(invoice_id, sign);
        setOnNetworkListener(new GardevikNetWorkListener(callback, CrmInvoiceProductListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 申请发票
     *
     * @param callback 回调
     */
    public void setInvoiceRequest(CpqInvoiceDetailInfo requestInfo, NetCallback<CrmInvoiceRequsetResult, String> callback) {
        // Gson serializes the whole CpqInvoiceDetailInfo, and that one string is both signed and
        // sent as the body, as in setOfficeDetail.
        Gson gson = new Gson();
        String s = gson.toJson(requestInfo);
        String url = Constant.GARDEVIK_BASE_CPQ_URL + "app/mobile/cpq/invoice/createInvoiceRecords";
        String sign = url + "&" + "appKey=" + "YOUR_CPQ_APP_KEY" + s;
        sign = MD5Util.encrypt(sign).toUpperCase();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), s);
        Call<ResponseBody> call = mAPIService.setInvoiceRequest(body, sign);
        setOnNetworkListener(new GardevikNetWorkListener(callback, CrmInvoiceRequsetResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 开票
     *
     * @param user_id        账号id
     * @param invoice_amount 开票金额
     * @param operation      操作
     * @param callback       回调
     */

    public void setCommitOrRollBack(String invoice_id, String user_id, String invoice_amount, String operation, NetCallback<BaseResult, String> callback) {
        String url = Constant.GARDEVIK_BASE_CPQ_URL + "app/mobile/cpq/invoice/operationlInvoiceProcess";
        // Parameters appear in alphabetical order of name (invoice_amount, invoice_id, operation,
        // user_id), not in argument order, with appKey last. For id 7, user 3, amount 100.00 and
        // operation op, the text ends
        // &invoice_amount=100.00&invoice_id=7&operation=op&user_id=3&appKey=<key>.
        String sign = url + "&" + "invoice_amount=" + invoice_amount + "&" + "invoice_id=" + invoice_id + "&" + "operation=" + operation + "&" + "user_id=" + user_id + "&" + "appKey=" + "YOUR_CPQ_APP_KEY";
        sign = MD5Util.encrypt(sign).toUpperCase();
        // The service call takes the values in this method's argument order; only the signature
        // text is sorted by name.
        Call<ResponseBody> call = mAPIService.setCommitOrRollBack(invoice_id, user_id, invoice_amount, operation, sign);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 获取关联的订单信息
     *
     * @param invoice_id  发票id
     * @param page_num    页码
     * @param page_size   每页数量
     * @param callback    回调
     */

    public void getAboutOrderInfo(String invoice_id, String page_num, String page_size, NetCallback<OrderListResult, String> callback) {
        String url = Constant.GARDEVIK_BASE_CPQ_URL + "app/mobile/cpq/invoice/getInvoiceRelationsByInvoiceId";
        // Sorted names again: invoice_id, page_num, page_size, then appKey; the paging values are
        // signed as the raw strings given.
        String sign = url + "&" + "invoice_id=" + invoice_id + "&" + "page_num=" + page_num + "&" + "page_size=" + page_size + "&" + "appKey=" + "YOUR_CPQ_APP_KEY";
        sign = MD5Util.encrypt(sign).toUpperCase();
        Call<ResponseBody> call = mAPIService.getAboutOrderInfo(invoice_id, page_num, page_size, sign);
        setOnNetworkListener(new GardevikNetWorkListener(callback, OrderListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 获取个人历史发票
     * @param start_date 开始时间
     * @param end_date 结束时间
     * @param callback 回调
     */
    public void getHistory(String start_date, String end_date, NetCallback<CrmInvoiceHistoryListResult, String> callback) {
        // The login is not a parameter but is read from stored app info under user_name, so the
        // history is fetched for whichever user name is stored there.
        String login =AppInfoUtils.getInstance().getString("user_name");
        String url = Constant.GARDEVIK_BASE_CPQ_URL + "app/mobile/cpq/invoice/getInvoiceInfoListByLogin";
        // Signed in the order end_date, login, start_date, then appKey, while the service call
        // below takes login, start_date, end_date.
        String sign = url  + "&" + "end_date=" + end_date + "&" + "login=" + login + "&" + "start_date=" + start_date + "&" + "appKey=" + "YOUR_CPQ_APP_KEY";
        sign = MD5Util.encrypt(sign).toUpperCase();
        Call<ResponseBody> call = mAPIService.getHistory(login, start_date, end_date, sign);
        setOnNetworkListener(new GardevikNetWorkListener(callback, CrmInvoiceHistoryListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 获取历史发票明细
     * @param id  发票id
     * @param invoice_status  发票状态
     * @param page_num 页码
     * @param page_size 每页数量
     * @param callback 回调
     */
    public void getDetail(String id,
                          String invoice_status,
                          String page_num,
                          String page_size,
                          NetCallback<CrmInvoiceListResult, String> callback) {
        String login =AppInfoUtils.getInstance().getString("user_name");
        String url = Constant.GARDEVIK_BASE_CPQ_URL + "app/mobile/cpq/invoice/getInvoiceProductById";
        // The signature covers id, invoice_status, page_num and page_size in that order, with
        // appKey last.
        String sign = url + "&" + "id=" + id + "&" + "invoice_status=" + invoice_status + "&" + "page_num=" + page_num + "&" + "page_size=" + page_size + "&" + "appKey=" + "YOUR_CPQ_APP_KEY";
        sign = MD5Util.encrypt(sign).toUpperCase();
        Call<ResponseBody> call = mAPIService.getDetail(id, invoice_status, page_num, page_size,sign);
        setOnNetworkListener(new GardevikNetWorkListener(callback, CrmInvoiceListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }
}
