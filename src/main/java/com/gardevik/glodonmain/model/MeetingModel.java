/*
 * Static entry points for meeting-room work, split into two paths. Remote calls create a fresh
 * MeetingRequestData per call and pass the caller's NetCallback through, so results arrive only in
 * that callback. Local calls take an Android Context and go through MeetingDao: syncMeetingRoom
 * writes MeetingInfo records, and getSite, getFloorBySite and getRoomByFloor turn cursor rows into
 * SITE, FLOOR and ROOM option items. roomLock sends a lock_id key, and createMeeting and
 * updateMeeting send that same key. No state is kept in the class between calls.
 */
package com.gardevik.glodonmain.model;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.gardevik.api.db.bean.MeetingInfo;
import com.gardevik.api.db.bean.MeetingPoJo;
import com.gardevik.api.db.dao.MeetingDao;
import com.gardevik.api.request.MeetingRequestData;
import com.gardevik.api.result.MeetingDueInfoResult;
import com.gardevik.api.result.MeetingDueListResult;
import com.gardevik.api.result.MeetingDueSeizeResult;
import com.gardevik.api.result.MeetingListResult;
import com.gardevik.api.result.MeetingLockResult;
import com.gardevik.api.result.MeetingRoomDetailResult;
import com.gardevik.api.result.RoomDetailResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBaseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class MeetingModel extends AbsBaseModel {
    /**
     * 会议室信息，从startSyncDate起同步
     * @param callback
     */
    public static void getMeetingRoomList(long startSyncDate, NetCallback<MeetingListResult, String> callback){
        // startSyncDate is passed unchanged as a long; the request object is not reused after this
        // call.
        MeetingRequestData data = new MeetingRequestData();
        data.getMeetingRoomList(startSyncDate, callback);
    }
    public static void getMeetingRoomList(String condition, String location, String floor, String people, String equip, NetCallback<MeetingListResult, String> callback){
        MeetingRequestData data = new MeetingRequestData();
        // If building the filtered request throws JSONException, the trace is printed and the
        // method returns normally, so the caller sees no exception.
        try
        {
            data.getMeetingRoomList(condition, location, floor, people, equip, callback);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Writes the given room records through MeetingDao, one record at a time, on the caller's
     * thread.
     */
    public static void syncMeetingRoom(Context mContext, ArrayList<MeetingInfo> meetingInfos){
        // Null or empty input returns before deleteAll, so the DAO is not touched at all in that
        // case.
        if(meetingInfos == null || meetingInfos.isEmpty())
            return;
            // deleteAll runs once, ahead of every update or insert in the loop below.
            MeetingDao.deleteAll(mContext);
        for(MeetingInfo meeting : meetingInfos){
            // Per record, update is tried first and insert runs only when update reports 0 rows,
            // so each record goes through exactly one successful write path.
            if(MeetingDao.update(mContext, meeting) == 0){
                MeetingDao.insert(mContext, meeting);
            }
        }
    }

    /**
     * Builds SITE items from MeetingDao.selectSite; a null or empty cursor gives an empty list.
     */
    public static List<MeetingPoJo.MeetingChildOptionItem> getSite(Context mContext){
        Cursor cursor = MeetingDao.selectSite(mContext);
        List<MeetingPoJo.MeetingChildOptionItem> list = new ArrayList<>();
        MeetingPoJo pojo = new MeetingPoJo();
        if(cursor != null && cursor.moveToFirst()){
            do {
                MeetingPoJo.MeetingChildOptionItem item =pojo.new MeetingChildOptionItem();
                item.setType(MeetingPoJo.MeetingOptionAdapterType.SITE);
                String name = cursor.getString(cursor.getColumnIndex("location"));
                // TextUtils.isEmpty covers null and "", so such rows are skipped and the list can
                // be shorter than the cursor; value and text hold the same location string.
                if(!TextUtils.isEmpty(name)){
                    item.setValue(cursor.getString(cursor.getColumnIndex("location")));
                    item.setText(cursor.getString(cursor.getColumnIndex("location")));
                    list.add(item);
                }
            }while(cursor.moveToNext());
        }
        // The cursor is closed after the loop whether or not it had rows.
        if(cursor != null) cursor.close();
        return list;
    }

    /**
     * site, equip and people go straight to selectFloorBySite as filters; every row becomes one
     * FLOOR item.
     */
    public static List<MeetingPoJo.MeetingChildOptionItem> getFloorBySite(Context mContext, String site, List<String> equip, int people){
        Cursor cursor = MeetingDao.selectFloorBySite(mContext, site, equip, people);
        List<MeetingPoJo.MeetingChildOptionItem> list = new ArrayList<>();
        MeetingPoJo pojo = new MeetingPoJo();
        if(cursor != null && cursor.moveToFirst()){
            do {
                MeetingPoJo.MeetingChildOptionItem item =pojo.new MeetingChildOptionItem();
                item.setType(MeetingPoJo.MeetingOptionAdapterType.FLOOR);
                item.setValue(cursor.getString(cursor.getColumnIndex("floor")));
                // Value keeps the raw floor and text appends "F": floor "3" gives value "3" and
                // text "3F".
                item.setText(cursor.getString(cursor.getColumnIndex("floor")) + "F");
                list.add(item);
            }while (cursor.moveToNext());
        }
        if(cursor != null) cursor.close();
        return list;
    }

    /**
     * capalimit is not passed to the query; it is only copied into each ROOM item's selectNum.
     */
    public static List<MeetingPoJo.MeetingChildOptionItem> getRoomByFloor(Context mContext, String site, String floor, int capalimit, List<String> equip, int people){
        Cursor cursor = MeetingDao.selectRoomByFloor(mContext, site, floor, equip, people);
        List<MeetingPoJo.MeetingChildOptionItem> list = new ArrayList<>();
        MeetingPoJo pojo = new MeetingPoJo();
        if(cursor != null && cursor.moveToFirst()){
            do {
                MeetingPoJo.MeetingChildOptionItem item =pojo.new MeetingChildOptionItem();
                item.setType(MeetingPoJo.MeetingOptionAdapterType.ROOM);
                // Value is the room id used for later requests, text is the short description, and
                // fullName carries the long one.
                item.setValue(cursor.getString(cursor.getColumnIndex("meetroom_id")));
                item.setText(cursor.getString(cursor.getColumnIndex("descr_short")));
                item.setFullName(cursor.getString(cursor.getColumnIndex("descr")));
                item.setSelectNum(capalimit);
                list.add(item);
            }while (cursor.moveToNext());
        }
        if(cursor != null) cursor.close();
        return list;
    }

    /**
     * Returns the first non-zero capacity in cursor order, or 0 when the cursor is null, empty or
     * holds only zeros: capacities 0, 12, 20 give 12.
     */
    public static int getPeoPleTotalBySite(Context mContext, String site){
        Cursor cursor = MeetingDao.selectPeopleTotalBySite(mContext, site);
        if(cursor != null && cursor.moveToFirst()){
            do {
                int capacity = cursor.getInt(cursor.getColumnIndex("capacity"));
                if(capacity != 0){
                    // Closed here because the early return skips the close after the loop.
                    cursor.close();
                    return capacity;
                }
            }while (cursor.moveToNext());
        }
        if(cursor != null) cursor.close();
        return 0;
    }

    /**
     * 会议室预定情况（以会为主体）
     * @param roomId
     * @param dueDate
     * @param callback
     */
    public static void dueInfoListByRoom(String roomId, String dueDate, NetCallback<MeetingDueListResult, String> callback){

        MeetingRequestData data = new MeetingRequestData();

        // The two-argument getMeetingDueInfo overload takes a room and a date and answers with a
        // MeetingDueListResult, unlike the one-argument form used in dueInfo.
        data.getMeetingDueInfo(roomId, dueDate, callback);

    }

    /**
     * 会议预定情况列表
     * @param roomId
     * @param startDate
     * @param endDate
     * @param callback
     */
    public static void getMeetingDueList(String roomId, String startDate, String endDate, NetCallback<MeetingDueListResult, String> callback){
        MeetingRequestData data = new MeetingRequestData();
        data.getMeetingDueList(roomId, startDate, endDate, callback);
    }

    /**
     * (所有会务）扫描的查询获取会议信息（二维码）
     * @param id
     * @param type
     * @param callback
     */
    public static void scanInfoListByRoom(String id, String type, NetCallback<MeetingDueListResult, String> callback){
        MeetingRequestData data = new MeetingRequestData();
        // id and type are forwarded as given; this method adds no checks or defaults.
        data.getMeetingScanInfo(id, type, callback);
    }

    /**
     * 会议预定用的会议室排锁
     * @param roomId
     * @param dueDate
     * @param callback
     */
    public static void roomLock(String roomId, String dueDate, String lockId, NetCallback<MeetingLockResult, String> callback){
        MeetingRequestData data = new MeetingRequestData();
        // Keys lock_id, meetroom_id and due_date are the field names the request is built from.
        Map<String, String> params = new HashMap<>();
        // A null or empty lockId is sent as "", so the lock_id key is always present; a non-empty
        // id is sent as is.
        params.put("lock_id", TextUtils.isEmpty(lockId)?"":lockId);
        params.put("meetroom_id", roomId);
        params.put("due_date", dueDate);

        try
        {
            data.roomLock(params, callback);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 会议预定
     * @param lockId
     * @param callback
     */
    public static void createMeeting(String lockId, String start_time, String end_time, String subject, String send_mail, String mail_content, String participant, NetCallback<BaseResult, String> callback){
        MeetingRequestData data = new MeetingRequestData();
        // All seven values are put unchanged, null included, under the field names the request is
        // built from.
        Map<String, String> params = new HashMap<>();
        params.put("lock_id", lockId);
        params.put("start_time", start_time);
        params.put("end_time", end_time);
        params.put("subject", subject);
        params.put("send_mail", send_mail);
        params.put("mail_content", mail_content);
        params.put("participant", participant);

        try
        {
            // A JSONException is printed and not rethrown.
            data.createMeeting(params, callback);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * 会议预定(编辑)
     * @param lockId
     * @param due_id
     * @param start_time
     * @param end_time
     * @param subject
     * @param send_mail
     * @param mail_content
     * @param participant
     * @param callback
     */
    public static void updateMeeting(String lockId, String due_id, String start_time, String end_time, String subject, String send_mail, String mail_content, String participant, NetCallback<BaseResult, String> callback){
        MeetingRequestData data = new MeetingRequestData();
        // Same fields as createMeeting plus due_id, which names the booking being edited.
        Map<String, String> params = new HashMap<>();
        params.put("lock_id", lockId);
        params.put("due_id", due_id);
        params.put("start_time", start_time);
        params.put("end_time", end_time);
        params.put("subject", subject);
        params.put("send_mail", send_mail);
        params.put("mail_content", mail_content);
        params.put("participant", participant);

        try{
            data.updateMeeting(params, callback);
        }catch (JSONException e){
            e.printStackTrace();
        }

    }

    /**
     * 取消预定
     * @param dueId
     * @param action
     * @param callback
     */
    public static void cancelMeeting(String dueId, String action, NetCallback<MeetingLockResult, String> callback){
        MeetingRequestData data = new MeetingRequestData();

        Map<String, String> params = new HashMap<>();
        // due_id names the booking; action is forwarded without checks.
        params.put("due_id", dueId);
        params.put("action", action);

        try
        {
            data.cancelMeeting(params, callback);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Paging values and both date ranges are strings and are passed in this exact order, which
     * must match getMeetingDueInfoList's parameter order.
     */
    public static void dueInfoListByUser(String pageSize, String pageNum, String roomId, String dueStartDate, String dueEndDate, String meetStartDate, String meetEndDate, String status, NetCallback<MeetingDueListResult, String> callback){
        MeetingRequestData data = new MeetingRequestData();

        data.getMeetingDueInfoList(pageSize, pageNum, roomId, dueStartDate, dueEndDate, meetStartDate, meetEndDate, status, callback);
    }

    public static void dueInfo(String dueId, NetCallback<MeetingDueInfoResult, String> callback){
        MeetingRequestData data = new MeetingRequestData();

        // One-argument overload of getMeetingDueInfo: a single booking id answered with a
        // MeetingDueInfoResult.
        data.getMeetingDueInfo(dueId, callback);
    }

    /**
     * 会议室详细信息
     * @param roomId
     * @param callback
     */
    public static void roomDetail(String roomId, NetCallback<MeetingRoomDetailResult, String> callback){
        MeetingRequestData data = new MeetingRequestData();

        // Answers with MeetingRoomDetailResult; getRoomDetail below uses a separate request and
        // RoomDetailResult.
        data.meetingRoomDetail(roomId, callback);
    }

    /**
     * 手动签到
     * @param dueId
     * @param callback
     */
    public static void dueSign(String dueId, NetCallback<BaseResult, String> callback){
        MeetingRequestData data = new MeetingRequestData();

        // Only the booking id is sent; the outcome is a plain BaseResult.
        data.meetingDueSign(dueId, callback);

    }

    /**
     * 抢占一个会
     * @param dueId
     * @param callback
     */
    public static void dueSeize(String dueId, NetCallback<MeetingDueSeizeResult, String> callback){
        MeetingRequestData data = new MeetingRequestData();

        // Answers with a MeetingDueSeizeResult, the same result type as nobodySeize.
        data.meetingDueSeize(dueId, callback);

    }

    /**
     * 无主会抢占一个会
     * @param dueId
     * @param subject
     * @param base64
     * @param callback
     */
    public static void nobodySeize(String dueId, String subject, String base64, NetCallback<MeetingDueSeizeResult, String> callback){
        MeetingRequestData data = new MeetingRequestData();
        Map<String, String> params = new HashMap<>();

        params.put("due_id", dueId);
        params.put("new_subject", subject);
        // Every "\n" is removed from the Base64 photo text, so line-wrapped encodings become one
        // line; "\r" is left in place.
        params.put("photo_data", base64.replaceAll("\n", ""));

        try
        {
            data.meetingNobodySeize(params, callback);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 推荐会议室信息
     * @param roomId
     * @param callback
     */
    public static void recommendInfoListByRoom(String roomId, NetCallback<MeetingDueListResult, String> callback){
        MeetingRequestData data = new MeetingRequestData();
        // Only the room id is sent; recommendations come back as a MeetingDueListResult.
        data.getMeetingRecommend(roomId, callback);
    }

    /**
     * Separate from roomDetail: different request method and a RoomDetailResult.
     */
    public static void getRoomDetail(String roomId, NetCallback<RoomDetailResult, String> callback){
        MeetingRequestData data = new MeetingRequestData();
        data.getRoomDetail(roomId, callback);
    }

}
