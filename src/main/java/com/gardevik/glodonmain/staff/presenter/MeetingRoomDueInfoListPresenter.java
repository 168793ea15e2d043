/*
 * Lists the bookings of one meeting room and lets the user sign in, sign off or seize a booking.
 * The constructor reads the room id, room name and two mode flags from the Intent, and initData
 * creates the list and an adapter that shares it. roomDueInfoList picks one of three list requests
 * based on those flags. onSuccess dispatches on result type: list results refill the shared list,
 * and seize results report success. Any other BaseResult except a LoginResult is taken as the
 * answer to the last sign-in or sign-off, using the booking that dueSign stored. A session timeout
 * repeats the list request.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.gardevik.api.db.bean.MeetingDueInfo;
import com.gardevik.api.result.LoginResult;
import com.gardevik.api.result.MeetingDueListResult;
import com.gardevik.api.result.MeetingDueSeizeResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.MeetingModel;
import com.gardevik.glodonmain.staff.view.adapter.MeetingRoomDueInfoListAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IMeetingRoomDueInfoListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MeetingRoomDueInfoListPresenter extends AbsListPresenter<IMeetingRoomDueInfoListView> {
    /**
     * Date-only form, sent with the scan list request when isCode is false.
     */
    private SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Full timestamp form, sent instead when isCode is true.
     */
    private SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public List<MeetingDueInfo> dueInfoList;
    public MeetingRoomDueInfoListAdapter reserveListAdapter;
    public String roomId;
    public String room;
    public boolean isRecommend;
    private boolean isCode;

    public MeetingRoomDueInfoListPresenter(Context mContext, Activity mActivity, IMeetingRoomDueInfoListView mView) {
        super(mContext, mActivity, mView);
        Intent intent = mActivity.getIntent();
        roomId = intent.getStringExtra("reserve_room_id");//会议室id
        room = intent.getStringExtra("reserve_room");//会议室
        isRecommend = intent.getBooleanExtra("reserve_room_recommend", false);
        isCode = intent.getBooleanExtra("is_code", false);
    }

    public void initData() {
        dueInfoList = new ArrayList<>();
        reserveListAdapter = new MeetingRoomDueInfoListAdapter(mContext, dueInfoList, itemClickListener, null);
        reserveListAdapter.setRecommend(isRecommend);
    }

    public void roomDueInfoList() {
        // Recommend mode takes priority and ignores isCode; otherwise the current time is sent as
        // a date or as a full timestamp.
        if (isRecommend) {
            MeetingModel.recommendInfoListByRoom(roomId, this);
        } else {
            if (isCode) {
                MeetingModel.scanInfoListByRoom(roomId, format2.format(new Date()), this);
            } else {
                MeetingModel.scanInfoListByRoom(roomId, format1.format(new Date()), this);
            }
        }
    }

    /**
     * Stored by dueSign so onSuccess knows which booking a sign reply belongs to and whether it
     * was a sign-off; each later dueSign overwrites it.
     */
    private MeetingDueInfo signInfo;

    /**
     * Bookings without a due id are ignored. When sign-off is allowed, a confirm dialog comes
     * first: its confirm action is wired to the negative button and sends the cancel request with
     * "G", while the positive button only closes the dialog.
     */
    public void dueSign(final MeetingDueInfo info) {
        signInfo = info;
        if (!TextUtils.isEmpty(info.dueId)) {
            if (isSignOff(info)) {
                CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                builder.setTitle(R.string.title_dialog)
                        .setMessage(R.string.message_sign_off)
                        .setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                MeetingModel.cancelMeeting(info.dueId, "G", MeetingRoomDueInfoListPresenter.this);
                            }
                        })
                        .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            } else {
                MeetingModel.dueSign(info.dueId, this);
            }

        }
    }

    public void dueSeize(String dueId) {
        if (!TextUtils.isEmpty(dueId)) {
            MeetingModel.dueSeize(dueId, this);
        }
    }

    /**
     * Only an exact "Y" enables sign-off; null or any other value gives false.
     */
    public boolean isSignOff(MeetingDueInfo info) {
        boolean flag = false;
        if (TextUtils.equals("Y", info.canSignOff)) {
            flag = true;
        }
        return flag;
    }

    @Override
    public void onSuccess(Object result) {
        super.onSuccess(result);
        if (result instanceof MeetingDueListResult) {
            MeetingDueListResult res = (MeetingDueListResult) result;
            // The list is cleared before the code check, so a failed reply leaves it empty without
            // calling finish_load.
            dueInfoList.clear();
            if (res.code == 0) {
                dueInfoList.addAll(res.listdata);
                // A successful but empty list triggers autoBook before finish_load.
                if (res.listdata.size() <= 0) {//为空则自动预定
                    mView.autoBook();
                }
                mView.finish_load();
            }
        } else if (result instanceof MeetingDueSeizeResult) {
            MeetingDueSeizeResult res = (MeetingDueSeizeResult) result;
            // Seize success is judged by a non-empty returned due id, not by the code.
            if (!TextUtils.isEmpty(res.dueId)) {
                mView.seizeSuccess();
            }
        } else if (result instanceof BaseResult && !(result instanceof LoginResult)) {
            if (isSignOff(signInfo)) {
                mView.signOffSuccess(signInfo);
            } else {
                mView.signSuccess(signInfo);
            }
        }
    }

    @Override
    protected void retryOnSessionTimeOut() {
        roomDueInfoList();
    }
}
