/*
 * Wraps the report endpoints of APIService.ReportAPIService. Each public method turns its
 * arguments into a Retrofit Call, registers a GardevikNetWorkListener that parses the reply into
 * the given result class with String as the error type, and hands this object plus the call to the
 * shared GardevikHttpRequestPool. The service proxy is built once in the constructor against
 * Constant.GARDEVIK_BASE_URL and reused by every method. Most methods pass their strings straight
 * through as request parameters, while getClientReportform sends a JSON body built by the caller
 * and getSpatialAnalysis assembles one from a map. The callback reaches the pool only through the
 * listener stored on this object, so each method registers its listener immediately before
 * submitting its call.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.MineReportListResult;
import com.gardevik.api.result.ReportListResult;
import com.gardevik.api.result.SpatialAnalysisContactListResult;
import com.gardevik.api.result.SpatialAnalysisListResult;
import com.gardevik.common.Constant;
import com.gardevik.common.net.base.NetCallback;

import java.util.HashMap;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ReportRequestData extends GardevikRequestData{

    /**
     * Retrofit proxy for the report endpoints. It is assigned once in the constructor and shared
     * by every request method on this instance.
     */
    private APIService.ReportAPIService mAPIService;

    /**
     * Builds the proxy through the GardevikNet singleton, so a new ReportRequestData can issue
     * requests as soon as it is constructed.
     */
    public ReportRequestData() {
        mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_BASE_URL, APIService.ReportAPIService.class);
    }

    /**
     * 查询客户台账数据
     * @param data 查询的信息
     * @param callback 返回的信息
     * @return 设置监听结果
     */
    public boolean getClientReportform(String data, NetCallback<MineReportListResult, String> callback){
        // 将所有参数放置进body中
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), data);

        // The data string is sent verbatim as the application/json body, so the caller must pass
        // JSON that is already serialised; nothing here checks it.
        Call<ResponseBody> call = mAPIService.getClientReportform(body);
        // Replies are parsed into MineReportListResult. The callback is wrapped in this listener
        // and never passed to the pool directly, so the listener has to be set before request() is
        // called.
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, MineReportListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        // Always returns true once the call has been submitted. The value does not reflect whether
        // the request succeeded; that outcome reaches the caller through the callback.
        return true;
    }

    /**
     * 查询统计报表数据
     * @param callback 返回信息
     * @return 设置监听结果
     */
    public boolean getStatisticalReport(NetCallback<MineReportListResult, String> callback){
        // Takes no request arguments, so every call hits the same endpoint. The reply uses the
        // same MineReportListResult shape as the client report.
        Call<ResponseBody> call = mAPIService.getStatisticalReport();
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, MineReportListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * 查询分公司排名数据
     * @param type 排行榜的类型
     * @param page_size 单页条目数
     * @param page_num 当前页码
     * @param callback 返回信息
     * @return 设置监听结果
     */
    public boolean getBranchRankingReport(String type, String page_size, String page_num, NetCallback<MineReportListResult, String> callback){
        // type, page_size and page_num are forwarded as strings exactly as given, so the caller
        // decides the paging values; nothing here converts or bounds-checks them.
        Call<ResponseBody> call = mAPIService.getBranchRankingReport(type, page_size, page_num);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, MineReportListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * This method and the ones after it return void instead of true. Most parse into
     * ReportListResult, and each maps its arguments one-to-one, in order, onto the service method
     * of the same name.
     */
    public void getArrears(String channel_type, NetCallback<ReportListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getArrears(channel_type);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, ReportListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    public void getVisitStatistics(String channel_type, NetCallback<ReportListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getVisitStatistics(channel_type);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, ReportListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    public void getNewCustomerNum(String channel_type, NetCallback<ReportListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getNewCustomerNum(channel_type);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, ReportListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * The month string is forwarded untouched. No format is checked here, so it must already be in
     * whatever form the endpoint accepts.
     */
    public void getMonthCustomerNum(String channel_type, String month, NetCallback<ReportListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getMonthCustomerNum(channel_type, month);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, ReportListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * The day, month and year amount ranks differ only in the period argument and the service
     * method they call. The action and account ranks below repeat the same pattern.
     */
    public void getDayAmountRank(String channel_type, String date, NetCallback<ReportListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getDayAmountRank(channel_type, date);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, ReportListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    public void getMonthAmountRank(String channel_type, String month, NetCallback<ReportListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getMonthAmountRank(channel_type, month);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, ReportListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    public void getYearAmountRank(String channel_type, String year, NetCallback<ReportListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getYearAmountRank(channel_type, year);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, ReportListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    public void getMonthActionRank(String channel_type, String month, NetCallback<ReportListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getMonthActionRank(channel_type, month);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, ReportListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    public void getYearActionRank(String channel_type, String year, NetCallback<ReportListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getYearActionRank(channel_type, year);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, ReportListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    public void getMonthAccountRank(String channel_type, String month, NetCallback<ReportListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getMonthAccountRank(channel_type, month);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, ReportListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    public void getYearAccountRank(String channel_type, String year, NetCallback<ReportListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getYearAccountRank(channel_type, year);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, ReportListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * Apart from getBranchRankingReport, this is the only paged method in this class.
     * channel_type, page_size and page_num are passed as strings in that order.
     */
    public void getOverDueAction(String channel_type, String page_size, String page_num, NetCallback<ReportListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getOverDueAction(channel_type, page_size, page_num);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, ReportListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    public void getActualReceived(String channel_type, NetCallback<ReportListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getActualReceived(channel_type);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, ReportListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    public void getLockValue(String channel_type, NetCallback<ReportListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getLockValue(channel_type);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, ReportListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * Parses into SpatialAnalysisListResult rather than ReportListResult, so the callback must be
     * typed for that result.
     */
    public void getSpatialAnalysisList(NetCallback<SpatialAnalysisListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getSpatialAnalysisList();
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, SpatialAnalysisListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * Builds a JSON body from the customer id and a map that is read as product id to isUpdate
     * value. Any JSONException thrown by the org.json puts is passed to the caller, and a null map
     * fails at keySet().
     */
    public void getSpatialAnalysis(String custId, HashMap<String, String> prodIds, NetCallback<ReportListResult, String> callback) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("custId", custId);

        JSONObject jsonObjectItem;
        JSONArray jsonArray = new JSONArray();
        // HashMap iteration order is unspecified, so the order of the products array can differ
        // between calls with the same map. An empty map yields an empty products array.
        Set<String> set = prodIds.keySet();
        for(String temp : set){
            // Each key gets a fresh object, so every array entry holds its own prodId/isUpdate
            // pair. For example, custId "C1" and the map {"P7" -> "1"} produce
            // {"custId":"C1","products":[{"prodId":"P7","isUpdate":"1"}]}.
            jsonObjectItem = new JSONObject();
            jsonObjectItem.put("prodId", temp);
            jsonObjectItem.put("isUpdate", prodIds.get(temp));
            jsonArray.put(jsonObjectItem);
        }

        jsonObject.put("products", jsonArray);

        // The JSON is serialised once, here, and sent as the body. Unlike getSpatialAnalysisList,
        // the reply is parsed into ReportListResult.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Call<ResponseBody> call = mAPIService.getSpatialAnalysis(body);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, ReportListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * custId is passed as a plain request argument, and the reply parses into
     * SpatialAnalysisContactListResult.
     */
    public void getProductContactNum(String custId, NetCallback<SpatialAnalysisContactListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getProductContactNum(custId);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, SpatialAnalysisContactListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * getBIMArrears and getBIMInvoiceArrears take no filter arguments, only the callback.
     */
    public void getBIMArrears(NetCallback<ReportListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getBIMArrears();
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, ReportListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    public void getBIMInvoiceArrears(NetCallback<ReportListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getBIMInvoiceArrears();
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, ReportListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * The manager rank and lock methods take only a period string and no channel_type, unlike the
     * channel-scoped ranks above.
     */
    public void getManagerRankYear(String year, NetCallback<ReportListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getManagerRankYear(year);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, ReportListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    public void getManagerRankMonth(String month, NetCallback<ReportListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getManagerRankMonth(month);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, ReportListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    public void getManagerRankDay(String date, NetCallback<ReportListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getManagerRankDay(date);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, ReportListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    public void getManagerLockYear(String year, NetCallback<ReportListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getManagerLockYear(year);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, ReportListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    public void getManagerLockMonth(String month, NetCallback<ReportListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getManagerLockMonth(month);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, ReportListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    public void getManagerLockDay(String date, NetCallback<ReportListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getManagerLockDay(date);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, ReportListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * The two sales rank methods follow the same single-period pattern as the manager methods.
     */
    public void getSalesRankYear(String year, NetCallback<ReportListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getSalesRankYear(year);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, ReportListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    public void getSalesRankMonth(String month, NetCallback<ReportListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getSalesRankMonth(month);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, ReportListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * Takes only a year string and parses into ReportListResult, like the sales ranks.
     */
    public void getSalesDraft(String year, NetCallback<ReportListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getSalesDraft(year);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, ReportListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }
}
