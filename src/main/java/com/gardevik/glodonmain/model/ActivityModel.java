/*
 * Static wrappers for the activity feature: lists, sign-up details and subjects, check-in, live
 * messages, the lottery shake and award records. Every call creates its own
 * NewActivityRequestData, passes its arguments through and returns void, so the callback is the
 * only way results reach the caller. Subject sign-up, messages, shake and sign catch JSONException
 * from the request layer, print it and return normally. The other methods call straight through.
 * Nothing is shared between calls.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.db.bean.SignUpSubjectInfo;
import com.gardevik.api.request.NewActivityRequestData;
import com.gardevik.api.result.ActivityDetailResult;
import com.gardevik.api.result.ActivityListResult;
import com.gardevik.api.result.ActivityRecordListResult;
import com.gardevik.api.result.ActivitySignResult;
import com.gardevik.api.result.AwardListResult;
import com.gardevik.api.result.ShakeResult;
import com.gardevik.api.result.SignUpSubjectListResult;
import com.gardevik.api.result.SpeakListResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBaseModel;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 活动model
 */
public class ActivityModel extends AbsBaseModel {

    public static void getActivityList(int page_size, int page_num,
                                       NetCallback<ActivityListResult, String> callback) {
        NewActivityRequestData requestData = new NewActivityRequestData();
        // Page size and number go out as strings, so 10 and 2 become "10" and "2", with no range
        // check here.
        requestData.getActivityList(String.valueOf(page_size), String.valueOf(page_num), callback);
    }

    /**
     * 获取详情
     *
     * @param callback
     */
    public static void getActivityDetail(String activity_id, NetCallback<ActivityDetailResult, String> callback) {
        NewActivityRequestData requestData = new NewActivityRequestData();
        requestData.getActivityDetail(activity_id, callback);
    }

    /**
     * 获取报名详情
     *
     * @param callback
     */
    public static void getSignUpDetail(String activity_id, NetCallback<ActivityDetailResult, String> callback) {
        NewActivityRequestData requestData = new NewActivityRequestData();
        // Shares ActivityDetailResult with getActivityDetail, so one result type parses both the
        // activity and the sign-up detail replies. Only the request method called differs.
        requestData.getSignUpDetail(activity_id, callback);
    }

    /**
     * 获取报名课题列表
     *
     * @param page_size
     * @param page_num
     * @param callback
     */
    public static void getSignUpSubject(int page_size, int page_num, String activity_id,
                                        NetCallback<SignUpSubjectListResult, String> callback) {
        NewActivityRequestData requestData = new NewActivityRequestData();
        // Paging ints are stringified, and the request method takes size, number, then activity
        // id, which differs from this method's parameter order only in the conversion.
        requestData.getSignUpSubject(String.valueOf(page_size), String.valueOf(page_num), activity_id, callback);
    }

    /**
     * 普通活动报名签到
     * @param activity_id
     * @param callback
     */
    public static void setSignUp(String activity_id, NetCallback<BaseResult, String> callback) {
        NewActivityRequestData requestData = new NewActivityRequestData();
        // This overload sends only the activity id and needs no JSON handling here, unlike the
        // subject overload below.
        requestData.setSignUp(activity_id, callback);
    }

    /**
     * 课题报名签到
     * @param activity_id
     * @param list
     * @param callback
     */
    public static void setSignUp(String activity_id, ArrayList<SignUpSubjectInfo> list,
                                  NetCallback<BaseResult, String> callback) {
        NewActivityRequestData requestData = new NewActivityRequestData();
        try {
            // The chosen subjects list is handed over as is, and an empty list is not rejected
            // here. If building the body throws, the trace is printed and the method returns, so
            // the caller sees no exception and this method itself never calls the callback.
            requestData.setSignUp(activity_id, list, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取发言语列表
     *
     * @param callback
     */
    public static void getPhraseList(String activity_id, NetCallback<SpeakListResult, String> callback) {
        NewActivityRequestData requestData = new NewActivityRequestData();
        requestData.getPhraseList(activity_id, callback);
    }

    /**
     * 发送实时消息
     *
     * @param content
     * @param callback
     */
    public static void setMessage(String activity_id, String content,NetCallback<BaseResult, String> callback) {
        NewActivityRequestData requestData = new NewActivityRequestData();
        try {
            // Content is passed verbatim, including an empty string. A JSONException is printed
            // and swallowed like the other submit calls.
            requestData.setMessage(activity_id, content, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 立即摇奖
     *
     * @param callback
     */
    public static void getShake(String activity_id, NetCallback<ShakeResult, String> callback) {
        NewActivityRequestData requestData = new NewActivityRequestData();
        try {
            // Unlike most reads here, the shake request can throw JSONException. It is printed and
            // swallowed, so callers must not expect an exception from this method.
            requestData.getShake(activity_id, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 签到
     *
     * @param callback
     */
    public static void getSign(String activity_id, NetCallback<ActivitySignResult, String> callback) {
        NewActivityRequestData requestData = new NewActivityRequestData();
        try {
            // Check-in also goes through a call that can throw JSONException, handled the same way
            // as getShake.
            requestData.getSign(activity_id, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取摇奖记录
     *
     * @param callback
     */
    public static void getRecordList(String activity_id, NetCallback<ActivityRecordListResult, String> callback) {
        NewActivityRequestData requestData = new NewActivityRequestData();
        requestData.getRecordList(activity_id, callback);
    }

    /**
     * 获取实时中奖
     *
     * @param callback
     */
    public static void getRewardList(String activity_id, NetCallback<ActivityRecordListResult, String> callback) {
        NewActivityRequestData requestData = new NewActivityRequestData();
        // Uses the same ActivityRecordListResult as getRecordList, so the lottery record list and
        // the live winner list are parsed by one result type.
        requestData.getRewardList(activity_id, callback);
    }

    /**
     * 获取中奖结果
     *
     * @param callback
     */
    public static void getAwardsResultList(String activity_id, NetCallback<AwardListResult, String> callback) {
        NewActivityRequestData requestData = new NewActivityRequestData();
        requestData.getAwardsResultList(activity_id, callback);
    }
}
