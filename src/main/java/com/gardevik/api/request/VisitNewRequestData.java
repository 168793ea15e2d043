/*
 * Calls the visit-record endpoints at the same base URL, and with the same signing scheme, as the
 * meeting requests. Each method builds a small JSON object and signs the endpoint URL plus app
 * key, that JSON text and the app secret with an upper-cased MD5Util.encrypt hash. It then sends
 * the JSON as the body along with the key and signature. The methods cover a paged list of visit
 * records, the comments on one visit, and adding a comment. Each then sets a listener on this
 * instance and submits the call to the shared pool.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.VisitCommentListResult;
import com.gardevik.api.result.VisitListResult;
import com.gardevik.common.Constant;
import com.gardevik.common.MD5Util;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class VisitNewRequestData extends GardevikRequestData {

    private APIService.VisitNewAPIService mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_GWT_BASE_URL, APIService.VisitNewAPIService.class);

    /**
     * 我的拜访记录后台拜访记录接口（新）
     *
     * @param created
     * @param page_num
     * @param page_size
     * @param netCallback
     * @throws JSONException
     */
    public void getVisitList(String created, String page_num, String page_size, NetCallback<VisitListResult, String> netCallback) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Parameters come as page_num then page_size, while the JSON keys are the camelCase
        // pageSize and pageNum; a caller that swaps the two paging arguments gets no error.
        jsonObject.put("created", created);
        jsonObject.put("pageSize", page_size);
        jsonObject.put("pageNum", page_num);
        // Serialized once, so the signed text and the sent body are identical.
        String body = jsonObject.toString();
        String uri = Constant.GARDEVIK_GWT_BASE_URL + "mobilecrm/action/SaleSiebelQueryMyGroupsActionListProxy";
        String signature = uri + "?appKey=YOUR_APP_KEY&" + body + "&YOUR_APP_SECRET";
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody requestBody = RequestBody.create(body, MediaType.parse("application/json"));
        // Unlike the meeting service, the body comes first in this service call, followed by the
        // app key and signature.
        Call<ResponseBody> call = mAPIService.getVisitList(requestBody, "YOUR_APP_KEY", signature);

        setOnNetworkListener(new GardevikNetWorkListener<>(netCallback, VisitListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 拜访点评列表
     *
     * @param visitId
     * @param netCallback
     * @throws JSONException
     */
    public void getCommentList(String visitId, NetCallback<VisitCommentListResult, String> netCallback) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Only the visit id is sent; a null id drops the key and sends {}.
        jsonObject.put("visitId", visitId);
        String body = jsonObject.toString();
        String uri = Constant.GARDEVIK_GWT_BASE_URL + "mobilecrm/action/SalesSiebelQueryVisitReviewsListProxy";
        String signature = uri + "?appKey=YOUR_APP_KEY&" + body + "&YOUR_APP_SECRET";
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody requestBody = RequestBody.create(body, MediaType.parse("application/json"));
        Call<ResponseBody> call = mAPIService.getCommentList(requestBody, "YOUR_APP_KEY", signature);

        setOnNetworkListener(new GardevikNetWorkListener<>(netCallback, VisitCommentListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 添加拜访点评
     *
     * @param visitId
     * @param comments
     * @param netCallback
     * @throws JSONException
     */
    public void addComment(String visitId, String comments, NetCallback<BaseResult, String> netCallback) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("visitId", visitId);
        // The comment text is signed inside the serialized JSON, so any escaping org.json applies
        // becomes part of the signed string.
        jsonObject.put("comments", comments);
        String body = jsonObject.toString();
        String uri = Constant.GARDEVIK_GWT_BASE_URL + "mobilecrm/action/SalesSiebelCreateVisitReviewsProxy";
        String signature = uri + "?appKey=YOUR_APP_KEY&" + body + "&YOUR_APP_SECRET";
        signature = MD5Util.encrypt(signature).toUpperCase();
        RequestBody requestBody = RequestBody.create(body, MediaType.parse("application/json"));
        Call<ResponseBody> call = mAPIService.addComment(requestBody, "YOUR_APP_KEY", signature);

        setOnNetworkListener(new GardevikNetWorkListener<>(netCallback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }
}
