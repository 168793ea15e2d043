package com.gardevik.glodonmain.model;

import android.content.Context;
import android.database.Cursor;

import com.gardevik.api.db.bean.MessageInfo;
import com.gardevik.api.db.bean.MessagePlateInfo;
import com.gardevik.api.db.dao.MessageDao;
import com.gardevik.api.request.MessageRequestData;
import com.gardevik.api.result.IMUnReadCountResult;
import com.gardevik.api.result.MessageInfoListResult;
import com.gardevik.api.result.MessagePlateListResult;
import com.gardevik.api.result.UnReadMessageListResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Static entry points for messages. Network calls use a new MessageRequestData each time, and the
 * message plates are also kept locally through MessageDao.
 */
public class MessageModel extends AbsBaseModel {
    /**
     * 获取消息的平台种类
     *
     * @param callback
     */
    public static void getMessagePlateList(NetCallback<MessagePlateListResult, String> callback) {
        MessageRequestData data = new MessageRequestData();
        data.getMessagePlateList(callback);
    }

    public static void syncMessagePlate(Context mContext, List<MessagePlateInfo> plateInfos) {
        // The table is cleared before the empty check, so a null or empty list leaves no plates
        // stored locally.
        MessageDao.clear(mContext);
        if (plateInfos == null || plateInfos.size() <= 0)
            return;
        for (MessagePlateInfo obj : plateInfos) {
            MessageDao.insert(mContext, obj);
        }
    }

    /**
     * 从本地获取
     *
     * @param mContext
     * @return
     */
    public static List<MessageInfo> getMessagePlateList(Context mContext) {
        Cursor cursor = MessageDao.selectMessagePlate(mContext);
        List<MessageInfo> list = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                MessageInfo messageInfo = new MessageInfo();
                // Every row read here gets the type "message_type_plate". Id, name and url come
                // from the messageId, messageName and iconUrl columns.
                messageInfo.type = "message_type_plate";
                messageInfo.id = cursor.getString(cursor.getColumnIndex("messageId"));
                messageInfo.name = cursor.getString(cursor.getColumnIndex("messageName"));
                messageInfo.url = cursor.getString(cursor.getColumnIndex("iconUrl"));
                list.add(messageInfo);
            } while (cursor.moveToNext());
        }
        return list;
    }

    /**
     * 消息列表接口
     *
     * @param msg_id
     * @param pagesize
     * @param pageindex
     * @param callback
     */
    public static void getMessageInfoList(String msg_id, int pagesize, int pageindex, NetCallback<MessageInfoListResult, String> callback) {
        MessageRequestData data = new MessageRequestData();
        // Page size and index are sent as decimal strings, e.g. 20 and 1 become "20" and "1".
        data.getMessageInfoList(msg_id, String.valueOf(pagesize), String.valueOf(pageindex), callback);
    }

    /**
     * 获取当前用户未读消息总数及每个消息类型未读消息数量
     *
     * @param callback
     */
    public static void getUnReadMessagelist(NetCallback<UnReadMessageListResult, String> callback) {
        MessageRequestData data = new MessageRequestData();
        data.getUnReadMessageList(callback);
    }

    /**
     * 获取当前用户的IM消息未读数
     *
     * @param callback
     */
    public static void getIMUnReadMessage(NetCallback<IMUnReadCountResult, String> callback) {
        MessageRequestData data = new MessageRequestData();
        data.getIMUnReadMessage(callback);
    }

    /**
     * 新闻类消息一键已读
     *
     * @param msg_id
     * @param callback
     */
    public static void setUnReadMessageList(String msg_id, NetCallback<BaseResult, String> callback) {
        MessageRequestData data = new MessageRequestData();
        data.setUnReadMessageList(msg_id, callback);
    }

    /**
     * 新闻类消息全部已读
     *
     * @param callback
     */
    public static void setUnReadClear(NetCallback<BaseResult, String> callback) {
        MessageRequestData data = new MessageRequestData();
        data.setUnReadClear(callback);
    }

}
