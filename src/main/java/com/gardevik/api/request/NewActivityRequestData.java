/*
 * Drives the activity feature: listing, detail, chat phrases and messages, shake, sign-in,
 * records, awards and sign-up, all through APIService.NewActivityAPIService built in the
 * constructor against Constant.GARDEVIK_BASE_URL. Every method builds a Retrofit Call, either from
 * plain arguments or from a small JSON body, attaches a GardevikNetWorkListener naming the result
 * class to decode into, and queues this object with the call on GardevikHttpRequestPool. Methods
 * return nothing; results arrive only through the callback, and JSON building can throw
 * JSONException before any request is queued.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.db.bean.SignUpSubjectInfo;
import com.gardevik.api.result.ActivityDetailResult;
import com.gardevik.api.result.ActivityListResult;
import com.gardevik.api.result.ActivityRecordListResult;
import com.gardevik.api.result.ActivitySignResult;
import com.gardevik.api.result.AwardListResult;
import com.gardevik.api.result.ShakeResult;
import com.gardevik.api.result.SignUpSubjectListResult;
import com.gardevik.api.result.SpeakListResult;
import com.gardevik.common.Constant;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class NewActivityRequestData extends GardevikRequestData {
    private APIService.NewActivityAPIService mAPIService;

    public NewActivityRequestData() {
        mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_BASE_URL,
                APIService.NewActivityAPIService.class);
    }

    /**
     * Paging values pass through unchanged as strings; the reply becomes ActivityListResult.
     */
    public void getActivityList(String page_size, String page_num, NetCallback<ActivityListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getNewActivityList(page_size, page_num);
        setOnNetworkListener(new GardevikNetWorkListener(callback, ActivityListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    public void getActivityDetail(String activity_id, NetCallback<ActivityDetailResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getActivityDetail(activity_id);
        setOnNetworkListener(new GardevikNetWorkListener(callback, ActivityDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * Fetches the phrase list for one activity and decodes it as SpeakListResult.
     */
    public void getPhraseList(String activity_id, NetCallback<SpeakListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getPhraseList(activity_id);
        setOnNetworkListener(new GardevikNetWorkListener(callback, SpeakListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * Sends a chat message as a JSON body; activity_id "7" and content "hi" become
     * {"activity_id":"7","content":"hi"}.
     */
    public void setMessage(String activity_id, String content, NetCallback<BaseResult, String> callback) throws JSONException {
        JSONObject object = new JSONObject();
        // A null activity_id or content is omitted from the body, because JSONObject.put with null
        // removes the key.
        object.put("activity_id", activity_id);
        object.put("content", content);

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json"), object.toString());
        Call<ResponseBody> call = mAPIService.setMessage(body);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * Unlike most lookups here, the shake request sends activity_id in a JSON body rather than as
     * a direct service argument, and decodes the reply as ShakeResult.
     */
    public void getShake(String activity_id, NetCallback<ShakeResult, String> callback) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("activity_id", activity_id);

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json"), object.toString());
        Call<ResponseBody> call = mAPIService.getShake(body);
        setOnNetworkListener(new GardevikNetWorkListener(callback, ShakeResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * Sign-in also wraps activity_id in a JSON body; the reply is decoded as ActivitySignResult.
     */
    public void getSign(String activity_id, NetCallback<ActivitySignResult, String> callback) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("activity_id", activity_id);

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json"), object.toString());
        Call<ResponseBody> call = mAPIService.getSign(body);
        setOnNetworkListener(new GardevikNetWorkListener(callback, ActivitySignResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * Decoded as ActivityRecordListResult, the same result class getRewardList uses, so both
     * replies share one shape on the client side.
     */
    public void getRecordList(String activity_id, NetCallback<ActivityRecordListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getRecordList(activity_id);
        setOnNetworkListener(new GardevikNetWorkListener(callback, ActivityRecordListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    public void getRewardList(String activity_id, NetCallback<ActivityRecordListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getRewardList(activity_id);
        setOnNetworkListener(new GardevikNetWorkListener(callback, ActivityRecordListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    public void getAwardsResultList(String activity_id, NetCallback<AwardListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getAwardsResultList(activity_id);
        setOnNetworkListener(new GardevikNetWorkListener(callback, AwardListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * Uses ActivityDetailResult like getActivityDetail, but goes through the service's separate
     * getSignUpDetail endpoint.
     */
    public void getSignUpDetail(String activity_id, NetCallback<ActivityDetailResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getSignUpDetail(activity_id);
        setOnNetworkListener(new GardevikNetWorkListener(callback, ActivityDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * Takes page_size and page_num before activity_id, the reverse of the other methods that carry
     * an activity id, so callers must keep this order.
     */
    public void getSignUpSubject(String page_size, String page_num, String activity_id, NetCallback<SignUpSubjectListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getSignUpSubject(page_size, page_num, activity_id);
        setOnNetworkListener(new GardevikNetWorkListener(callback, SignUpSubjectListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * Signs up with only the activity id, passed directly to the service without a JSON body; the
     * overload below adds question answers.
     */
    public void setSignUp(String activity_id, NetCallback<BaseResult, String> callback) {
        Call<ResponseBody> call = mAPIService.setSignUp(activity_id);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * Builds {"listdata":[...]} with one entry per SignUpSubjectInfo, each repeating activity_id
     * next to that item's seqnbr, join_title and answer; two infos yield a two-element array.
     */
    public void setSignUp(String activity_id, ArrayList<SignUpSubjectInfo> subjectInfos, NetCallback<BaseResult, String> callback) throws JSONException {
        JSONObject mJsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // A null list throws NullPointerException from the for-each loop before anything is sent;
        // an empty list sends {"listdata":[]}.
        for (SignUpSubjectInfo info : subjectInfos) {
            JSONObject object = new JSONObject();
            object.put("activity_id", activity_id);
            object.put("seqnbr", info.seqnbr);
            object.put("join_title", info.join_title);
            // The info field answer is sent under the key join_answer, so the JSON name differs
            // from the field name.
            object.put("join_answer", info.answer);
            jsonArray.put(object);
        }
        mJsonObject.put("listdata", jsonArray);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json"), mJsonObject.toString());
        Call<ResponseBody> call = mAPIService.setSignUp(body);
        setOnNetworkListener(new GardevikNetWorkListener(callback, ActivitySignResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

}
