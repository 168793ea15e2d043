/*
 * Manages online meetings at a separate base URL: listing a user's upcoming meetings, and
 * creating, changing or cancelling one. Every request carries the app key and a signature. The
 * signature joins the full endpoint URL, the app key, the request data and the app secret into one
 * string, hashes it with MD5Util.encrypt and upper-cases the result. The list call signs its query
 * values in a fixed order, while the three write calls sign the exact JSON text they send. After
 * signing, each method sets a listener on this instance and submits the call to the shared pool.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.MeetingDueInfoResult;
import com.gardevik.api.result.VirtualMeetingDueListResult;
import com.gardevik.common.Constant;
import com.gardevik.common.MD5Util;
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

public class VirtualMeetingRequestData extends GardevikRequestData {

    private APIService.VirtualMeetingAPIService mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_GWT_BASE_URL, APIService.VirtualMeetingAPIService.class);

    /**
     * 获取会议列表
     *
     * @param create_oprid
     * @param self_email
     * @param netCallback
     */
    public void getMeetingDueList(String create_oprid, String self_email, NetCallback<VirtualMeetingDueListResult, String> netCallback) {
        // The path is written out here only for signing; the request itself goes through the
        // service method.
        String uri = Constant.GARDEVIK_GWT_BASE_URL + "mobilebasic/zoomMeetList";
        // Values are joined raw, without URL encoding, in the order appKey, create_oprid,
        // self_email, followed by the secret. For example, create_oprid u1 and self_email x give
        // text ending in &create_oprid=u1&self_email=x& followed by the secret literal, which is
        // then hashed.
        String signature = uri + "?appKey=YOUR_APP_KEY&create_oprid=" + create_oprid + "&self_email=" + self_email + "&YOUR_APP_SECRET";
        signature = MD5Util.encrypt(signature).toUpperCase();
        Call<ResponseBody> call = mAPIService.getMeetingDueList("YOUR_APP_KEY", create_oprid, self_email, signature);

        setOnNetworkListener(new GardevikNetWorkListener<>(netCallback, VirtualMeetingDueListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 创建会议
     *
     * @param parameters
     * @param netCallback
     * @throws JSONException
     */
    public void createMeeting(HashMap<String, String> parameters, NetCallback<MeetingDueInfoResult, String> netCallback) throws JSONException {
        if (parameters == null) {
            throw new IllegalArgumentException("Parameters cannot be empty");
        }
        Iterator<String> iterator = parameters.keySet().iterator();
        JSONObject jsonObject = new JSONObject();
        while (iterator.hasNext()) {
            String key = iterator.next();
            jsonObject.put(key, parameters.get(key));
        }
        // The JSON is serialized once, and that same string is both signed and sent, so the
        // signature covers exactly the body text; HashMap iteration decides the key order.
        String body = jsonObject.toString();
        String uri = Constant.GARDEVIK_GWT_BASE_URL + "mobilebasic/addZoomMeeting";
        // Write calls sign the URL, then ?appKey=, the key, an ampersand, the raw JSON, another
        // ampersand and the secret; for a body {"a":"1"} the JSON sits between those two
        // ampersands.
        String signature = uri + "?appKey=YOUR_APP_KEY&" + body + "&YOUR_APP_SECRET";
        signature = MD5Util.encrypt(signature).toUpperCase();

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);
        Call<ResponseBody> call = mAPIService.createMeeting("YOUR_APP_KEY", requestBody, signature);

        setOnNetworkListener(new GardevikNetWorkListener<>(netCallback, MeetingDueInfoResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 修改会议
     *
     * @param parameters
     * @param netCallback
     * @throws JSONException
     */
    public void changeMeeting(HashMap<String, String> parameters, NetCallback<MeetingDueInfoResult, String> netCallback) throws JSONException {
        if (parameters == null) {
            throw new IllegalArgumentException("Parameters cannot be empty");
        }
        Iterator<String> iterator = parameters.keySet().iterator();
        JSONObject jsonObject = new JSONObject();
        while (iterator.hasNext()) {
            String key = iterator.next();
            jsonObject.put(key, parameters.get(key));
        }
        String body = jsonObject.toString();
        // Same signing as createMeeting; only the path and the service method differ.
        String uri = Constant.GARDEVIK_GWT_BASE_URL + "mobilebasic/changeZoomMeeting";
        String signature = uri + "?appKey=YOUR_APP_KEY&" + body + "&YOUR_APP_SECRET";
        signature = MD5Util.encrypt(signature).toUpperCase();

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);
        Call<ResponseBody> call = mAPIService.changeMeeting("YOUR_APP_KEY", requestBody, signature);

        setOnNetworkListener(new GardevikNetWorkListener<>(netCallback, MeetingDueInfoResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 取消会议
     *
     * @param meetingId
     * @param self_email
     * @param netCallback
     * @throws JSONException
     */
    public void cancelMeeting(String self_email, String meetingId, NetCallback<BaseResult, String> netCallback) throws JSONException {
        // Parameters come as self_email then meetingId, the reverse of the javadoc above; a caller
        // that swaps them sends the wrong values with no error.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("meetingId", meetingId);
        jsonObject.put("self_email", self_email);
        String body = jsonObject.toString();
        String uri = Constant.GARDEVIK_GWT_BASE_URL + "mobilebasic/deleteZoomMeeting";
        String signature = uri + "?appKey=YOUR_APP_KEY&" + body + "&YOUR_APP_SECRET";
        signature = MD5Util.encrypt(signature).toUpperCase();

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);
        Call<ResponseBody> call = mAPIService.cancelMeeting("YOUR_APP_KEY", requestBody, signature);

        setOnNetworkListener(new GardevikNetWorkListener<>(netCallback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }


}
