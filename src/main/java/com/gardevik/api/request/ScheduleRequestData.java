/*
 * Builds and sends signed JSON POST requests for workflow to-do lists, approval actions and travel
 * reimbursement steps. Each public method follows the same path. It assembles a JSON body from a
 * JSONObject, a Gson-serialized map or a caller string. It then upper-cases an MD5Util digest over
 * the endpoint URL, the app key, that body and the second key constant, and wraps the same body as
 * application/json. Finally it gets a Retrofit Call from mAPIService, sets a
 * GardevikNetWorkListener on this object, and hands this object and the call to the
 * GardevikHttpRequestPool singleton. Results arrive only through the NetCallback; no method
 * returns a value.
 */
package com.gardevik.api.request;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.DeptCallBackResult;
import com.gardevik.api.result.HuazhuListResult;
import com.gardevik.api.result.ScheduleApprovalListResult;
import com.gardevik.api.result.ScheduleBaseResult;
import com.gardevik.api.result.ScheduleDetailListResult;
import com.gardevik.api.result.ScheduleDetailResult;
import com.gardevik.api.result.ScheduleInfoResult;
import com.gardevik.api.result.ScheduleListResult;
import com.gardevik.api.result.ScheduleNextNodeListResult;
import com.gardevik.api.result.ScheduleStandardListResult;
import com.gardevik.api.result.WindowListResult;
import com.gardevik.common.Constant;
import com.gardevik.common.FileUtils;
import com.gardevik.common.ImageUtils;
import com.gardevik.common.MD5Util;
import com.gardevik.common.net.base.NetCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * The one piece of per-call state is the network listener held through the setter inherited from
 * GardevikRequestData. Each method sets it right before passing this instance to the pool, so the
 * pool always receives the object already carrying the listener built for that call's callback.
 */
public class ScheduleRequestData extends GardevikRequestData {
    /**
     * Passed as the appKey argument of every service call and also written after "?appKey=" in
     * every signature text, so the key sent and the key signed come from this one constant.
     */
    private static final String GQT_API_KEY = "YOUR_APP_KEY";
    /**
     * Never sent as a field of its own: it appears only as the last segment of each signature
     * text, after the body. The digest depends on it, while the request carries only the digest.
     */
    private static final String GQT_API_KEY_CODE = "YOUR_APP_SECRET";

    /**
     * Created once per instance through the GardevikNet singleton against GARDEVIK_GWT_BASE_URL.
     * Its methods only build Call objects; executing them is left to GardevikHttpRequestPool.
     */
    private APIService.ScheduleAPIService mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_GWT_BASE_URL, APIService.ScheduleAPIService.class);

    /**
     * 获取待办事宜列表
     *
     * @param apply_status 申请类型
     * @param lsh 流水号
     * @param flow_id 流程ID
     * @param page_size 分页信息
     * @param page_num 分页页数
     * @param callback NetCallback
     */
    public void getScheduleList(String apply_status, String lsh, String flow_id, String page_size, String page_num
            , NetCallback<ScheduleListResult, String> callback) throws JSONException {
        // JSONObject.put removes the key when the value is null. So a null apply_status, lsh or
        // flow_id is left out of both the body and the signed text instead of being sent as null.
        JSONObject childObject = new JSONObject();
        childObject.put("apply_status", apply_status);
        childObject.put("lsh", lsh);
        childObject.put("flow_id", flow_id);
        childObject.put("page_size", page_size);
        // The page number goes under the key page, not page_num. Every paged method in this class
        // uses the same mapping, so server-side paging is keyed by page everywhere.
        childObject.put("page", page_num);
        // This one string feeds both the digest and the request body, so the digest covers exactly
        // the text that is sent. Serializing the object a second time for the body could produce
        // different text from what was signed.
        String json = childObject.toString();
        // urlStr is used only as an input to the signature; the request itself goes to whatever
        // path the mAPIService method declares. The endpoint named here and the service method
        // called below have to be kept in step by hand.
        String urlStr = Constant.GARDEVIK_GWT_BASE_URL + "mobileflow/flow/postWorkFlow/TodoTO_DO_LIST";
        String signature = urlStr + "?appKey=" + GQT_API_KEY + "&" + json + "&" + GQT_API_KEY_CODE;
        // The digest returned by MD5Util.encrypt is upper-cased before it is sent, so any letters
        // in it go out in upper case. Skipping this step would yield a different header value for
        // the same input.
        signature = MD5Util.encrypt(signature).toUpperCase();
        // RequestBody.create(String, MediaType) encodes the text as UTF-8 because the media type
        // names no charset. The bytes posted are therefore the UTF-8 form of the very string that
        // was signed.
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        // The Call is only created here, not executed; nothing goes over the network until the
        // pool runs it.
        Call<ResponseBody> mCall = mAPIService.getScheduleList(body, GQT_API_KEY, signature);
        // The listener is given ScheduleListResult and String, matching the two type parameters of
        // the callback. Setting it before the request is queued ensures the pool gets an object
        // whose listener belongs to this call.
        this.setOnNetworkListener(new GardevikNetWorkListener<>(callback, ScheduleListResult.class, String.class));
        // The pool receives this object along with the call, which gives it access to the listener
        // set just above.
        GardevikHttpRequestPool.getInstance().request(this, mCall);
    }

    /**
     * 获取已办事宜列表
     *
     * @param page_size 分页信息
     * @param page_num 分页页数
     * @param callback NetCallback
     */
    public void getFinishList(String page_size, String page_num
            , NetCallback<ScheduleListResult, String> callback) throws JSONException {
        // Only paging fields are sent; unlike getScheduleList there are no filter fields, so
        // different results can come only from page_size and page.
        JSONObject childObject = new JSONObject();
        childObject.put("page_size", page_size);
        childObject.put("page", page_num);
        String json = childObject.toString();
        // Because the endpoint path is part of the signed text, the same page values produce a
        // different digest here than they would for the to-do endpoint.
        String urlStr = Constant.GARDEVIK_GWT_BASE_URL + "mobileflow/flow/postWorkFlow/FinishTO_DO_LIST";
        String signature = urlStr + "?appKey=" + GQT_API_KEY + "&" + json + "&" + GQT_API_KEY_CODE;
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Call<ResponseBody> mCall = mAPIService.getFinishList(body, GQT_API_KEY, signature);
        this.setOnNetworkListener(new GardevikNetWorkListener<>(callback, ScheduleListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCall);
    }

    /**
     * 获取行程进行中列表
     *
     * @param page_size 分页信息
     * @param page_num 分页页数
     * @param callback NetCallback
     */
    public void getDoingList(String page_size, String page_num
            , NetCallback<ScheduleListResult, String> callback) throws JSONException {
        // Same body shape as getFinishList. Only the path segment in urlStr and the mAPIService
        // method differ, and both must change together if the endpoint is retargeted.
        JSONObject childObject = new JSONObject();
        childObject.put("page_size", page_size);
        childObject.put("page", page_num);
        String json = childObject.toString();
        String urlStr = Constant.GARDEVIK_GWT_BASE_URL + "mobileflow/flow/postWorkFlow/OriginalMY_FLOW_LIST";
        String signature = urlStr + "?appKey=" + GQT_API_KEY + "&" + json + "&" + GQT_API_KEY_CODE;
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Call<ResponseBody> mCall = mAPIService.getDoingList(body, GQT_API_KEY, signature);
        this.setOnNetworkListener(new GardevikNetWorkListener<>(callback, ScheduleListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCall);
    }

    /**
     * 获取公文待办
     *
     * @param page_size 分页信息
     * @param page_num 分页页数
     * @param callback NetCallback
     */
    public void getNoticeList(String page_size, String page_num
            , NetCallback<ScheduleListResult, String> callback) throws JSONException {
        JSONObject childObject = new JSONObject();
        childObject.put("page_size", page_size);
        childObject.put("page", page_num);
        String json = childObject.toString();
        // Each page gets its own digest: asking for page "2" instead of page "1" changes the JSON
        // text and therefore the signature.
        String urlStr = Constant.GARDEVIK_GWT_BASE_URL + "mobileflow/flow/postWorkFlow/NoticeTO_DO_LIST";
        String signature = urlStr + "?appKey=" + GQT_API_KEY + "&" + json + "&" + GQT_API_KEY_CODE;
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Call<ResponseBody> mCall = mAPIService.getNoticeList(body, GQT_API_KEY, signature);
        this.setOnNetworkListener(new GardevikNetWorkListener<>(callback, ScheduleListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCall);
    }

    /**
     * 获取出差申请列表
     *
     * @param page_size 分页信息
     * @param page_num 分页页数
     * @param callback NetCallback
     */
    public void getTravelChangeList(String page_size, String page_num
            , NetCallback<ScheduleListResult, String> callback) throws JSONException {
        JSONObject childObject = new JSONObject();
        childObject.put("page_size", page_size);
        childObject.put("page", page_num);
        String json = childObject.toString();
        // The travel application list is signed against TRAVEL_APPLICATION_LIST, and the parsed
        // result type is the same ScheduleListResult used by the to-do lists.
        String urlStr = Constant.GARDEVIK_GWT_BASE_URL + "mobileflow/flow/postWorkFlow/TRAVEL_APPLICATION_LIST";
        String signature = urlStr + "?appKey=" + GQT_API_KEY + "&" + json + "&" + GQT_API_KEY_CODE;
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Call<ResponseBody> mCall = mAPIService.getTravelChangeList(body, GQT_API_KEY, signature);
        this.setOnNetworkListener(new GardevikNetWorkListener<>(callback, ScheduleListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCall);
    }

    /**
     * 获取出差列表
     *
     * @param lsh 流水号
     * @param page_size 分页信息
     * @param page_num 分页页数
     * @param callback NetCallback
     */
    public void getTravelList(String lsh, String page_size, String page_num
            , NetCallback<ScheduleListResult, String> callback) throws JSONException {
        JSONObject childObject = new JSONObject();
        // A null lsh drops the key, so the same method serves both filtered and unfiltered travel
        // list requests.
        childObject.put("lsh", lsh);
        childObject.put("page_size", page_size);
        childObject.put("page", page_num);
        String json = childObject.toString();
        String urlStr = Constant.GARDEVIK_GWT_BASE_URL + "mobileflow/flow/postWorkFlow/TRAVEL_LIST";
        String signature = urlStr + "?appKey=" + GQT_API_KEY + "&" + json + "&" + GQT_API_KEY_CODE;
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Call<ResponseBody> mCall = mAPIService.getTravelList(body, GQT_API_KEY, signature);
        this.setOnNetworkListener(new GardevikNetWorkListener<>(callback, ScheduleListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCall);
    }

    /**
     * 获取任务详情
     *
     * @param hashMap 获取数据的对应参数
     * @param callback NetCallback
     */
    public void getScheduleDetail(HashMap<String, Object> hashMap
            , NetCallback<ScheduleDetailResult, String> callback) {
        // The caller's map is serialized as it stands, so its keys and value types fully define
        // the body; nothing here checks for required fields. Because Gson is used instead of
        // JSONObject, no JSONException is declared.
        Gson gson = new Gson();
        // Gson writes a HashMap in the map's iteration order, and that exact text is what gets
        // signed and posted.
        String json = gson.toJson(hashMap);
        String urlStr = Constant.GARDEVIK_GWT_BASE_URL + "mobileflow/flow/postWorkFlow/OPEN";
        String signature = urlStr + "?appKey=" + GQT_API_KEY + "&" + json + "&" + GQT_API_KEY_CODE;
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Call<ResponseBody> mCall = mAPIService.getScheduleDetail(body, GQT_API_KEY, signature);
        this.setOnNetworkListener(new GardevikNetWorkListener<>(callback, ScheduleDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCall);
    }

    /**
     * 获取审批记录列表
     *
     * @param work_id 任务id
     * @param callback NetCallback
     */
    public void getScheduleApprovalRecordList(String work_id
            , NetCallback<ScheduleApprovalListResult, String> callback) throws JSONException {
        JSONObject childObject = new JSONObject();
        // work_id is the only field; a null value yields the body {} and still produces a signed
        // request.
        childObject.put("work_id", work_id);
        String json = childObject.toString();
        String urlStr = Constant.GARDEVIK_GWT_BASE_URL + "mobileflow/flow/postWorkFlow/FLOW_LOG";
        String signature = urlStr + "?appKey=" + GQT_API_KEY + "&" + json + "&" + GQT_API_KEY_CODE;
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Call<ResponseBody> mCall = mAPIService.getScheduleApprovalRecordList(body, GQT_API_KEY, signature);
        // ScheduleRequestData.this refers to the same object as this here, so the listener lands
        // on the instance handed to the pool on the next line.
        ScheduleRequestData.this.setOnNetworkListener(new GardevikNetWorkListener<>(callback, ScheduleApprovalListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCall);
    }

    /**
     * 获取页面详情中部列表
     *
     * @param data_id 申请数据ID
     * @param sub_id 表格序号
     * @param flow_id 流程ID
     * @param page_size 分页信息
     * @param page_num 分页页数
     * @param callback NetCallback
     */
    public void getScheduleDetailList(String data_id, String sub_id, String flow_id, String page_size, String page_num
            , NetCallback<ScheduleDetailListResult, String> callback) throws JSONException {
        JSONObject childObject = new JSONObject();
        childObject.put("data_id", data_id);
        // sub_id sits next to data_id and flow_id; a null value for any of them drops that key,
        // and the signed text changes to match.
        childObject.put("sub_id", sub_id);
        childObject.put("flow_id", flow_id);
        childObject.put("page_size", page_size);
        childObject.put("page", page_num);
        String json = childObject.toString();
        String urlStr = Constant.GARDEVIK_GWT_BASE_URL + "mobileflow/flow/postWorkFlow/FORM_SUB_LIST";
        String signature = urlStr + "?appKey=" + GQT_API_KEY + "&" + json + "&" + GQT_API_KEY_CODE;
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Call<ResponseBody> mCall = mAPIService.getScheduleDetailList(body, GQT_API_KEY, signature);
        // Results are parsed as ScheduleDetailListResult, not ScheduleDetailResult, so the
        // callback type has to match this list form.
        ScheduleRequestData.this.setOnNetworkListener(new GardevikNetWorkListener<>(callback, ScheduleDetailListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCall);
    }

    /**
     * 获取弹出窗口列表
     *
     * @param type 窗口类型
     * @param hashMap 获取数据的对应参数
     * @param callback NetCallback
     */
    public void getWindowList(String type, HashMap<String, String> hashMap
            , NetCallback<WindowListResult, String> callback) {
        Gson gson = new Gson();
        // The body nests the caller's map under data beside type. For type "dept" and a map
        // holding k to v, the JSON has two top-level keys: type, and data holding k:v.
        HashMap<String, Object> hs = new HashMap<>();
        hs.put("type", type);
        hs.put("data", hashMap);
        // Both the outer map and the nested map are HashMaps, so their key order follows iteration
        // order; the digest is taken over whatever order Gson writes.
        String json = gson.toJson(hs);

        String urlStr = Constant.GARDEVIK_GWT_BASE_URL + "mobileflow/flow/postWorkFlow/WINDOW";
        String signature = urlStr + "?appKey=" + GQT_API_KEY + "&" + json + "&" + GQT_API_KEY_CODE;
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Call<ResponseBody> mCall = mAPIService.getWindowList(body, GQT_API_KEY, signature);
        this.setOnNetworkListener(new GardevikNetWorkListener<>(callback, WindowListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCall);
    }

    /**
     * 提交任务详情
     * @param json json
     * @param callback NetCallback
     */
    public void setScheduleDetail(String json
            , NetCallback<ScheduleNextNodeListResult, String> callback) {
        // The caller supplies the final JSON text, which is neither parsed nor checked. Malformed
        // JSON is signed and posted unchanged, and even extra whitespace changes the digest,
        // because the signed text is the string exactly as given.
        String urlStr = Constant.GARDEVIK_GWT_BASE_URL + "mobileflow/flow/postWorkFlow/SUBMIT";
        String signature = urlStr + "?appKey=" + GQT_API_KEY + "&" + json + "&" + GQT_API_KEY_CODE;
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        // Submission results are parsed as ScheduleNextNodeListResult, the same type used by the
        // cancel, back, reject, agree, save, close, read and permission-check calls.
        Call<ResponseBody> mCall = mAPIService.setScheduleDetail(body, GQT_API_KEY, signature);
        this.setOnNetworkListener(new GardevikNetWorkListener<>(callback, ScheduleNextNodeListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCall);
    }

    /**
     * 撤销任务
     *
     * @param work_id 任务id
     * @param callback NetCallback
     */
    public void setScheduleCancel(String work_id
            , NetCallback<ScheduleNextNodeListResult, String> callback) throws JSONException {
        JSONObject childObject = new JSONObject();
        // Cancelling needs only work_id, so the body is a single-entry object, or {} if work_id is
        // null.
        childObject.put("work_id", work_id);
        String json = childObject.toString();
        String urlStr = Constant.GARDEVIK_GWT_BASE_URL + "mobileflow/flow/postWorkFlow/CANCEL";
        String signature = urlStr + "?appKey=" + GQT_API_KEY + "&" + json + "&" + GQT_API_KEY_CODE;
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Call<ResponseBody> mCall = mAPIService.setScheduleCancel(body, GQT_API_KEY, signature);
        this.setOnNetworkListener(new GardevikNetWorkListener<>(callback, ScheduleNextNodeListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCall);
    }

    /**
     * 回退
     *
     * @param work_id 任务id
     * @param nextnode_id 下个节点的ID
     * @param callback NetCallback
     */
    public void setScheduleBack(String work_id, String nextnode_id
            , NetCallback<ScheduleNextNodeListResult, String> callback) throws JSONException {
        JSONObject childObject = new JSONObject();
        childObject.put("work_id", work_id);
        // nextnode_id is sent alongside work_id; if it is null the key is removed and only work_id
        // is signed and sent.
        childObject.put("nextnode_id", nextnode_id);
        String json = childObject.toString();
        String urlStr = Constant.GARDEVIK_GWT_BASE_URL + "mobileflow/flow/postWorkFlow/GETBACK";
        String signature = urlStr + "?appKey=" + GQT_API_KEY + "&" + json + "&" + GQT_API_KEY_CODE;
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Call<ResponseBody> mCall = mAPIService.setScheduleBack(body, GQT_API_KEY, signature);
        this.setOnNetworkListener(new GardevikNetWorkListener<>(callback, ScheduleNextNodeListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCall);
    }

    /**
     * 驳回
     *
     * @param work_id 任务id
     * @param comment 批注
     * @param nextnode_id 下个节点的ID
     * @param callback NetCallback
     */
    public void setScheduleReject(String work_id, String comment, String nextnode_id
            , NetCallback<ScheduleNextNodeListResult, String> callback) throws JSONException {
        JSONObject childObject = new JSONObject();
        childObject.put("work_id", work_id);
        // comment is sent as given; JSONObject escapes quotes and line breaks in it, and the
        // escaped form is what the digest covers.
        childObject.put("comment", comment);
        childObject.put("nextnode_id", nextnode_id);
        String json = childObject.toString();
        String urlStr = Constant.GARDEVIK_GWT_BASE_URL + "mobileflow/flow/postWorkFlow/REJECT";
        String signature = urlStr + "?appKey=" + GQT_API_KEY + "&" + json + "&" + GQT_API_KEY_CODE;
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Call<ResponseBody> mCall = mAPIService.setScheduleReject(body, GQT_API_KEY, signature);
        this.setOnNetworkListener(new GardevikNetWorkListener<>(callback, ScheduleNextNodeListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCall);
    }

    /**
     * 同意
     *
     * @param work_id 任务id
     * @param flow_id 流程ID
     * @param comment 批注
     * @param nextnode_id 下个节点的ID
     * @param callback NetCallback
     */
    public void setScheduleAgree(String work_id, String flow_id, String comment, String nextnode_id
            , NetCallback<ScheduleNextNodeListResult, String> callback) {
        // Unlike setScheduleReject, this body is built with Gson from a HashMap, so no
        // JSONException is declared. The four entries are written in HashMap iteration order, and
        // that order is what gets signed.
        Gson gson = new Gson();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("flow_id", flow_id);
        hashMap.put("work_id", work_id);
        hashMap.put("comment", comment);
        hashMap.put("nextnode_id", nextnode_id);
        String json = gson.toJson(hashMap);

        String urlStr = Constant.GARDEVIK_GWT_BASE_URL + "mobileflow/flow/postWorkFlow/AGREE";
        String signature = urlStr + "?appKey=" + GQT_API_KEY + "&" + json + "&" + GQT_API_KEY_CODE;
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Call<ResponseBody> mCall = mAPIService.setScheduleAgree(body, GQT_API_KEY, signature);
        this.setOnNetworkListener(new GardevikNetWorkListener<>(callback, ScheduleNextNodeListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCall);
    }


    /**
     * 保存
     *
     * @param json json
     * @param callback NetCallback
     */
    public void setScheduleSave(String json
            , NetCallback<ScheduleNextNodeListResult, String> callback) {
        // Same contract as setScheduleDetail: the caller's JSON is signed and posted verbatim. The
        // path segment Save is mixed case, and since the signature is plain text, its case counts.
        String urlStr = Constant.GARDEVIK_GWT_BASE_URL + "mobileflow/flow/postWorkFlow/Save";
        String signature = urlStr + "?appKey=" + GQT_API_KEY + "&" + json + "&" + GQT_API_KEY_CODE;
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Call<ResponseBody> mCall = mAPIService.setScheduleSave(body, GQT_API_KEY, signature);
        this.setOnNetworkListener(new GardevikNetWorkListener<>(callback, ScheduleNextNodeListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCall);
    }

    /**
     * 关闭
     *
     * @param work_id 任务id
     * @param callback NetCallback
     */
    public void setScheduleClose(String work_id
            , NetCallback<ScheduleNextNodeListResult, String> callback) throws JSONException {
        JSONObject childObject = new JSONObject();
        // Closing carries only work_id, like setScheduleCancel and setScheduleRead, and differs
        // from them only in endpoint and service method.
        childObject.put("work_id", work_id);
        String json = childObject.toString();
        String urlStr = Constant.GARDEVIK_GWT_BASE_URL + "mobileflow/flow/postWorkFlow/CLOSE";
        String signature = urlStr + "?appKey=" + GQT_API_KEY + "&" + json + "&" + GQT_API_KEY_CODE;
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Call<ResponseBody> mCall = mAPIService.setScheduleClose(body, GQT_API_KEY, signature);
        this.setOnNetworkListener(new GardevikNetWorkListener<>(callback, ScheduleNextNodeListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCall);
    }

    /**
     * 获取申请草稿列表
     *
     * @param lsh 流水号
     * @param flow_id 流程ID
     * @param page_size 分页信息
     * @param page_num 分页页数
     * @param callback NetCallback
     */
    public void getScheduleDrafts(String lsh, String flow_id, String page_size, String page_num
            , NetCallback<ScheduleListResult, String> callback) throws JSONException {
        JSONObject childObject = new JSONObject();
        childObject.put("lsh", lsh);
        childObject.put("flow_id", flow_id);
        childObject.put("page_size", page_size);
        childObject.put("page", page_num);
        String json = childObject.toString();
        // Drafts are signed against ManuscriptMY_FLOW_LIST and take the same optional lsh and
        // flow_id filters as getScheduleList, minus apply_status.
        String urlStr = Constant.GARDEVIK_GWT_BASE_URL + "mobileflow/flow/postWorkFlow/ManuscriptMY_FLOW_LIST";
        String signature = urlStr + "?appKey=" + GQT_API_KEY + "&" + json + "&" + GQT_API_KEY_CODE;
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Call<ResponseBody> mCall = mAPIService.getScheduleDrafts(body, GQT_API_KEY, signature);
        this.setOnNetworkListener(new GardevikNetWorkListener<>(callback, ScheduleListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCall);
    }

    /**
     * 校验用户携程权限信息
     *
     * @param callback NetCallback
     */
    public void checkCtripStatues(NetCallback<ScheduleNextNodeListResult, String> callback) {
        // An empty JSONObject serializes to {}, so the body is those two characters and the signed
        // text carries {} between the two & separators.
        JSONObject childObject = new JSONObject();
        String json = childObject.toString();
        String urlStr = Constant.GARDEVIK_GWT_BASE_URL + "mobileflow/flow/postWorkFlow/CHECK_CTRIP_USER";
        String signature = urlStr + "?appKey=" + GQT_API_KEY + "&" + json + "&" + GQT_API_KEY_CODE;
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Call<ResponseBody> mCall = mAPIService.checkCtripStatues(body, GQT_API_KEY, signature);
        this.setOnNetworkListener(new GardevikNetWorkListener<>(callback, ScheduleNextNodeListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCall);
    }

    /**
     * 校验用户车辆出行权限信息
     *
     * @param callback NetCallback
     */
    public void checkCarStatues(NetCallback<ScheduleNextNodeListResult, String> callback) {
        // Same empty {} body as checkCtripStatues; the only differences are the
        // CHECK_CARQUICK_USER path and the service method.
        JSONObject childObject = new JSONObject();
        String json = childObject.toString();
        String urlStr = Constant.GARDEVIK_GWT_BASE_URL + "mobileflow/flow/postWorkFlow/CHECK_CARQUICK_USER";
        String signature = urlStr + "?appKey=" + GQT_API_KEY + "&" + json + "&" + GQT_API_KEY_CODE;
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Call<ResponseBody> mCall = mAPIService.checkCarStatues(body, GQT_API_KEY, signature);
        this.setOnNetworkListener(new GardevikNetWorkListener<>(callback, ScheduleNextNodeListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCall);
    }

    /**
     * 部门变更回调
     *
     * @param dept_id 部门ID
     * @param flow_id 流程ID
     * @param callback NetCallback
     */
    public void getDeptCallBack(String dept_id, String flow_id
            , NetCallback<DeptCallBackResult, String> callback) throws JSONException {
        JSONObject childObject = new JSONObject();
        // The dept_id parameter is sent under the key bm_id. Renaming the key here changes what
        // the server receives, while the Java parameter name has no effect on the body.
        childObject.put("bm_id", dept_id);
        childObject.put("flow_id", flow_id);
        String json = childObject.toString();
        String urlStr = Constant.GARDEVIK_GWT_BASE_URL + "mobileflow/flow/postWorkFlow/DEPT_CHANGE_CALLBACK";
        String signature = urlStr + "?appKey=" + GQT_API_KEY + "&" + json + "&" + GQT_API_KEY_CODE;
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Call<ResponseBody> mCall = mAPIService.getDeptCallBack(body, GQT_API_KEY, signature);
        this.setOnNetworkListener(new GardevikNetWorkListener<>(callback, DeptCallBackResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCall);
    }

    /**
     * 用户变更回调
     *
     * @param emplid 用户工号
     * @param flow_id 流程ID
     * @param callback NetCallback
     */
    public void getUserCallBack(String emplid, String flow_id
            , NetCallback<DeptCallBackResult, String> callback) throws JSONException {
        JSONObject childObject = new JSONObject();
        // emplid keeps its own name in the body, unlike the department callback, which renames its
        // id.
        childObject.put("emplid", emplid);
        childObject.put("flow_id", flow_id);
        String json = childObject.toString();
        String urlStr = Constant.GARDEVIK_GWT_BASE_URL + "mobileflow/flow/postWorkFlow/USER_CHANGE_CALLBACK";
        String signature = urlStr + "?appKey=" + GQT_API_KEY + "&" + json + "&" + GQT_API_KEY_CODE;
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Call<ResponseBody> mCall = mAPIService.getUserCallBack(body, GQT_API_KEY, signature);
        // Results are parsed with DeptCallBackResult, the same type as the department callback, so
        // both callbacks share one NetCallback shape.
        this.setOnNetworkListener(new GardevikNetWorkListener<>(callback, DeptCallBackResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCall);
    }

    /**
     * 获取申请详情
     *
     * @param work_id 任务ID
     * @param flow_id 流程ID
     * @param callback NetCallback
     */
    public void getScheduleInfo(String work_id, String flow_id
            , NetCallback<ScheduleInfoResult, String> callback) throws JSONException {
        JSONObject childObject = new JSONObject();
        childObject.put("work_id", work_id);
        childObject.put("flow_id", flow_id);
        String json = childObject.toString();
        // The form details come from OPEN_FORM_MESSAGE, keyed by both work_id and flow_id;
        // getScheduleDetail instead posts a caller-built map to OPEN.
        String urlStr = Constant.GARDEVIK_GWT_BASE_URL + "mobileflow/flow/postWorkFlow/OPEN_FORM_MESSAGE";
        String signature = urlStr + "?appKey=" + GQT_API_KEY + "&" + json + "&" + GQT_API_KEY_CODE;
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Call<ResponseBody> mCall = mAPIService.getScheduleInfo(body, GQT_API_KEY, signature);
        this.setOnNetworkListener(new GardevikNetWorkListener<>(callback, ScheduleInfoResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCall);
    }

    /**
     * 获取出差差标
     *
     * @param flow_id 流程ID
     * @param city_name 城市名
     * @param hotel_type 酒店类型
     * @param callback NetCallback
     */
    public void getTravelStandard(String flow_id, String city_name, String hotel_type
            , NetCallback<ScheduleStandardListResult, String> callback) throws JSONException {
        JSONObject childObject = new JSONObject();
        childObject.put("flow_id", flow_id);
        childObject.put("city_name", city_name);
        childObject.put("hotel_type", hotel_type);
        String json = childObject.toString();
        // The travel standard is fetched from CITY_CHANGE_CALLBACK, with city_name and hotel_type
        // as the inputs that vary; a null hotel_type drops that key.
        String urlStr = Constant.GARDEVIK_GWT_BASE_URL + "mobileflow/flow/postWorkFlow/CITY_CHANGE_CALLBACK";
        String signature = urlStr + "?appKey=" + GQT_API_KEY + "&" + json + "&" + GQT_API_KEY_CODE;
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Call<ResponseBody> mCall = mAPIService.getTravelStandard(body, GQT_API_KEY, signature);
        this.setOnNetworkListener(new GardevikNetWorkListener<>(callback, ScheduleStandardListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCall);
    }

    /**
     * 已读
     *
     * @param work_id 任务ID
     * @param callback NetCallback
     */
    public void setScheduleRead(String work_id
            , NetCallback<ScheduleNextNodeListResult, String> callback) throws JSONException {
        JSONObject childObject = new JSONObject();
        childObject.put("work_id", work_id);
        String json = childObject.toString();
        // Marking as read posts only work_id; the response is parsed as ScheduleNextNodeListResult
        // like the other workflow actions.
        String urlStr = Constant.GARDEVIK_GWT_BASE_URL + "mobileflow/flow/postWorkFlow/READED";
        String signature = urlStr + "?appKey=" + GQT_API_KEY + "&" + json + "&" + GQT_API_KEY_CODE;
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Call<ResponseBody> mCall = mAPIService.setScheduleRead(body, GQT_API_KEY, signature);
        this.setOnNetworkListener(new GardevikNetWorkListener<>(callback, ScheduleNextNodeListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCall);
    }

    /**
     * 获取华住住单
     *
     * @param page_size 分页信息
     * @param page_num 分页页数
     * @param callback NetCallback
     */
    public void getHuazhuInfo(String page_size, String page_num
            , NetCallback<HuazhuListResult, String> callback) throws JSONException {
        JSONObject childObject = new JSONObject();
        childObject.put("page_size", page_size);
        childObject.put("page", page_num);
        String json = childObject.toString();
        String urlStr = Constant.GARDEVIK_GWT_BASE_URL + "mobileflow/flow/postWorkFlow/CHECK_HZTRIP_INFO";
        String signature = urlStr + "?appKey=" + GQT_API_KEY + "&" + json + "&" + GQT_API_KEY_CODE;
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Call<ResponseBody> mCall = mAPIService.getHuazhuInfo(body, GQT_API_KEY, signature);
        // Results are parsed as HuazhuListResult, distinct from the schedule list type, although
        // the body uses the same page_size and page keys.
        this.setOnNetworkListener(new GardevikNetWorkListener<>(callback, HuazhuListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCall);
    }

    /**
     * 申请报销流程
     *
     * @param data 参数
     * @param callback NetCallback
     */
    public void flowRequest(Map<String, Object> data
            , NetCallback<ScheduleBaseResult, String> callback) {
        Gson gson = new Gson();
        String json = gson.toJson(data);
        // The reimbursement endpoints use the mobilesoa/workflow prefix instead of
        // mobileflow/flow/postWorkFlow. They are signed the same way, and each is parsed as
        // ScheduleBaseResult.
        String urlStr = Constant.GARDEVIK_GWT_BASE_URL + "mobilesoa/workflow/reimbursement";
        String signature = urlStr + "?appKey=" + GQT_API_KEY + "&" + json + "&" + GQT_API_KEY_CODE;
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Call<ResponseBody> mCall = mAPIService.flowRequest(body, GQT_API_KEY, signature);
        this.setOnNetworkListener(new GardevikNetWorkListener<>(callback, ScheduleBaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCall);
    }

    /**
     * 差旅报销流程
     *
     * @param data 参数
     * @param callback NetCallback
     */
    public void travelRequest(Map<String, Object> data
            , NetCallback<ScheduleBaseResult, String> callback) {
        Gson gson = new Gson();
        String json = gson.toJson(data);
        // Same as flowRequest apart from the clbx path and service method; the caller's map again
        // defines the entire body.
        String urlStr = Constant.GARDEVIK_GWT_BASE_URL + "mobilesoa/workflow/clbx";
        String signature = urlStr + "?appKey=" + GQT_API_KEY + "&" + json + "&" + GQT_API_KEY_CODE;
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Call<ResponseBody> mCall = mAPIService.travelRequest(body, GQT_API_KEY, signature);
        this.setOnNetworkListener(new GardevikNetWorkListener<>(callback, ScheduleBaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCall);
    }

    /**
     * 发起行程报销单据
     *
     * @param user_id 用户id
     * @param id 该申请id
     * @param ccsq 该出差申请id
     * @param fpIds 发票id数组
     * @param callback NetCallback
     */
    public void startTravel(String user_id, String id, String ccsq, String[] fpIds
            , NetCallback<ScheduleBaseResult, String> callback) throws JSONException {
        JSONObject childObject = new JSONObject();
        childObject.put("user_id", user_id);
        childObject.put("id", id);
        childObject.put("ccsq", ccsq);
        // When fpIds is null the key is left out entirely, while an empty array still produces an
        // empty fpIds array. For {"a","b"} the body holds fpIds as ["a","b"], in array order.
        if (fpIds != null) {
            JSONArray array = new JSONArray();
            for (String fpid : fpIds) {
                array.put(fpid);
            }
            childObject.put("fpIds", array);
        }
        String json = childObject.toString();
        // The v2 path is part of the signed text, so the digest here differs from one taken over
        // the check endpoint with identical fields.
        String urlStr = Constant.GARDEVIK_GWT_BASE_URL + "mobilesoa/workflow/clbx/data/v2";
        String signature = urlStr + "?appKey=" + GQT_API_KEY + "&" + json + "&" + GQT_API_KEY_CODE;
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Call<ResponseBody> mCall = mAPIService.startTravel(body, GQT_API_KEY, signature);
        this.setOnNetworkListener(new GardevikNetWorkListener<>(callback, ScheduleBaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCall);
    }

    /**
     * 验证用户是否可启动行程报销
     *
     * @param user_id 用户id
     * @param id 该申请id
     * @param ccsq 该出差申请id
     * @param fpIds 发票id数组
     * @param callback NetCallback
     */
    public void checkStartTravel(String user_id, String id, String ccsq, String[] fpIds
            , NetCallback<ScheduleBaseResult, String> callback) throws JSONException {
        // Builds the same body as startTravel, with the same null handling for fpIds. Only the
        // /check path and the service method differ, so both methods can take identical arguments.
        JSONObject childObject = new JSONObject();
        childObject.put("user_id", user_id);
        childObject.put("id", id);
        childObject.put("ccsq", ccsq);
        if (fpIds != null) {
            JSONArray array = new JSONArray();
            for (String fpid : fpIds) {
                array.put(fpid);
            }
            childObject.put("fpIds", array);
        }
        String json = childObject.toString();
        String urlStr = Constant.GARDEVIK_GWT_BASE_URL + "mobilesoa/workflow/clbx/data/v2/check";
        String signature = urlStr + "?appKey=" + GQT_API_KEY + "&" + json + "&" + GQT_API_KEY_CODE;
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Call<ResponseBody> mCall = mAPIService.checkStartTravel(body, GQT_API_KEY, signature);
        this.setOnNetworkListener(new GardevikNetWorkListener<>(callback, ScheduleBaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCall);
    }

    /**
     * 更新酒店已选房间信息
     *
     * @param data 参数
     * @param callback NetCallback
     */
    public void updateHotel(Map<String, Object> data
            , NetCallback<ScheduleBaseResult, String> callback) {
        Gson gson = new Gson();
        String json = gson.toJson(data);
        // Hotel room changes go through updateHotelMx with a caller-built map; as with the other
        // Gson methods, map iteration order sets the signed text.
        String urlStr = Constant.GARDEVIK_GWT_BASE_URL + "mobilesoa/workflow/clbx/updateHotelMx";
        String signature = urlStr + "?appKey=" + GQT_API_KEY + "&" + json + "&" + GQT_API_KEY_CODE;
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Call<ResponseBody> mCall = mAPIService.updateHotel(body, GQT_API_KEY, signature);
        this.setOnNetworkListener(new GardevikNetWorkListener<>(callback, ScheduleBaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCall);
    }

    /**
     * 添加其他行程
     *
     * @param id 该出差申请id
     * @param fpids 发票id数组
     * @param callback NetCallback
     */
    public void addOtherTravel(String id, ArrayList<String> fpids
            , NetCallback<ScheduleBaseResult, String> callback) throws JSONException {
        JSONObject childObject = new JSONObject();
        childObject.put("id", id);
        // The list is sent under lower-case fpids, whereas startTravel and checkStartTravel use
        // fpIds. A null list omits the key, and list order is kept in the array.
        if (fpids != null) {
            JSONArray jsonArray = new JSONArray();
            for (String fpid : fpids) {
                jsonArray.put(fpid);
            }
            childObject.put("fpids", jsonArray);
        }
        String json = childObject.toString();
        String urlStr = Constant.GARDEVIK_GWT_BASE_URL + "mobilesoa/workflow/clbx/data/assign";
        String signature = urlStr + "?appKey=" + GQT_API_KEY + "&" + json + "&" + GQT_API_KEY_CODE;
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Call<ResponseBody> mCall = mAPIService.addOtherTravel(body, GQT_API_KEY, signature);
        this.setOnNetworkListener(new GardevikNetWorkListener<>(callback, ScheduleBaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCall);
    }

    /**
     * 添加行程
     *
     * @param id 该出差申请id
     * @param fpid 发票id
     * @param xcmxid 行程id
     * @param assignje 分配金额
     * @param callback NetCallback
     */
    public void addTravel(String id, String fpid, String xcmxid, String assignje
            , NetCallback<ScheduleBaseResult, String> callback) throws JSONException {
        JSONObject childObject = new JSONObject();
        childObject.put("id", id);
        childObject.put("fpid", fpid);
        childObject.put("xcmxid", xcmxid);
        // assignje is a String, so the amount goes out as a JSON string, not a number. Its exact
        // text matters too: "12.50" and "12.5" produce different digests.
        childObject.put("assignje", assignje);
        String json = childObject.toString();
        String urlStr = Constant.GARDEVIK_GWT_BASE_URL + "mobilesoa/workflow/clbx/data/assignxcmxV2";
        String signature = urlStr + "?appKey=" + GQT_API_KEY + "&" + json + "&" + GQT_API_KEY_CODE;
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Call<ResponseBody> mCall = mAPIService.addTravel(body, GQT_API_KEY, signature);
        this.setOnNetworkListener(new GardevikNetWorkListener<>(callback, ScheduleBaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCall);
    }

    /**
     * 行程报销分配确认
     *
     * @param data 参数
     * @param callback NetCallback
     */
    public void confirmMatch(Map<String, Object> data
            , NetCallback<ScheduleBaseResult, String> callback) {
        Gson gson = new Gson();
        String json = gson.toJson(data);
        // Confirmation posts the caller's map unchanged to confirmMatch; any value Gson can
        // serialize may appear in it.
        String urlStr = Constant.GARDEVIK_GWT_BASE_URL + "mobilesoa/workflow/clbx/data/confirmMatch";
        String signature = urlStr + "?appKey=" + GQT_API_KEY + "&" + json + "&" + GQT_API_KEY_CODE;
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Call<ResponseBody> mCall = mAPIService.confirmMatch(body, GQT_API_KEY, signature);
        this.setOnNetworkListener(new GardevikNetWorkListener<>(callback, ScheduleBaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCall);
    }

    /**
     * 行程报销核对数据
     *
     * @param data 参数
     * @param callback NetCallback
     */
    public void checkData(Map<String, Object> data
            , NetCallback<ScheduleBaseResult, String> callback) {
        Gson gson = new Gson();
        String json = gson.toJson(data);
        // Checking uses the data/check path and parses a ScheduleBaseResult, like the other clbx
        // calls.
        String urlStr = Constant.GARDEVIK_GWT_BASE_URL + "mobilesoa/workflow/clbx/data/check";
        String signature = urlStr + "?appKey=" + GQT_API_KEY + "&" + json + "&" + GQT_API_KEY_CODE;
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Call<ResponseBody> mCall = mAPIService.checkData(body, GQT_API_KEY, signature);
        this.setOnNetworkListener(new GardevikNetWorkListener<>(callback, ScheduleBaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCall);
    }

    /**
     * 上传附件
     *
     * @param pathList 上传的文件地址
     * @param data 参数
     * @param callback NetCallback
     */
    public void uploadAnnex(ArrayList<String> pathList, Map<String, Object> data
            , NetCallback<ScheduleBaseResult, String> callback) {
        // Each path becomes one attachment entry with filename, position and fileInfo, and entries
        // keep pathList order. pathList must not be null; an empty list sends an empty attachments
        // array.
        ArrayList<Map<String, String>> list = new ArrayList<>();
        for (String it: pathList) {
            Map<String, String> hashMap = new HashMap<>();
            // Takes the text after the last slash, so /sdcard/Pictures/a.jpg gives a.jpg. With no
            // slash, lastIndexOf returns -1, so the whole path is used.
            String filename = it.substring(it.lastIndexOf("/") + 1);
            hashMap.put("filename", filename);
            // The position value in data is cast to String, so it must be a String or absent. Null
            // or empty becomes an empty string, and the same value is copied into every entry.
            hashMap.put("position", TextUtils.isEmpty((String) data.get("position"))?"":(String)data.get("position"));
            // Matching is by case-sensitive substring anywhere in the name. So a.JPG falls through
            // to FileUtils, while b.jpeg is encoded by ImageUtils as JPEG.
            if (filename.contains(".jpg") || filename.contains(".jpeg") || filename.contains(".jepg")) {
                hashMap.put("fileInfo", ImageUtils.imgToBase64(it, Bitmap.CompressFormat.JPEG));
            } else if (filename.contains(".png")) {
                // PNG names are handled the same way as JPEG, but with the PNG compress format
                // passed to ImageUtils.imgToBase64.
                hashMap.put("fileInfo", ImageUtils.imgToBase64(it, Bitmap.CompressFormat.PNG));
            } else {
                // Any other name is encoded straight from its path by FileUtils.fileToBase64.
                hashMap.put("fileInfo", FileUtils.fileToBase64(it));
            }
            list.add(hashMap);
        }
        // This writes into the caller's map, so data must be mutable and will still hold
        // attachments after the call. Reusing the map for another upload replaces that entry.
        data.put("attachments", list);

        Gson gson = new Gson();
        // All file contents sit inside this JSON as encoded text. The digest below therefore
        // covers the full payload, and the string grows with the combined size of the files.
        String json = gson.toJson(data);
        String urlStr = Constant.GARDEVIK_GWT_BASE_URL + "mobilesoa/workflow/clbx/attachment/upload";
        String signature = urlStr + "?appKey=" + GQT_API_KEY + "&" + json + "&" + GQT_API_KEY_CODE;
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Call<ResponseBody> mCall = mAPIService.uploadAnnex(body, GQT_API_KEY, signature);
        this.setOnNetworkListener(new GardevikNetWorkListener<>(callback, ScheduleBaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCall);
    }

    /**
     * 查看附件
     *
     * @param data 参数
     * @param callback NetCallback
     */
    public void reviewAnnex(Map<String, Object> data
            , NetCallback<ScheduleBaseResult, String> callback) {
        Gson gson = new Gson();
        String json = gson.toJson(data);
        // Viewing attachments posts the caller's map to attachment/query; unlike uploadAnnex, the
        // map is not modified.
        String urlStr = Constant.GARDEVIK_GWT_BASE_URL + "mobilesoa/workflow/clbx/attachment/query";
        String signature = urlStr + "?appKey=" + GQT_API_KEY + "&" + json + "&" + GQT_API_KEY_CODE;
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Call<ResponseBody> mCall = mAPIService.reviewAnnex(body, GQT_API_KEY, signature);
        this.setOnNetworkListener(new GardevikNetWorkListener<>(callback, ScheduleBaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCall);
    }

    /**
     * 删除行程中的发票
     *
     * @param id 申请id
     * @param xcmxid 行程id
     * @param callback NetCallback
     */
    public void removeInvoice(String id, String xcmxid
            , NetCallback<ScheduleBaseResult, String> callback) throws JSONException {
        JSONObject childObject = new JSONObject();
        childObject.put("id", id);
        // Removing an invoice sends id and xcmxid only; a null xcmxid drops that key before the
        // text is signed.
        childObject.put("xcmxid", xcmxid);
        String json = childObject.toString();
        String urlStr = Constant.GARDEVIK_GWT_BASE_URL + "mobilesoa/workflow/clbx/data/delinvoiceinmx";
        String signature = urlStr + "?appKey=" + GQT_API_KEY + "&" + json + "&" + GQT_API_KEY_CODE;
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Call<ResponseBody> mCall = mAPIService.removeInvoice(body, GQT_API_KEY, signature);
        this.setOnNetworkListener(new GardevikNetWorkListener<>(callback, ScheduleBaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, mCall);
    }
}
