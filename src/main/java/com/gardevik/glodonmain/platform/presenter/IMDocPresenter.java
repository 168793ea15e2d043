/*
 * Lists the months that hold messages of msgType 5 in one chat and filters them by document name.
 * The constructor picks the group or one-to-one DAO by chatType and fetches the boundary message
 * that limits the time range. initData creates the month list and adapter; getData or search then
 * fill that list and notify the view through onLoadFinish. Both paths query the same range, newest
 * first, and collapse messages into one MonthInfo per month. The IM callbacks add nothing beyond
 * the base class.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.gardevik.api.db.bean.ChatRoomInfo;
import com.gardevik.api.db.bean.GroupMessageBean;
import com.gardevik.api.db.bean.MessageBean;
import com.gardevik.api.db.bean.MonthInfo;
import com.gardevik.api.db.bean.User2MessageBean;
import com.gardevik.api.db.dao.GroupMessageDao;
import com.gardevik.api.db.dao.User2MessageDao;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.TimeUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.base.AbsIMPresenter;
import com.gardevik.glodonmain.platform.view.adapter.IMDocMonthAdapter;
import com.gardevik.glodonmain.platform.view.viewImp.IIMDocView;
import com.quabelix.gardevik.im.PBJsonFormat;
import com.quabelix.gardevik.im.error.CommonError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class IMDocPresenter extends AbsIMPresenter<IIMDocView> {

    public boolean isGroup;

    public ChatRoomInfo roomInfo;

    /**
     * Message the DAO returns for ascending msgTime order; its msgTime is the lower bound of every
     * range query. When it is null the bound becomes the current time, so the range covers only
     * the moment of the query.
     */
    public MessageBean endMessage;

    private SimpleDateFormat sdf;

    public IMDocMonthAdapter adapter;

    public ArrayList<MonthInfo> data;

    private String keyword;

    public IMDocPresenter(Context context, Activity activity, IIMDocView mViews) {
        super(context, activity, mViews);
        roomInfo = (ChatRoomInfo) activity.getIntent().getSerializableExtra("room_info");
        sdf = new SimpleDateFormat("yyyy-MM");
        // chatType 1 selects the group tables; any other value is treated as one-to-one.
        if (roomInfo.chatType == 1) {
            isGroup = true;
            endMessage = GroupMessageDao.queryOrderGroupMessage(roomInfo.domain_account, AppInfoUtils.getInstance().getString("user_name"), "msgTime asc");
        } else {
            isGroup = false;
            endMessage = User2MessageDao.queryOrderU2Message(roomInfo.domain_account, AppInfoUtils.getInstance().getString("user_name"), "msgTime asc");
        }
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new IMDocMonthAdapter(mContext, data, itemClickListener, itemLongClickListener);
        adapter.setGroup(isGroup);
    }

    public void getData() {
        // Clearing data and the adapter keyword first discards any earlier search results before
        // the full list is rebuilt.
        data.clear();
        adapter.setKeyword(null);
        adapter.notifyDataSetChanged();
        ArrayList<MessageBean> messageData = new ArrayList<>();
        if (isGroup) {
            // The range runs from endMessage's time to now, for this room and the current
            // user_name, taking type 5 messages sorted newest first.
            messageData.addAll(GroupMessageDao.queryRangMessage(
                    "groupId = ? and owner = ? and msgType = ? and msgTime >= ? and msgTime <= ?",
                    new String[]{roomInfo.domain_account, AppInfoUtils.getInstance().getString("user_name"), String.valueOf(5), String.valueOf(endMessage==null?System.currentTimeMillis():endMessage.msgTime), String.valueOf(System.currentTimeMillis())}, "msgTime desc"));
        } else {
            messageData.addAll(User2MessageDao.queryRangMessage(
                    "chatId = ? and owner = ? and msgType = ? and msgTime >= ? and msgTime <= ?",
                    new String[]{roomInfo.domain_account, AppInfoUtils.getInstance().getString("user_name"), String.valueOf(5), String.valueOf(endMessage==null?System.currentTimeMillis():endMessage.msgTime), String.valueOf(System.currentTimeMillis())}, "msgTime desc"));
        }
        // Because rows come newest first, messages of one month are adjacent, and the first of
        // each month starts a new MonthInfo holding that message's time. Example: times in May,
        // May and April give two entries, May then April.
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
        mView.onLoadFinish();
    }

    public void search(String keyword) {
        this.keyword = keyword;
        // An empty keyword leaves the current list as it is and only signals the view. A non-empty
        // keyword clears the list before filtering.
        if (!TextUtils.isEmpty(keyword)) {
            data.clear();
            adapter.notifyDataSetChanged();
            search();
        } else {
            mView.onLoadFinish();
        }
    }

    private void search() {
        // The adapter receives the keyword before the list is rebuilt.
        adapter.setKeyword(keyword);
        ArrayList<MessageBean> messageData = new ArrayList<>();
        if (isGroup) {
            ArrayList<GroupMessageBean> messages =
                GroupMessageDao.queryRangMessage(
                        "groupId = ? and owner = ? and msgType = ? and msgTime >= ? and msgTime <= ?",
                        new String[]{roomInfo.domain_account, AppInfoUtils.getInstance().getString("user_name"), String.valueOf(5), String.valueOf(endMessage == null ? System.currentTimeMillis() : endMessage.msgTime), String.valueOf(System.currentTimeMillis())}, "msgTime desc");
            for (GroupMessageBean messageBean : messages) {
                // Keeps messages whose document name, parsed from content, contains the keyword as
                // a case-sensitive substring. Messages with an empty or null name are skipped.
                String name = PBJsonFormat.getDocumentMessageName(messageBean.content);
                if (!TextUtils.isEmpty(name) && name.contains(keyword)) {
                    messageData.add(messageBean);
                }
            }
        } else {
            ArrayList<User2MessageBean> messages =
                    User2MessageDao.queryRangMessage(
                            "chatId = ? and owner = ? and msgType = ? and msgTime >= ? and msgTime <= ?",
                            new String[]{roomInfo.domain_account, AppInfoUtils.getInstance().getString("user_name"), String.valueOf(5), String.valueOf(endMessage == null ? System.currentTimeMillis() : endMessage.msgTime), String.valueOf(System.currentTimeMillis())}, "msgTime desc");
            for (User2MessageBean messageBean : messages) {
                String name = PBJsonFormat.getDocumentMessageName(messageBean.content);
                if (!TextUtils.isEmpty(name) && name.contains(keyword)) {
                    messageData.add(messageBean);
                }
            }
        }
        // With no matches, data stays empty and a toast names the keyword; onLoadFinish is not
        // called on that path.
        if (messageData.size() > 0) {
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
            mView.onLoadFinish();
        } else {
            GardeVikToast.getInstance().makeText(mContext, "无\"" + keyword + "\"相关文件", Toast.LENGTH_SHORT).show();
        }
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
