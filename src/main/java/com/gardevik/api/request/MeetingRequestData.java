/*
 * Builds meeting-room requests against GARDEVIK_BASE_URL from one service created in the
 * constructor. Each method makes a Retrofit call, sets a GardevikNetWorkListener typed with the
 * expected result class, and hands this object and the call to GardevikHttpRequestPool, so
 * outcomes arrive only through the callback. Lookups pass their strings straight to the service,
 * while roomLock, createMeeting, updateMeeting, cancelMeeting and meetingNobodySeize copy a
 * caller's map into a JSON body. Every boolean method returns true whatever the request's outcome.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.MeetingDueInfoResult;
import com.gardevik.api.result.MeetingDueListResult;
import com.gardevik.api.result.MeetingDueSeizeResult;
import com.gardevik.api.result.MeetingListResult;
import com.gardevik.api.result.MeetingLockResult;
import com.gardevik.api.result.MeetingRoomDetailResult;
import com.gardevik.api.result.RoomDetailResult;
import com.gardevik.common.Constant;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class MeetingRequestData extends GardevikRequestData {
    /**
     * Built once in the constructor; every method in the class creates its call from this
     * instance.
     */
    private APIService.MeetingAPIService mAPIService;
    /**
     * Used only by the timestamp overload of getMeetingRoomList; the pattern is fixed at
     * construction, and a SimpleDateFormat made this way uses the device's default time zone.
     */
    private SimpleDateFormat format;

    public MeetingRequestData() {
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_BASE_URL, APIService.MeetingAPIService.class);
    }

    /**
     * 获取可用会议室列表
     */
    public boolean getMeetingRoomList(long lastTime, NetCallback<MeetingListResult, String> callback) {
        // Null stands for no sync date: with lastTime 0 the service receives null, otherwise the
        // millisecond timestamp is rendered with the yyyy-MM-dd HH:mm:ss pattern, where HH gives a
        // 24-hour clock.
        String syncDateStr = null;
        if (lastTime != 0) {
            Date date = new Date(lastTime);
            syncDateStr = format.format(date);
        }
        Call<ResponseBody> call = mAPIService.getMeetingRoomList(syncDateStr);

        setOnNetworkListener(new GardevikNetWorkListener(callback, MeetingListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);

        // True only means the call was handed to the pool; success or failure is reported to
        // callback, not through this value.
        return true;
    }

    /**
     * 搜索满足条件的可用的会议室列表
     */
    public void getMeetingRoomList(String date, String location, String floor, String capacity, String equip, NetCallback<MeetingListResult, String> callback) throws JSONException {
        // The five filter strings become JSON fields of the same names; a null argument leaves its
        // key out of the object.
        JSONObject json = new JSONObject();
        json.put("date", date);
        json.put("location", location);
        json.put("floor", floor);
        json.put("capacity", capacity);
        json.put("equip", equip);

        // With no charset on the media type, OkHttp writes the JSON text as UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        Call<ResponseBody> call = mAPIService.getMeetingRoomList(body);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, MeetingListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 获取指定会议室的详细预定信息
     */
    public boolean getMeetingDueInfo(String room_id, String date, NetCallback<MeetingDueListResult, String> callback) {
        // Four other lookups in this class also parse MeetingDueListResult, so one callback type
        // can serve all five.
        Call<ResponseBody> call = mAPIService.getMeetingRoomDue(room_id, date);

        setOnNetworkListener(new GardevikNetWorkListener(callback, MeetingDueListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);

        return true;
    }

    /**
     * room_id, start_date and end_date go to the service unchanged; unlike the timestamp overload
     * of getMeetingRoomList, nothing here formats the dates or checks their order.
     */
    public boolean getMeetingDueList(String room_id, String start_date, String end_date, NetCallback<MeetingDueListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getMeetingDueList(room_id, start_date, end_date);

        setOnNetworkListener(new GardevikNetWorkListener(callback, MeetingDueListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);

        return true;
    }

    /**
     * 会议室签到
     *
     * @param code 会议室编码
     * @param date 当前时间
     * @param callback 回调
     */
    public boolean getMeetingScanInfo(String code, String date, NetCallback<MeetingDueListResult, String> callback){
        // date is a caller-supplied string and does not pass through the shared format field.
        Call<ResponseBody> call = mAPIService.getMeetingRoomScan(code, date);

        setOnNetworkListener(new GardevikNetWorkListener(callback, MeetingDueListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);

        return true;
    }

    /**
     * 今日会议
     */
    public boolean getMeetingRecommend(String date, NetCallback<MeetingDueListResult, String> callback){
        Call<ResponseBody> call = mAPIService.getMeetingRoomRecommend(date);

        setOnNetworkListener(new GardevikNetWorkListener(callback, MeetingDueListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);

        return true;
    }

    /**
     * 查询指定用户可取消的会议
     */
    public boolean getMeetingDueInfoList(String pageSize, String pageNum, String roomId, String dueStartDate, String dueEndDate, String meetStartDate, String meetEndDate, String status,
                                         NetCallback<MeetingDueListResult, String> callback){
        // All eight filters are strings passed by position in this order; pageSize and pageNum
        // stay text, so no numeric check happens before sending.
        Call<ResponseBody> call = mAPIService.getMeetingDueListByUser(pageSize, pageNum, roomId, dueStartDate, dueEndDate, meetStartDate, meetEndDate, status);

        setOnNetworkListener(new GardevikNetWorkListener(callback, MeetingDueListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);

        return true;
    }

    /**
     * 锁定会议室
     *
     * @param data    包含请求数据的map
     * @param callback 回调接口
     */
    public boolean roomLock(Map<String, String> data, NetCallback<MeetingLockResult, String> callback) throws JSONException {
        // A null map fails fast with IllegalArgumentException before any call is built; an empty
        // map is allowed and posts {}.
        if (data == null) {
            throw new IllegalArgumentException("Parameters cannot be empty");
        }

        // Each entry is copied as a JSON field named by its key; put drops entries whose value is
        // null, so {"a":"1","b":null} posts {"a":"1"}.
        Iterator ir = data.keySet().iterator();
        JSONObject json = new JSONObject();

        while (ir.hasNext()) {
            String key = (String) ir.next();
            json.put(key, data.get(key));
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());

        Call<ResponseBody> call = mAPIService.meetingLock(body);
        // MeetingLockResult is also the result type of cancelMeeting, so both callbacks receive
        // the same result class.
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, MeetingLockResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);

        return true;
    }

    /**
     * 创建会议
     *
     * @param data    包含请求数据的map
     * @param callback 回调接口
     */
    public boolean createMeeting(Map<String, String> data, NetCallback<BaseResult, String> callback) throws JSONException {
        // Same rule as roomLock: a null map throws before anything is sent.
        if (data == null) {
            throw new IllegalArgumentException("Parameters cannot be empty");
        }
        Iterator ir = data.keySet().iterator();
        JSONObject json = new JSONObject();

        while (ir.hasNext()) {
            String key = (String) ir.next();
            json.put(key, data.get(key));
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());

        // Only the service method and the result type differ from roomLock; the body is built the
        // same way.
        Call<ResponseBody> call = mAPIService.createMeeting(body);

        setOnNetworkListener(new GardevikNetWorkListener<>(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);

        return true;
    }

    /**
     * 修改会议信息
     *
     * @param data    包含请求数据的map
     * @param callback 回调接口
     */
    public boolean updateMeeting(Map<String, String> data, NetCallback<BaseResult, String> callback) throws JSONException {
        // A null map throws here as well; null values inside the map are dropped by put, as in
        // roomLock.
        if (data == null) {
            throw new IllegalArgumentException("Parameters cannot be empty");
        }

        Iterator ir = data.keySet().iterator();
        JSONObject json = new JSONObject();

        while (ir.hasNext()) {
            String key = (String) ir.next();
            json.put(key, data.get(key));
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());

        // The response is parsed as BaseResult, the same as createMeeting.
        Call<ResponseBody> call = mAPIService.updateMeeting(body);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);

        return true;
    }

    /**
     * 取消会议
     *
     * @param data    包含请求数据的map
     * @param callback 回调接口
     */
    public boolean cancelMeeting(Map<String, String> data, NetCallback<MeetingLockResult, String> callback) throws JSONException {
        // Null map throws, empty map posts {}, matching the other map-based methods.
        if (data == null) {
            throw new IllegalArgumentException("Parameters cannot be empty");
        }

        Iterator ir = data.keySet().iterator();
        JSONObject json = new JSONObject();

        while (ir.hasNext()) {
            String key = (String) ir.next();
            json.put(key, data.get(key));
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());

        // Although this cancels, the response is parsed as MeetingLockResult, as in roomLock
        // rather than createMeeting.
        Call<ResponseBody> call = mAPIService.cancelMeeting(body);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, MeetingLockResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);

        return true;
    }

    /**
     * 获取单条会议信息
     */
    public boolean getMeetingDueInfo(String due_id, NetCallback<MeetingDueInfoResult, String> callback){

        // This one-argument overload takes a due_id and parses MeetingDueInfoResult; the
        // two-argument getMeetingDueInfo takes room_id and date and parses MeetingDueListResult.
        Call<ResponseBody> call = mAPIService.getMeetingDueInfo(due_id);

        setOnNetworkListener(new GardevikNetWorkListener(callback, MeetingDueInfoResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);

        return true;
    }

    /**
     * 请求会议预定接口
     */
    public boolean meetingRoomDetail(String room_id, NetCallback<MeetingRoomDetailResult, String> callback){
        // Parsed as MeetingRoomDetailResult, whereas getRoomDetail calls a separate service method
        // and parses RoomDetailResult.
        Call<ResponseBody> call = mAPIService.meetingRoomDetail(room_id);

        setOnNetworkListener(new GardevikNetWorkListener(callback, MeetingRoomDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);

        return true;
    }

    /**
     * 会议签到
     */
    public boolean meetingDueSign(String due_id, NetCallback<BaseResult, String> callback){

        // due_id is the only argument; the response is parsed as BaseResult.
        Call<ResponseBody> call = mAPIService.meetingDueSign(due_id);

        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);

        return true;
    }

    /**
     * 处理会议session超时
     */
    public boolean meetingDueSeize(String due_id, NetCallback<MeetingDueSeizeResult, String> callback){

        // meetingDueSeize and meetingNobodySeize both parse MeetingDueSeizeResult; this one sends
        // a single due_id, the other a JSON body built from a map.
        Call<ResponseBody> call = mAPIService.meetingDueSeize(due_id);

        setOnNetworkListener(new GardevikNetWorkListener(callback, MeetingDueSeizeResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);

        return true;
    }

    /**
     * 预定会议（无人，及只需要politeman）
     */
    public boolean meetingNobodySeize(Map<String, String> data, NetCallback<MeetingDueSeizeResult, String> callback) throws JSONException {
        // Same map-to-JSON path as roomLock: a null map throws, an empty one posts {}.
        if (data == null) {
            throw new IllegalArgumentException("Parameters cannot be empty");
        }

        Iterator ir = data.keySet().iterator();
        JSONObject json = new JSONObject();

        while (ir.hasNext()) {
            String key = (String) ir.next();
            json.put(key, data.get(key));
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        Call<ResponseBody> call = mAPIService.meetingNobodySeize(body);

        setOnNetworkListener(new GardevikNetWorkListener(callback, MeetingDueSeizeResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);

        return true;
    }

    /**
     * 获取单条会议室详细信息
     */
    public boolean getRoomDetail(String room_id, NetCallback<RoomDetailResult, String> callback) {

        // room_id goes to the service as given, and true is returned once the call is queued.
        Call<ResponseBody> call = mAPIService.getRoomDetail(room_id);

        setOnNetworkListener(new GardevikNetWorkListener(callback, RoomDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);

        return true;
    }
}
