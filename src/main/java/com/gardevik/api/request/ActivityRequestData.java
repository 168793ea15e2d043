/*
 * Issues the activity requests: the list and detail, slogans, posting a message, shake, sign-in,
 * and the record, winner and prize lists. The query-style methods pass their string arguments
 * straight to the Retrofit service. setMessage, getShake and getSign first build a JSON object and
 * send it as an application/json body. Every method then sets a GardevikNetWorkListener typed to
 * its result class, passes this object with the call to GardevikHttpRequestPool, and returns true.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.ActivityDetailResult;
import com.gardevik.api.result.ActivityListResult;
import com.gardevik.api.result.ActivityRecordListResult;
import com.gardevik.api.result.ActivitySignResult;
import com.gardevik.api.result.AwardListResult;
import com.gardevik.api.result.ShakeResult;
import com.gardevik.api.result.SpeakListResult;
import com.gardevik.common.Constant;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ActivityRequestData extends GardevikRequestData {
    /**
     * Retrofit service instance created in the constructor and shared by all request methods on
     * this object.
     */
    private APIService.ActivityAPIService mAPIService;

    public ActivityRequestData() {
        mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_BASE_URL, APIService.ActivityAPIService.class);
    }

    /**
     * 活动列表
     */
    public boolean getActivityList(final NetCallback<ActivityListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getActivityList();
        setOnNetworkListener(new GardevikNetWorkListener(callback, ActivityListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * 活动详情
     */
    public boolean getActivityDetail(String activity_id, final NetCallback<ActivityDetailResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getActivityDetail(activity_id);
        setOnNetworkListener(new GardevikNetWorkListener(callback, ActivityDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * 活动口号
     */
    public boolean getPhraseList(String activity_id, final NetCallback<SpeakListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getPhraseList(activity_id);
        setOnNetworkListener(new GardevikNetWorkListener(callback, SpeakListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * 发送喊话
     */
    public boolean setMessage(String activity_id, String content, final NetCallback<BaseResult, String> callback) throws JSONException {
        // The body is assembled by hand. For activity_id "12" and content "hi" it serializes to
        // {"activity_id":"12","content":"hi"}. JSONException is declared because JSONObject.put
        // declares it.
        JSONObject json = new JSONObject();
        json.put("activity_id", activity_id);
        json.put("content", content);

        // The string is wrapped with the application/json media type. The service method takes
        // this RequestBody as its only argument, so the body must exist before the Call is made.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString());
        Call<ResponseBody> call = mAPIService.setMessage(requestBody);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * 摇一摇活动
     */
    public boolean getShake(String activity_id, final NetCallback<ShakeResult, String> callback) throws JSONException {
        // Uses the same JSON-body pattern as setMessage with activity_id as the only field, for
        // example {"activity_id":"12"}. The response is decoded as ShakeResult.
        JSONObject json = new JSONObject();
        json.put("activity_id", activity_id);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString());
        Call<ResponseBody> call = mAPIService.getShake(requestBody);
        setOnNetworkListener(new GardevikNetWorkListener(callback, ShakeResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * 签到活动
     */
    public boolean getSign(String activity_id, final NetCallback<ActivitySignResult, String> callback) throws JSONException {
        // Sign-in posts the same single-field body as getShake, but to a different endpoint, and
        // decodes into ActivitySignResult.
        JSONObject json = new JSONObject();
        json.put("activity_id", activity_id);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString());
        Call<ResponseBody> call = mAPIService.getSign(requestBody);
        setOnNetworkListener(new GardevikNetWorkListener(callback, ActivitySignResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * 签到抽奖记录列表
     */
    public boolean getRecordList(String activity_id, final NetCallback<ActivityRecordListResult, String> callback) {
        // Unlike the shake and sign calls, the id goes straight to the service method rather than
        // into a JSON body.
        Call<ResponseBody> call = mAPIService.getRecordList(activity_id);
        setOnNetworkListener(new GardevikNetWorkListener(callback, ActivityRecordListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * 中奖名单列表
     */
    public boolean getRewardList(String activity_id, final NetCallback<ActivityRecordListResult, String> callback) {
        // Uses ActivityRecordListResult, the same type as getRecordList, so both lists decode into
        // one type. Only the endpoint differs.
        Call<ResponseBody> call = mAPIService.getRewardList(activity_id);
        setOnNetworkListener(new GardevikNetWorkListener(callback, ActivityRecordListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * 奖品列表
     */
    public boolean getAwardsResultList(String activity_id, final NetCallback<AwardListResult, String> callback) {
        // Fetches the prize list for one activity, decoded as AwardListResult and delivered
        // through the same listener and pool path as the other methods.
        Call<ResponseBody> call = mAPIService.getAwardsResultList(activity_id);
        setOnNetworkListener(new GardevikNetWorkListener(callback, AwardListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }
}
