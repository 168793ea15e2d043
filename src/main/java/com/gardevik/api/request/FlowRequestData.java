/*
 * Wraps the mobile workflow endpoints on the GWT base URL: task list, task detail, approval
 * action, attachment lookup, HR user list, status update and department search. Each method turns
 * its inputs into one JSON string, using org.json for fixed fields, Gson for caller maps, or the
 * caller's string as is. It signs the endpoint URL plus that string with the app key and secret
 * strings and sends the same string as the body. A listener for the method's result type is set on
 * this object before the call enters the shared request pool.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.AttachmentDetailResult;
import com.gardevik.api.result.FlowDetailListResult;
import com.gardevik.api.result.FlowDetailResult;
import com.gardevik.api.result.FlowListResult;
import com.gardevik.api.result.FlowWindowListResult;
import com.gardevik.api.result.PlatformDeptListResult;
import com.gardevik.common.Constant;
import com.gardevik.common.MD5Util;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class FlowRequestData extends GardevikRequestData {

    private APIService.FlowAPIService mAPIService;

    public FlowRequestData() {
        mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_GWT_BASE_URL, APIService.FlowAPIService.class);
    }

    public void getFlowList(int type, NetCallback<FlowListResult, String> callback) throws JSONException {

        JSONObject data = new JSONObject();

        // type is an int and goes in as a JSON number, e.g. {"type":1,"req_source":"gqt"}.
        data.put("type", type);

        data.put("req_source", "gqt");

        String jsonStr = data.toString();

        String childUrl = Constant.GARDEVIK_GWT_BASE_URL + "mobileflow/wf" + "/tasks";

        // The URL, "?appKey=" and the key, "&", the JSON, and "&" plus the secret string are
        // joined. The body below reuses jsonStr verbatim, so the signed text and the sent text are
        // one string.
        String requestServiceSign = childUrl + "?appKey=" + "YOUR_APP_KEY" + "&" + jsonStr + "&YOUR_API_SECRET";

        requestServiceSign = MD5Util.encrypt(requestServiceSign).toUpperCase();

        RequestBody requestBody = RequestBody.create(jsonStr, MediaType.parse("application/json"));

        Call<ResponseBody> call = mAPIService.getFlowList(requestBody, "YOUR_APP_KEY", requestServiceSign);
        setOnNetworkListener(new GardevikNetWorkListener(callback, FlowListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    public void getFlowDetail(HashMap<String, Object> params, NetCallback<FlowDetailResult, String> callback) throws JSONException {

        // Gson serializes the whole map and by default leaves out null values. Key order follows
        // the HashMap, which does not matter because the signed string is the one that is sent.
        Gson gson = new Gson();

        String jsonStr = gson.toJson(params);

        String childUrl = Constant.GARDEVIK_GWT_BASE_URL + "mobileflow/wf" + "/task/detail";

        String requestServiceSign = childUrl + "?appKey=" + "YOUR_APP_KEY" + "&" + jsonStr + "&YOUR_API_SECRET";

        requestServiceSign = MD5Util.encrypt(requestServiceSign).toUpperCase();

        RequestBody requestBody = RequestBody.create(jsonStr, MediaType.parse("application/json"));

        Call<ResponseBody> call = mAPIService.getFlowDetail(requestBody, "YOUR_APP_KEY", requestServiceSign);
        setOnNetworkListener(new GardevikNetWorkListener(callback, FlowDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * params is used as the body text without parsing, under an application/json type, and is
     * signed exactly as passed.
     */
    public void action(String params, NetCallback<FlowDetailListResult, String> callback) {

        String childUrl = Constant.GARDEVIK_GWT_BASE_URL + "mobileflow/wf" + "/task/executeApproveAction";

        String requestServiceSign = childUrl + "?appKey=" + "YOUR_APP_KEY" + "&" + params + "&YOUR_API_SECRET";

        requestServiceSign = MD5Util.encrypt(requestServiceSign).toUpperCase();

        RequestBody requestBody = RequestBody.create(params, MediaType.parse("application/json"));

        Call<ResponseBody> call = mAPIService.action(requestBody, "YOUR_APP_KEY", requestServiceSign);
        setOnNetworkListener(new GardevikNetWorkListener(callback, FlowDetailListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    public void queryAttachment(String objectId, String IOName, NetCallback<AttachmentDetailResult, String> callback) throws JSONException {

        JSONObject json = new JSONObject();
        json.put("objectId", objectId);
        json.put("IOName", IOName);
        // This lookup tags the request with req_source "cpq", unlike the "gqt" used by the task
        // list and HR user list.
        json.put("req_source", "cpq");
        String jsonStr = json.toString();

        String childUrl = Constant.GARDEVIK_GWT_BASE_URL + "mobileflow/wf" + "/task/crm/queryAttachment";

        String requestServiceSign = childUrl + "?appKey=" + "YOUR_APP_KEY" + "&" + jsonStr + "&YOUR_API_SECRET";

        requestServiceSign = MD5Util.encrypt(requestServiceSign).toUpperCase();

        RequestBody requestBody = RequestBody.create(jsonStr, MediaType.parse("application/json"));

        Call<ResponseBody> call = mAPIService.queryAttachment(requestBody, "YOUR_APP_KEY", requestServiceSign);
        setOnNetworkListener(new GardevikNetWorkListener(callback, AttachmentDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    public void getHRUserList(HashMap<String, String> params, NetCallback<FlowWindowListResult, String> callback) {

        Gson gson = new Gson();

        // Writes req_source into the caller's map before serializing. The map keeps that entry
        // after the call, and any value the caller stored under that key is replaced.
        params.put("req_source", "gqt");

        String jsonStr = gson.toJson(params);


        String childUrl = Constant.GARDEVIK_GWT_BASE_URL + "mobileflow/wf" + "/task/hr/zpzy";

        String requestServiceSign = childUrl + "?appKey=" + "YOUR_APP_KEY" + "&" + jsonStr + "&YOUR_API_SECRET";

        requestServiceSign = MD5Util.encrypt(requestServiceSign).toUpperCase();

        RequestBody requestBody = RequestBody.create(jsonStr, MediaType.parse("application/json"));

        Call<ResponseBody> call = mAPIService.getHRUserList(requestBody, "YOUR_APP_KEY", requestServiceSign);
        setOnNetworkListener(new GardevikNetWorkListener(callback, FlowWindowListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    public void updateStatus(HashMap<String, Object> params, NetCallback<BaseResult, String> callback) {

        Gson gson = new Gson();

        String jsonStr = gson.toJson(params);


        // This path and queryDept's sit directly under "mobileflow", without the "/wf" segment the
        // other endpoints use.
        String childUrl = Constant.GARDEVIK_GWT_BASE_URL + "mobileflow" + "/task/updateStatus";

        String requestServiceSign = childUrl + "?appKey=" + "YOUR_APP_KEY" + "&" + jsonStr + "&YOUR_API_SECRET";

        requestServiceSign = MD5Util.encrypt(requestServiceSign).toUpperCase();

        RequestBody requestBody = RequestBody.create(jsonStr, MediaType.parse("application/json"));

        Call<ResponseBody> call = mAPIService.updateStatus(requestBody, "YOUR_APP_KEY", requestServiceSign);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * Paging arrives as ints and is sent as JSON numbers under page_num and page_size, with the
     * term under search_value.
     */
    public void queryDept(String search, int page, int page_size, NetCallback<PlatformDeptListResult, String> callback) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("search_value", search);
        object.put("page_num", page);
        object.put("page_size", page_size);

        String jsonStr = object.toString();
        String childUrl = Constant.GARDEVIK_GWT_BASE_URL + "mobileflow" + "/oa/dept/queryDeptByName";

        String requestServiceSign = childUrl + "?appKey=" + "YOUR_APP_KEY" + "&" + jsonStr + "&YOUR_API_SECRET";

        requestServiceSign = MD5Util.encrypt(requestServiceSign).toUpperCase();

        RequestBody requestBody = RequestBody.create(jsonStr, MediaType.parse("application/json"));

        Call<ResponseBody> call = mAPIService.queryDept(requestBody, "YOUR_APP_KEY", requestServiceSign);
        setOnNetworkListener(new GardevikNetWorkListener(callback, PlatformDeptListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

}
