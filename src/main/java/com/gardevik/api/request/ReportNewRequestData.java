/*
 * Requests sales report data from the GWT base URL and signs each request before it is sent. Each
 * of the five methods wraps one period value in a JSON object. It then builds a signing string
 * from the full endpoint URL, the app key, that exact JSON text and a trailing secret segment. The
 * upper-cased MD5Util.encrypt result goes to the service together with the app key. Every response
 * is parsed as ReportListResult and submitted through GardevikHttpRequestPool after a new listener
 * is set.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.ReportListResult;
import com.gardevik.common.Constant;
import com.gardevik.common.MD5Util;
import com.gardevik.common.net.base.NetCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;


public class ReportNewRequestData extends GardevikRequestData {

    /**
     * Built on the same GWT base URL that the signing code puts in front of each endpoint path, so
     * the two must stay in step.
     */
    private APIService.ReportNewAPIService mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_GWT_BASE_URL, APIService.ReportNewAPIService.class);

    /**
     * The year is sent as a JSON string value under the key "year", not as a number.
     */
    public void getInvoiceYear(String year, NetCallback<ReportListResult, String> netCallback) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("year", year);
        // The serialized text is kept in one variable, so the signed text and the sent body are
        // identical.
        String requestBody = jo.toString();
        // This full URL is part of the hashed string, so the path here has to stay aligned with
        // the endpoint used by getYearInvoice.
        String tempUrl = Constant.GARDEVIK_GWT_BASE_URL + "mobilecrm/sales/report/BIInvoiceRankingYearForManagerProxy";
        // The signed string is laid out as the URL, then ?appKey= with the key, then & and the raw
        // JSON text, then & and the secret segment. The JSON is not URL-encoded.
        String headContent = tempUrl + "?appKey=YOUR_APP_KEY&" + requestBody + "&YOUR_APP_SECRET";
        // Upper-casing is applied after MD5Util.encrypt, so the value sent is the upper-case form
        // of whatever that method returns.
        headContent = MD5Util.encrypt(headContent).toUpperCase();
        // Uses the (content, mediaType) argument order of RequestBody.create, the reverse of the
        // repair requests, with the same JSON media type.
        RequestBody params = RequestBody.create(requestBody, MediaType.parse("application/json"));
        // The key passed here is the same literal embedded in the signed string; changing one
        // without the other makes them disagree.
        Call<ResponseBody> mCallAPI = mAPIService.getYearInvoice(params, "YOUR_APP_KEY", headContent);
        setOnNetworkListener(new GardevikNetWorkListener(netCallback, ReportListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCallAPI);
    }

    /**
     * Uses the same signing scheme as getInvoiceYear, with a "month" field and the monthly ranking
     * path.
     */
    public void getInvoiceMonth(String month, NetCallback<ReportListResult, String> netCallback) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("month", month);
        String requestBody = jo.toString();
        String tempUrl = Constant.GARDEVIK_GWT_BASE_URL + "mobilecrm/sales/report/BIInvoiceRankingMonthForManagerProxy";
        String headContent = tempUrl + "?appKey=YOUR_APP_KEY&" + requestBody + "&YOUR_APP_SECRET";
        headContent = MD5Util.encrypt(headContent).toUpperCase();
        RequestBody params = RequestBody.create(requestBody, MediaType.parse("application/json"));
        Call<ResponseBody> mCallAPI = mAPIService.getMonthInvoice(params, "YOUR_APP_KEY", headContent);
        setOnNetworkListener(new GardevikNetWorkListener(netCallback, ReportListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCallAPI);
    }

    /**
     * Uses the same signing scheme, with a "day" field and the daily ranking path used by
     * getDayInvoice.
     */
    public void getInvoiceDay(String day, NetCallback<ReportListResult, String> netCallback) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("day", day);
        String requestBody = jo.toString();
        String tempUrl = Constant.GARDEVIK_GWT_BASE_URL + "mobilecrm/sales/report/BIInvoiceRankingDayForManagerProxy";
        String headContent = tempUrl + "?appKey=YOUR_APP_KEY&" + requestBody + "&YOUR_APP_SECRET";
        headContent = MD5Util.encrypt(headContent).toUpperCase();
        RequestBody params = RequestBody.create(requestBody, MediaType.parse("application/json"));
        Call<ResponseBody> mCallAPI = mAPIService.getDayInvoice(params, "YOUR_APP_KEY", headContent);
        setOnNetworkListener(new GardevikNetWorkListener(netCallback, ReportListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCallAPI);
    }

    /**
     * Switches to the yearly completion-rate path; the signature is built from the "year" body the
     * same way as for invoices.
     */
    public void getCompletionYear(String year, NetCallback<ReportListResult, String> netCallback) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("year", year);
        String requestBody = jo.toString();
        String tempUrl = Constant.GARDEVIK_GWT_BASE_URL + "mobilecrm/sales/report/BIYearCompletionRateForManagerProxy";
        String headContent = tempUrl + "?appKey=YOUR_APP_KEY&" + requestBody + "&YOUR_APP_SECRET";
        headContent = MD5Util.encrypt(headContent).toUpperCase();
        RequestBody params = RequestBody.create(requestBody, MediaType.parse("application/json"));
        Call<ResponseBody> mCallAPI = mAPIService.getYearCompletion(params, "YOUR_APP_KEY", headContent);
        setOnNetworkListener(new GardevikNetWorkListener(netCallback, ReportListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCallAPI);
    }

    /**
     * Uses the monthly completion-rate path with a "month" field; the signed URL must match the
     * endpoint behind getMonthCompletion.
     */
    public void getCompletionMonth(String month, NetCallback<ReportListResult, String> netCallback) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("month", month);
        String requestBody = jo.toString();
        String tempUrl = Constant.GARDEVIK_GWT_BASE_URL + "mobilecrm/sales/report/BIMonthCompletionRateForManagerProxy";
        String headContent = tempUrl + "?appKey=YOUR_APP_KEY&" + requestBody + "&YOUR_APP_SECRET";
        headContent = MD5Util.encrypt(headContent).toUpperCase();
        RequestBody params = RequestBody.create(requestBody, MediaType.parse("application/json"));
        Call<ResponseBody> mCallAPI = mAPIService.getMonthCompletion(params, "YOUR_APP_KEY", headContent);
        setOnNetworkListener(new GardevikNetWorkListener(netCallback, ReportListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCallAPI);
    }
}
