/*
 * Stores chat messages and serves the chat screen's paging, search, range and cleanup queries.
 * Rows are scoped by chatId plus owner, single messages are addressed by msgId, and msgTime drives
 * every ordering and time window. Unlike the other DAOs it takes no Context and reaches the helper
 * through Environment.ApplicationContext, which must be set before any call.
 */
package com.gardevik.api.db.dao;

import android.content.ContentValues;

import com.gardevik.api.db.GardevikDBHelper;
import com.gardevik.api.db.bean.User2MessageBean;
import com.gardevik.common.Environment;
import com.gardevik.common.db.BaseEASQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 类User2MessageDao的实现描述：聊天消息表操作
 */
public class User2MessageDao {

    /**
     * Returns true when the helper returns a positive id for the saved bean.
     */
    public static boolean insert(User2MessageBean bean) {
        return GardevikDBHelper.getInstance(Environment.ApplicationContext).saveBindId(bean) > 0;
    }

    /**
     * Counts rows with the same chatId, owner and msgId; any count above zero means the message is
     * already stored.
     */
    public static boolean isExist(String chatId, String owner, String msgId) {
        return GardevikDBHelper.getInstance(Environment.ApplicationContext).queryCount(User2MessageBean.TABLE_NAME,
                "chatId = ? and owner = ? and msgId = ?", new String[] { chatId, owner, msgId }) > 0;
    }

    /**
     * Owner is not part of the filter, so if several owners hold the same msgId in one chat,
     * queryTopOne returns one of them.
     */
    public static User2MessageBean getMessageByMsgId(String chatId, String msgId) {
        return GardevikDBHelper.getInstance(Environment.ApplicationContext).queryTopOne(User2MessageBean.class,
                "chatId = ? and msgId = ?", new String[] { chatId, msgId });
    }

    /**
     * Rewrites every field except msgId on all rows with that msgId, whatever their chat or owner.
     */
    public static boolean update(User2MessageBean bean) {
        ContentValues values = new ContentValues();
        values.put("cursor", bean.getCursor());
        values.put("fromUserId", bean.getFromUserId());
        values.put("fromUserName", bean.getFromUserName());
        values.put("fromEmplId", bean.getFromEmplId());
        values.put("fromPhotoUrl", bean.getFromPhotoUrl());

        values.put("toUserId", bean.getToUserId());
        values.put("toUserName", bean.getToUserName());
        values.put("toEmplId", bean.getToEmplId());
        values.put("toPhotoUrl", bean.getToPhotoUrl());
        values.put("chatId", bean.getChatId());

        values.put("content", bean.getContent());
        values.put("msgType", bean.getMsgType());
        values.put("msgStatus", bean.getMsgStatus());
        values.put("msgTime", bean.getMsgTime());
        values.put("owner", bean.getOwner());

        return GardevikDBHelper.getInstance(Environment.ApplicationContext).update(User2MessageBean.TABLE_NAME, values,
                "msgId = ?", new String[] { bean.getMsgId() }) > 0;
    }

    /**
     * Sets status, cursor and msgTime together, so the message can move to a new place in msgTime
     * order at serverTime; returns the number of rows changed.
     */
    public static int updateMessageStatus(String msgId, int msgStatus, long cursor, long serverTime) {
        ContentValues values = new ContentValues();
        values.put("cursor", cursor);
        values.put("msgStatus", msgStatus);
        values.put("msgTime", serverTime);
        return GardevikDBHelper.getInstance(Environment.ApplicationContext).update(User2MessageBean.TABLE_NAME, values,
                "msgId = ?", new String[] { msgId });
    }

    /**
     * Changes the status only; cursor and msgTime keep their stored values.
     */
    public static int updateMessageStatus(String msgId, int msgStatus) {
        ContentValues values = new ContentValues();
        values.put("msgStatus", msgStatus);
        return GardevikDBHelper.getInstance(Environment.ApplicationContext).update(User2MessageBean.TABLE_NAME, values,
                "msgId = ?", new String[] { msgId });
    }

    /**
     * 游标减法策略分页获取历史聊天记录
     * 
     * @param chatId
     * @param owner
     * @param msgTime
     * @param preOffset
     * @return
     */
    public static ArrayList<User2MessageBean> loadU2MessagePreOffset(String chatId, String owner, long msgTime, int preOffset) {
        // Loads older messages: strictly before msgTime, newest first, at most preOffset rows.
        // With an anchor at 1000 and preOffset 20, it returns up to 20 messages timed below 1000,
        // starting from the most recent, and the anchor itself is left out.
        return (ArrayList<User2MessageBean>) GardevikDBHelper.getInstance(Environment.ApplicationContext).queryAll(
                User2MessageBean.class, "chatId = ? and owner = ? and msgTime < ?",
                new String[] { chatId, owner, String.valueOf(msgTime) }, "msgTime desc",
                "0," + preOffset);
    }

    /**
     * 游标加法策略分页获取聊天记录
     * 
     * @param chatId 聊天ID
     * @param owner 聊天的用户
     * @param msgTime 定位消息时间戳
     * @param lastOffset 定位消息的位移
     * @return
     */
    public static ArrayList<User2MessageBean> loadU2MessageNextOffset(String chatId, String owner, long msgTime, int lastOffset) {
        // Uses >= so the anchor message itself is included, oldest first, at most lastOffset rows.
        // With anchor 1000 and lastOffset 20, the first row is the message at 1000 if one exists.
        return (ArrayList<User2MessageBean>) GardevikDBHelper.getInstance(Environment.ApplicationContext).queryAll(
                User2MessageBean.class, "chatId = ? and owner = ? and msgTime >= ?",
                new String[] { chatId, owner, String.valueOf(msgTime) }, "msgTime asc",
                "0," + lastOffset);
    }

    /**
     * 获取最后一条有效消息(未来的消息不算)
     * 
     * @param chatId
     * @param owner
     * @return
     */
    public static User2MessageBean getLastEffectiveMessage(String chatId, String owner) {
        // Skips msgType 20 and anything timed at or after the current clock, then keeps only the
        // newest remaining row through the limit "0,1". The result is null when the list is null
        // or empty.
        List<User2MessageBean> messageBeans = GardevikDBHelper.getInstance(Environment.ApplicationContext).queryAll(
                User2MessageBean.class,
                "chatId = ? and owner = ? and msgType != ? and msgTime < ?",
                new String[] { chatId, owner, "20",
                        String.valueOf(System.currentTimeMillis()) }, "msgTime desc", "0,1");

        return messageBeans == null || messageBeans.size() <= 0 ? null : messageBeans.get(0);
    }

    /**
     * 搜索聊天记录
     * 
     * @param chatId
     * @param owner
     * @param keyword
     * @param msgType
     * @param page_size
     * @param page_num
     * @return
     */
    public static ArrayList<User2MessageBean> queryU2Message(String chatId, String owner, String keyword, int msgType,
            int page_size, int page_num) {
        // Pages start at 1: page_size 20 and page_num 3 give startPos 40 and endPos 60, so the
        // method returns rows 41 to 60 of the newest-first results. The keyword is wrapped in % on
        // both sides for a substring match on content.
        int startPos = (page_num - 1) * page_size;
        int endPos = page_num * page_size;
        // SQLite LIMIT takes "offset,count"
        return (ArrayList<User2MessageBean>) GardevikDBHelper.getInstance(Environment.ApplicationContext).queryAll(
                User2MessageBean.class, "chatId = ? and owner = ? and content like ? and msgType = ?",
                new String[] { chatId, owner, "%" + keyword + "%", String.valueOf(msgType) }, "msgTime desc",
                startPos + "," + (endPos - startPos));
    }

    /**
     * 按消息时间排序获取顶部消息
     * 
     * @param chatId
     * @param owner
     * @param orderBy 排序方式
     *            "msgTime desc" 降序
     *            "msgTime asc" 升序
     * @return
     */
    public static User2MessageBean queryOrderU2Message(String chatId, String owner, String orderBy) {
        // Returns the first row under orderBy, which is the latest or the earliest message in the
        // chat; a null orderBy leaves the choice to the database.
        return GardevikDBHelper.getInstance(Environment.ApplicationContext).queryTopOne(User2MessageBean.class,
                "chatId = ? and owner = ?", new String[] { chatId, owner }, null, null, orderBy);
    }

    /**
     * 计算某一时间段内的聊天数
     * 
     * @param chatId
     * @param owner
     * @param startTime
     * @param endTime
     * @return
     */
    public static int queryRangMessageSize(String chatId, String owner, long startTime, long endTime) {
        // Both ends are inclusive: startTime 100 and endTime 200 count messages timed exactly 100
        // and exactly 200.
        return GardevikDBHelper.getInstance(Environment.ApplicationContext).queryCount(User2MessageBean.TABLE_NAME,
                "chatId = ? and owner = ? and msgTime >= ? and msgTime <= ?",
                new String[] { chatId, owner, String.valueOf(startTime), String.valueOf(endTime) });
    }

    /**
     * 获取一个时间段内最顶部的一条消息
     * 
     * @param chatId
     * @param owner
     * @param startTime
     * @param endTime
     * @return
     */
    public static User2MessageBean queryRangMessageTop(String chatId, String owner, long startTime, long endTime) {
        // Returns the earliest message in the same inclusive window that queryRangMessageSize
        // counts.
        return GardevikDBHelper.getInstance(Environment.ApplicationContext).queryTopOne(User2MessageBean.class,
                "chatId = ? and owner = ? and msgTime >= ? and msgTime <= ?",
                new String[] { chatId, owner, String.valueOf(startTime), String.valueOf(endTime) }, null, null,
                "msgTime asc");
    }

    /**
     * 获取时间段内的消息
     * 
     * @param where
     * @param whereArgs
     * @param orderby 指定顺序，传入null表示默认无顺序
     * @return
     */
    public static ArrayList<User2MessageBean> queryRangMessage(String where, String[] whereArgs, String orderby) {
        // where and whereArgs come entirely from the caller and are not limited to one chat or
        // owner; no row limit is applied.
        return (ArrayList<User2MessageBean>) GardevikDBHelper.getInstance(Environment.ApplicationContext).queryAll(
                User2MessageBean.class, where, whereArgs, orderby, null);
    }

    /**
     * 删除指定聊天的聊天记录
     * 
     * @param chatId
     * @param owner
     */
    public static boolean deleteChatRecord(String chatId, String owner) {
        // Removes every message of one chat for one owner; returns true if at least one row was
        // deleted.
        return GardevikDBHelper.getInstance(Environment.ApplicationContext).delete(User2MessageBean.TABLE_NAME,
                "chatId = ? and owner = ?", new String[] { chatId, owner }) > 0;
    }

    /**
     * 删除一条聊天
     * 
     * @param bean
     * @return
     */
    public static boolean delete(User2MessageBean bean) {
        // Deletes by msgId alone, so rows with that msgId under any chat or owner are deleted too.
        return GardevikDBHelper.getInstance(Environment.ApplicationContext).delete(User2MessageBean.TABLE_NAME, "msgId=?",
                new String[] { bean.getMsgId() }) > 0;
    }

    /**
     * 获取所有消息记录中最大的游标值
     * 
     * @return
     */
    public static long getU2MessageMaxCursor() {
        // The count comes first because calling get(0) on an empty result would throw; with no
        // rows the method returns 0.
        if (GardevikDBHelper.getInstance(Environment.ApplicationContext).queryCount(User2MessageBean.TABLE_NAME, null, null) > 0) {
            BaseEASQLiteOpenHelper instance = GardevikDBHelper.getInstance(Environment.ApplicationContext);
            // Reads only the cursor column, sorted in descending order, so the first row holds the
            // largest cursor across all chats and owners.
            User2MessageBean u2MessageBean = (User2MessageBean) instance.query(User2MessageBean.class,
                    new String[] { "cursor" }, null, null, null, null, "cursor desc", null).get(0);
            return u2MessageBean.getCursor();
        } else {
            return 0;
        }
    }

}
