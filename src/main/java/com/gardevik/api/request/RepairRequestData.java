/*
 * Builds Retrofit calls for the repair and install endpoints and submits each one through the
 * shared request pool. Every public method follows the same sequence: turn its arguments into
 * either a JSON request body or plain call arguments, get a Call from the service created in the
 * field initializer, set a GardevikNetWorkListener that pairs the caller's callback with the
 * result class to parse into, then hand this object and the call to GardevikHttpRequestPool.
 * Methods that build JSON declare JSONException, and the two map-based submitters reject a null
 * map before doing any work.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.AssetDetailResult;
import com.gardevik.api.result.InstallBaseResult;
import com.gardevik.api.result.InstallDetailResult;
import com.gardevik.api.result.InstallListResult;
import com.gardevik.api.result.InstallTypeListResult;
import com.gardevik.api.result.RepairDetailResult;
import com.gardevik.api.result.RepairHistoryDetailResult;
import com.gardevik.api.result.RepairHistoryResult;
import com.gardevik.api.result.ValueListResult;
import com.gardevik.common.Constant;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;

import java.util.HashMap;
import java.util.Iterator;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class RepairRequestData extends GardevikRequestData {

    /**
     * Created once per instance from the base URL constant; every method takes its Call from this
     * service, so all requests here share that base URL.
     */
    private APIService.RepairAPIService mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_BASE_URL, APIService.RepairAPIService.class);

    /**
     * Sends each map entry as a string field of one JSON object. Keys arrive in HashMap order,
     * which is unspecified, and an entry with a null value is dropped by JSONObject.put rather
     * than sent as JSON null. An empty map yields the body {}.
     */
    public void setRepairDetail(HashMap<String, String> requestParam,
                                NetCallback<BaseResult, String> netCallback) throws JSONException {
        // Fails before any network work; without this check a null map would throw
        // NullPointerException at keySet().
        if (requestParam == null) {
            throw new IllegalArgumentException(
                    "Parameters cannot be empty");
        }
        Iterator<String> keys = requestParam.keySet().iterator();
        JSONObject jo = new JSONObject();
        while (keys.hasNext()) {
            String key = keys.next();
            jo.put(key, requestParam.get(key));
        }
        // The object is serialized once here, and the call carries exactly this string.
        RequestBody params = RequestBody.create(
                MediaType.parse("application/json"), jo.toString());
        Call<ResponseBody> mCallAPI = mAPIService.setRepairDetail(params);
        // The listener is set before the call reaches the pool, so the response is parsed into
        // BaseResult with String as the callback's second type.
        setOnNetworkListener(new GardevikNetWorkListener(netCallback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCallAPI);
    }

    public void getAssetDetail(String asset_id,
                               NetCallback<AssetDetailResult, String> netCallback) {
        Call<ResponseBody> mCallAPI = mAPIService.getAssetDetail(asset_id);
        setOnNetworkListener(new GardevikNetWorkListener(netCallback, AssetDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCallAPI);
    }

    /**
     * Paging values are sent as JSON strings, not numbers, because the parameters are String; for
     * example "20" and "1" give {"page_size":"20","page_num":"1"}, and the key order in the output
     * is not guaranteed.
     */
    public void getRepairHistoryList(String page_size, String page_num,
                                     NetCallback<RepairHistoryResult, String> netCallback) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("page_size", page_size);
        jo.put("page_num", page_num);
        RequestBody params = RequestBody.create(MediaType.parse("application/json"), jo.toString());
        Call<ResponseBody> mCallAPI = mAPIService.getRepairHistoryList(params);
        setOnNetworkListener(new GardevikNetWorkListener(netCallback, RepairHistoryResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCallAPI);
    }

    /**
     * Only forwards rep_no; how it is placed in the request is decided by the APIService
     * declaration.
     */
    public void getRepairDetail(String rep_no,
                                NetCallback<RepairDetailResult, String> netCallback) {
        Call<ResponseBody> mCallAPI = mAPIService.getRepairDetail(rep_no);
        setOnNetworkListener(new GardevikNetWorkListener(netCallback, RepairDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCallAPI);
    }

    /**
     * Parses into RepairHistoryDetailResult, the same result type as getRepairHistoryDetail below,
     * although it goes through getInstallHistoryDetail on the service.
     */
    public void getInstallHistoryDetail(String rep_no, NetCallback<RepairHistoryDetailResult, String> netCallback) {
        Call<ResponseBody> mCallAPI = mAPIService.getInstallHistoryDetail(rep_no);
        setOnNetworkListener(new GardevikNetWorkListener(netCallback, RepairHistoryDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCallAPI);
    }

    public void getRepairHistoryDetail(String rep_no, NetCallback<RepairHistoryDetailResult, String> netCallback) {
        Call<ResponseBody> mCallAPI = mAPIService.getRepairHistoryDetail(rep_no);
        setOnNetworkListener(new GardevikNetWorkListener(netCallback, RepairHistoryDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCallAPI);
    }

    /**
     * Both filter values go straight to the service with no null or empty check.
     */
    public void getRepairType(String rep_type, String rep_dev_type, NetCallback<ValueListResult, String> netCallback) {
        Call<ResponseBody> mCallAPI = mAPIService.getRepairType(rep_type, rep_dev_type);
        setOnNetworkListener(new GardevikNetWorkListener(netCallback, ValueListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCallAPI);
    }

    public void getRepairLocation(NetCallback<ValueListResult, String> netCallback) {
        Call<ResponseBody> mCallAPI = mAPIService.getRepairLocation();
        setOnNetworkListener(new GardevikNetWorkListener(netCallback, ValueListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCallAPI);
    }

    /**
     * Unlike getRepairHistoryList, paging values go to the service as separate arguments rather
     * than inside a JSON body.
     */
    public void getInstallList(String pageSize, String pageNum, NetCallback<InstallListResult, String> netCallback) {
        Call<ResponseBody> mCallAPI = mAPIService.getInstallList(pageSize, pageNum);
        setOnNetworkListener(new GardevikNetWorkListener(netCallback, InstallListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCallAPI);
    }

    public void getInstallType(String installType, NetCallback<InstallTypeListResult, String> netCallback) {
        Call<ResponseBody> mCallAPI = mAPIService.getInstallType(installType);
        setOnNetworkListener(new GardevikNetWorkListener(netCallback, InstallTypeListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCallAPI);
    }

    /**
     * Uses the same map-to-JSON conversion and null-map rule as setRepairDetail, but posts through
     * setInstallForm and parses the response as InstallBaseResult.
     */
    public void setInstallForm(HashMap<String, String> requestParam,
                               NetCallback<InstallBaseResult, String> netCallback) throws JSONException {
        if (requestParam == null) {
            throw new IllegalArgumentException(
                    "Parameters cannot be empty");
        }
        Iterator<String> keys = requestParam.keySet().iterator();
        JSONObject jo = new JSONObject();
        while (keys.hasNext()) {
            String key = keys.next();
            jo.put(key, requestParam.get(key));
        }
        RequestBody params = RequestBody.create(
                MediaType.parse("application/json"), jo.toString());
        Call<ResponseBody> mCallAPI = mAPIService.setInstallForm(params);
        setOnNetworkListener(new GardevikNetWorkListener(netCallback, InstallBaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCallAPI);
    }

    public void getInstallDetail(String rep_no,
                                 NetCallback<InstallDetailResult, String> netCallback) {
        Call<ResponseBody> mCallAPI = mAPIService.getInstallDetail(rep_no);
        setOnNetworkListener(new GardevikNetWorkListener(netCallback, InstallDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCallAPI);
    }

    /**
     * Builds a four-field JSON object; a null argument removes that field from the body instead of
     * sending null.
     */
    public void updateInstallStatus(String rep_no, String status, String comments,
                                    String satisfaction, NetCallback<InstallBaseResult, String> netCallback) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("rep_no", rep_no);
        jo.put("status", status);
        jo.put("comments", comments);
        jo.put("satisfaction", satisfaction);
        RequestBody params = RequestBody.create(MediaType.parse("application/json"), jo.toString());
        Call<ResponseBody> mCallAPI = mAPIService.updateInstallStatus(params);
        setOnNetworkListener(new GardevikNetWorkListener(netCallback, InstallBaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCallAPI);
    }

    /**
     * Uses the same body layout as updateInstallStatus but is sent through updateRepairStatus; the
     * response is still parsed as InstallBaseResult.
     */
    public void updateRepairStatus(String rep_no, String status, String comments,
                                   String satisfaction, NetCallback<InstallBaseResult, String> netCallback) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("rep_no", rep_no);
        jo.put("status", status);
        jo.put("comments", comments);
        jo.put("satisfaction", satisfaction);
        RequestBody params = RequestBody.create(MediaType.parse("application/json"), jo.toString());
        Call<ResponseBody> mCallAPI = mAPIService.updateRepairStatus(params);
        setOnNetworkListener(new GardevikNetWorkListener(netCallback, InstallBaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCallAPI);
    }

    /**
     * Returns InstallListResult, the same type as getInstallList, and passes paging as plain
     * arguments.
     */
    public void getHistoryList(String pageSize, String pageNum, NetCallback<InstallListResult, String> netCallback) {
        Call<ResponseBody> mCallAPI = mAPIService.getHistoryList(pageSize, pageNum);
        setOnNetworkListener(new GardevikNetWorkListener(netCallback, InstallListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCallAPI);
    }
}
