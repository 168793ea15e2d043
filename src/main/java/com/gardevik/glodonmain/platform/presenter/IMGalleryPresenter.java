/*
 * Builds, for IMGalleryMonthAdapter, the list of months that contain messages of msgType 3 in one
 * chat. The constructor chooses the group or one-to-one DAO by chatType and loads the boundary
 * message that sets the start of the time range. initData must run before getData, which appends
 * one MonthInfo per month to the adapter's list and calls onDateLoaded. The IM callbacks add
 * nothing beyond the base class.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.ChatRoomInfo;
import com.gardevik.api.db.bean.MessageBean;
import com.gardevik.api.db.bean.MonthInfo;
import com.gardevik.api.db.dao.GroupMessageDao;
import com.gardevik.api.db.dao.User2MessageDao;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.TimeUtils;
import com.gardevik.glodonmain.base.AbsIMPresenter;
import com.gardevik.glodonmain.platform.view.adapter.IMGalleryMonthAdapter;
import com.gardevik.glodonmain.platform.view.viewImp.IIMGalleryView;
import com.quabelix.gardevik.im.error.CommonError;

import java.util.ArrayList;

public class IMGalleryPresenter extends AbsIMPresenter<IIMGalleryView> {

    public ChatRoomInfo roomInfo;

    public boolean isGroup;

    /**
     * Message the DAO returns for ascending msgTime order. Its time is the lower bound of the
     * query, or the current time when it is null.
     */
    private MessageBean endMessage;

    public IMGalleryMonthAdapter adapter;

    public ArrayList<MonthInfo> data;

    public IMGalleryPresenter(Context context, Activity activity, IIMGalleryView mViews) {
        super(context, activity, mViews);
        roomInfo = (ChatRoomInfo) activity.getIntent().getSerializableExtra("room_info");
        // Without room_info the fields keep their defaults, so isGroup is false and endMessage is
        // null.
        if (roomInfo != null) {
            if (roomInfo.chatType == 1) {
                isGroup = true;
                endMessage = GroupMessageDao.queryOrderGroupMessage(roomInfo.domain_account, AppInfoUtils.getInstance().getString("user_name"), "msgTime asc");
            } else {
                isGroup = false;
                endMessage = User2MessageDao.queryOrderU2Message(roomInfo.domain_account, AppInfoUtils.getInstance().getString("user_name"), "msgTime asc");
            }
        }
    }

    public void initData() {
        data = new ArrayList<>();
        // The adapter is handed the data list that getData appends to, along with the isGroup flag
        // set in the constructor.
        adapter = new IMGalleryMonthAdapter(mContext, data ,itemClickListener, itemLongClickListener);
        adapter.setGroup(isGroup);
    }

    /**
     * 获取相片月份
     */
    public void getData() {
        ArrayList<MessageBean> messageData = new ArrayList<>();
        if (isGroup) {
            // Selects type 3 messages for this room and the current user_name, from endMessage's
            // time up to now, newest first.
            messageData.addAll(GroupMessageDao.queryRangMessage(
                    "groupId = ? and owner = ? and msgType = ? and msgTime >= ? and msgTime <= ?",
                    new String[]{roomInfo.domain_account, AppInfoUtils.getInstance().getString("user_name"), String.valueOf(3), String.valueOf(endMessage==null?System.currentTimeMillis():endMessage.msgTime), String.valueOf(System.currentTimeMillis())}, "msgTime desc"));
        } else {
            messageData.addAll(User2MessageDao.queryRangMessage(
                    "chatId = ? and owner = ? and msgType = ? and msgTime >= ? and msgTime <= ?",
                    new String[]{roomInfo.domain_account, AppInfoUtils.getInstance().getString("user_name"), String.valueOf(3), String.valueOf(endMessage==null?System.currentTimeMillis():endMessage.msgTime), String.valueOf(System.currentTimeMillis())}, "msgTime desc"));
        }
        // Rows arrive newest first, so each month's messages are contiguous, and the first message
        // of each month sets that MonthInfo's time. Example: March, March and February yield two
        // entries, March then February.
        String time = null;
        for (MessageBean bean : messageData) {
            if (!TimeUtils.getMonth(bean.msgTime).equals(time)) {
                time = TimeUtils.getMonth(bean.msgTime);
                MonthInfo monthInfo = new MonthInfo();
                monthInfo.setTime(bean.msgTime);
                monthInfo.setId(roomInfo.domain_account);
                data.add(monthInfo);
            }
        }
        mView.onDateLoaded();
    }

    @Override
    protected void onIMRequestError(CommonError error) {

    }

    @Override
    protected void onIMResponse(int requestType, Object... object) {

    }

    @Override
    protected void retryOnSessionTimeOut() {
        super.retryOnSessionTimeOut();
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
    }
}
