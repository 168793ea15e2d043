/*
 * Lists the months of one chat's history, from the month of the message the local store returns
 * for that chat up to the current month, for an IMMonthAdapter. The constructor reads the chat
 * from the activity intent and fetches that message. initData creates the adapter and must run
 * before getData, which fills the month list and tells the view. clearSelect resets day selection
 * across all loaded months.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.ChatRoomInfo;
import com.gardevik.api.db.bean.DayInfo;
import com.gardevik.api.db.bean.MessageBean;
import com.gardevik.api.db.bean.MonthInfo;
import com.gardevik.api.db.dao.GroupMessageDao;
import com.gardevik.api.db.dao.User2MessageDao;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.platform.view.adapter.IMMonthAdapter;
import com.gardevik.glodonmain.platform.view.viewImp.IIMDateView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class IMDatePresenter extends AbsListPresenter<IIMDateView> {
    private SimpleDateFormat sdf;
    public MessageBean endMessage;
    public ArrayList<MonthInfo> data;
    public boolean isGroup;
    public IMMonthAdapter adapter;

    public ChatRoomInfo roomInfo;


    public IMDatePresenter(Context mContext, Activity mActivity, IIMDateView mViews) {
        super(mContext, mActivity, mViews);
        // The intent must carry a ChatRoomInfo under "room_info"; chatType 1 selects the group
        // message table and any other value selects the one-to-one table.
        roomInfo = (ChatRoomInfo) mActivity.getIntent().getSerializableExtra("room_info");
        sdf = new SimpleDateFormat("yyyy-MM");
        if (roomInfo.chatType == 1) {
            isGroup = true;
            // Both queries are limited to this chat and the current user name and ordered by
            // msgTime ascending.
            endMessage = GroupMessageDao.queryOrderGroupMessage(roomInfo.domain_account, AppInfoUtils.getInstance().getString("user_name"), "msgTime asc");
        } else {
            isGroup = false;
            endMessage = User2MessageDao.queryOrderU2Message(roomInfo.domain_account, AppInfoUtils.getInstance().getString("user_name"), "msgTime asc");
        }
    }

    @Override
    protected void retryOnSessionTimeOut() {

    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new IMMonthAdapter(mContext, data, itemClickListener, itemLongClickListener);
        // With no stored message, the end time falls back to the current time.
        adapter.setEndTime(endMessage == null ? System.currentTimeMillis() : endMessage.msgTime);
        adapter.setGroup(isGroup);
    }

    public void getData() {
        Calendar current = Calendar.getInstance(Locale.CHINA);
        current.setTimeInMillis(System.currentTimeMillis());
        // The upper bound is next month as yyyy-MM; because the format is zero-padded, comparing
        // the strings follows calendar order.
        current.add(Calendar.MONTH, +1);
        String endTime = sdf.format(current.getTime());

        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(endMessage == null ? System.currentTimeMillis() : endMessage.msgTime);
        // The do-while always adds at least one month. For example, a message two months before
        // now yields its own month, the next month and the current month, then stops when the
        // formatted month equals endTime. data is not cleared here, so a second call appends the
        // months again.
        do {
            MonthInfo monthInfo = new MonthInfo();
            monthInfo.setTime(calendar.getTimeInMillis());
            monthInfo.setId(roomInfo.domain_account);
            data.add(monthInfo);
            calendar.add(Calendar.MONTH, +1);
        } while (endTime.compareTo(sdf.format(calendar.getTime())) > 0);

        mView.onMonthLoad();
    }

    public void clearSelect() {
        for (MonthInfo monthInfo : data) {
            // Deselects every day in every loaded month.
            for (DayInfo dayInfo : monthInfo.getDayData()) {
                dayInfo.setSelect(false);
            }
        }
    }
}
