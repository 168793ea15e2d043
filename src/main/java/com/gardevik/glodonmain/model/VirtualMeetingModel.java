/*
 * Static wrappers for meeting bookings: listing due meetings, and creating, changing or cancelling
 * one. Each method makes a new request object per call, passes its arguments through and leaves
 * the result to the NetCallback. A JSONException thrown while the request is built is only
 * printed.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.request.VirtualMeetingRequestData;
import com.gardevik.api.result.MeetingDueInfoResult;
import com.gardevik.api.result.VirtualMeetingDueListResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBaseModel;

import java.util.HashMap;

import org.json.JSONException;

public class VirtualMeetingModel extends AbsBaseModel {

    public static void getMeetingDueList(String login, String email, NetCallback<VirtualMeetingDueListResult, String> callBack) {
        VirtualMeetingRequestData requestData = new VirtualMeetingRequestData();
        requestData.getMeetingDueList(login, email, callBack);
    }

    /**
     * The map's keys and values go to the request object as given; this method adds, checks and
     * removes nothing, and changeMeeting does the same.
     */
    public static void createMeeting(HashMap<String, String> map, NetCallback<MeetingDueInfoResult, String> callback) {
        VirtualMeetingRequestData requestData = new VirtualMeetingRequestData();
        try {
            requestData.createMeeting(map, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void changeMeeting(HashMap<String, String> map, NetCallback<MeetingDueInfoResult, String> callback) {
        VirtualMeetingRequestData requestData = new VirtualMeetingRequestData();
        try {
            requestData.changeMeeting(map, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling reports only a plain BaseResult, with no meeting details.
     */
    public static void cancelMeeting(String self_email, String meetingId, NetCallback<BaseResult, String> callback) {
        VirtualMeetingRequestData requestData = new VirtualMeetingRequestData();
        try {
            requestData.cancelMeeting(self_email, meetingId, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
