/*
 * Prepares and submits a meeting-room booking. initDate fills reserveInfo and participants from
 * the launching Intent and works out default start and end times. roomLock then asks the server
 * for a lock on the room for that date. editMeeting validates the form and either creates or
 * updates the meeting, passing the lock id. onSuccess tells the reply types apart: the first
 * successful lock stores roomLock and finishes loading, while a later lock reply or a successful
 * create or update sends the view back.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gardevik.api.db.bean.EmployeeInfo;
import com.gardevik.api.db.bean.MeetingPoJo;
import com.gardevik.api.result.MeetingLockResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.model.MeetingModel;
import com.gardevik.glodonmain.staff.view.viewImp.IMeetingReserveView;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MeetingReservePresenter extends AbsBasePresenter<IMeetingReserveView> {
    /**
     * Parses the reserve date text from the Intent, which is in year年month月day日 form, joined with
     * an HH:mm time; it also formats the start time shown when that time is already past.
     */
    public SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    public MeetingPoJo reserveInfo;
    public ArrayList<EmployeeInfo> participants;
    /**
     * Set by editMeeting just before params_error so the view can read it; for a past start it
     * holds the formatted start time rather than a prompt.
     */
    public String paramsError;

    public MeetingReservePresenter(Context mContext, Activity mActivity, IMeetingReserveView mView) {
        super(mContext, mActivity, mView);
    }

    /**
     * Defaults when no start is supplied: at 14:10 the start becomes 14:30 and the end 15:00,
     * while at 14:45 the start becomes 15:00 and the end 15:30. A supplied end is kept, and a
     * supplied start with no end gets an end of 23:30.
     */
    public void initDate() {
        participants = new ArrayList<>();
        reserveInfo = new MeetingPoJo();

        //预约信息
        Intent intent = mActivity.getIntent();
        reserveInfo.setReserveDate(intent.getStringExtra("reserve_date"));//预约日期
        reserveInfo.setReserveRoom(intent.getStringExtra("reserve_room"));
        reserveInfo.setReserveRoomId(intent.getStringExtra("reserve_room_id"));
        reserveInfo.setDueId(intent.getStringExtra("meeting_due_id"));
        reserveInfo.setTitle(intent.getStringExtra("reserve_title"));
        reserveInfo.setContent(intent.getStringExtra("reserve_content"));
        Serializable value = intent.getSerializableExtra("reserve_participant");
        // The extra is cast to a List of EmployeeInfo; any other Serializable type there fails
        // with a ClassCastException.
        if (value != null) {
            participants.addAll((List<EmployeeInfo>) value);
        }
        String startStr, endStr;
        startStr = intent.getStringExtra("reserve_date_start");
        endStr = intent.getStringExtra("reserve_date_end");
        try {
            if (TextUtils.isEmpty(startStr)) {//为空则默认取当前时间之后的下一个半点
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                int minute = calendar.get(Calendar.MINUTE);
                startStr = String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY));
                startStr += ":";
                if (minute < 30) {
                    startStr += "30";
                    if (TextUtils.isEmpty(endStr)) {
                        calendar.add(Calendar.HOUR_OF_DAY, 1);
                        endStr = String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY));
                        endStr = endStr + ":00";
                    }
                } else {
                    // Adding one hour moves the start to the next full hour; the same shifted
                    // calendar then gives the end at half past that hour.
                    calendar.add(Calendar.HOUR_OF_DAY, 1);
                    startStr = String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY));
                    startStr = startStr + ":00";
                    if (TextUtils.isEmpty(endStr)) {
                        endStr = String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY));
                        endStr = endStr + ":30";
                    }
                }
            }
            reserveInfo.setStartDate(format.parse(reserveInfo.getReserveDate() + " " + (TextUtils.isEmpty(startStr) ? "08:00" : startStr)));
            reserveInfo.setEndDate(format.parse(reserveInfo.getReserveDate() + " " + (TextUtils.isEmpty(endStr) ? "23:30" : endStr)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lock id returned by the server. It stays empty until the first successful MeetingLockResult,
     * and once it is set, onSuccess treats any later lock reply as the signal to go back.
     */
    public String roomLock;

    /**
     * Converts the reserve date from year年month月day日 form to yyyy-MM-dd for the server and sends
     * the current roomLock with it, which is null on the first call.
     */
    public void roomLock() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat f_1 = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = f.parse(reserveInfo.getReserveDate());
            MeetingModel.roomLock(reserveInfo.getReserveRoomId(), f_1.format(date), roomLock, this);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order (title, content, participants, then a start time not in the past), and
     * the first failure sets the message. On success the guests are joined as "a@x;b@y;" with a
     * trailing semicolon, and the start and end are sent as HH:mm only.
     */
    public void editMeeting() {
        boolean isError = false;
        if (TextUtils.isEmpty(reserveInfo.getTitle())) {
            paramsError = "请输入会议主题";
            isError = true;
        } else if (TextUtils.isEmpty(reserveInfo.getContent())) {
            paramsError = "请输入会议内容";
            isError = true;
        } else if (participants == null || participants.isEmpty()) {
            paramsError = "请选择参会人员";
            isError = true;
        } else if (reserveInfo.getStartDate().getTime() < new Date().getTime()) {
            paramsError = format.format(reserveInfo.getStartDate());
            isError = true;
        }
        if (isError) {
            mView.params_error();
        } else {
            SimpleDateFormat f = new SimpleDateFormat("HH:mm");
            StringBuffer guests = new StringBuffer();
            if (participants != null && !participants.isEmpty()) {
                for (EmployeeInfo value : participants) {
                    guests.append(value.email);
                    guests.append(";");
                }
            }
            // An empty due id means a new booking; otherwise the existing booking with that id is
            // updated.
            if (TextUtils.isEmpty(reserveInfo.getDueId())) {
                MeetingModel.createMeeting(roomLock, f.format(reserveInfo.getStartDate()), f.format(reserveInfo.getEndDate()), reserveInfo.getTitle(), reserveInfo.getIsNotice(), reserveInfo.getContent(), guests.toString(), this);
            } else {
                MeetingModel.updateMeeting(roomLock, reserveInfo.getDueId(), f.format(reserveInfo.getStartDate()), f.format(reserveInfo.getEndDate()), reserveInfo.getTitle(), reserveInfo.getIsNotice(), reserveInfo.getContent(), guests.toString(), this);
            }
        }

    }

    @Override
    protected void retryOnSessionTimeOut() {
        // A session timeout does not retry; it sends the user back with a re-book prompt.
        mView.back("登录超时，请重新预定");
    }

    @Override
    public void onSuccess(Object result) {
        // Replies whose code is not 0 are ignored, so the view gets no callback for them.
        if (result != null) {
            if (result instanceof MeetingLockResult) {
                MeetingLockResult res = (MeetingLockResult) result;
                if (res.code == 0) {
                    // The first lock reply stores the id and finishes loading; once roomLock is
                    // set, any later lock reply closes the screen.
                    if (TextUtils.isEmpty(roomLock)) {
                        roomLock = res.lock_id;
                        mView.finish_load(null);
                    } else {
                        mView.back(null);
                    }
                }
            } else if (result instanceof BaseResult) {
                BaseResult res = (BaseResult) result;
                if (res.code == 0) {
                    mView.back(null);
                }
            }
        }
    }
}
