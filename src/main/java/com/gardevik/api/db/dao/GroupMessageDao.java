/*
 * Stores group chat messages per owner and serves a chat view: duplicate checks by msgId, status
 * and cursor updates, time-based paging in both directions, keyword search, range counts and the
 * largest stored cursor. Most lookups filter by groupId and owner together, while updates and
 * single deletes match on msgId alone. Paging methods build LIMIT strings in the "offset,count"
 * form, so callers supply counts and page numbers rather than raw SQL.
 */
package com.gardevik.api.db.dao;

import android.content.ContentValues;

import com.gardevik.api.db.GardevikDBHelper;
import com.gardevik.api.db.bean.GroupMessageBean;
import com.gardevik.common.Environment;
import com.gardevik.common.db.BaseDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 群消息
 *
 */
public class GroupMessageDao extends BaseDao {

    /**
     * 插入新群消息
     *
     * @param msg
     * @return true or false
     */
    public static boolean insert(GroupMessageBean msg) {
        return GardevikDBHelper.getInstance(Environment.ApplicationContext).saveBindId(msg) > 0;
    }

    /**
     * 判断是否已存在这条消息
     *
     * @param groupId
     * @param owner
     * @param msgId
     * @return true or false
     */
    public static boolean isExist(String groupId, String owner, String msgId) {
        // Counts rows matching all three keys; any count above zero means the message is already
        // stored.
        return GardevikDBHelper.getInstance(Environment.ApplicationContext).queryCount(GroupMessageBean.TABLE_NAME, "groupId = ? and owner = ? and msgId = ?", new String[]{groupId, owner, msgId}) > 0;
    }

    /**
     * 根据groupId和msgId查询一条消息
     *
     * @param groupId
     * @param msgId
     * @return msg
     */
    public static GroupMessageBean getMessageByMsgId(String groupId, String msgId) {
        // Unlike most queries here, owner is not part of the filter.
        return GardevikDBHelper.getInstance(Environment.ApplicationContext).queryTopOne(GroupMessageBean.class, "groupId = ? and msgId = ?", new String[]{groupId, msgId});
    }

    /**
     * 更新消息
     *
     * @param bean
     * @return
     */
    public static boolean update(GroupMessageBean bean) {
        // Keyed by msgId, a UNIQUE column, so the table holds one row for it. msgId itself is not
        // rewritten.
        ContentValues values = new ContentValues();
        // All listed fields are overwritten from bean, including owner and groupId, so unset
        // fields in bean replace stored values.
        values.put("cursor", bean.cursor);
        values.put("fromUserId", bean.fromUserId);
        values.put("fromUserName", bean.fromUserName);
        values.put("fromEmplId", bean.fromEmplId);
        values.put("fromPhotoUrl", bean.fromPhotoUrl);
        values.put("groupId", bean.groupId);
        values.put("content", bean.content);
        values.put("msgType", bean.msgType);
        values.put("msgStatus", bean.msgStatus);
        values.put("msgTime", bean.msgTime);
        values.put("owner", bean.owner);
        return GardevikDBHelper.getInstance(Environment.ApplicationContext).update(GroupMessageBean.TABLE_NAME, values, "msgId = ?", new String[]{bean.msgId}) > 0;
    }

    /**
     * 更新群消息状态
     *
     * @param msgId  messageid
     * @param status 消息状态
     * @return 受影响的行数
     */
    public static int updateMessageStatus(String msgId, int status, long cursor, long msgTime) {
        // Updates cursor and msgTime together with status. The two-argument overload below leaves
        // cursor and msgTime as they are.
        ContentValues contentValues = new ContentValues();
        contentValues.put("cursor", cursor);
        contentValues.put("msgStatus", status);
        contentValues.put("msgTime", msgTime);
        return GardevikDBHelper.getInstance(Environment.ApplicationContext).update(GroupMessageBean.TABLE_NAME, contentValues, "msgId = ?", new String[]{msgId});
    }

    /**
     * 更新群消息状态
     *
     * @param msgId  messageid
     * @param status 消息状态
     * @return 受影响的行数
     */
    public static int updateMessageStatus(String msgId, int status) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("msgStatus", status);
        return GardevikDBHelper.getInstance(Environment.ApplicationContext).update(GroupMessageBean.TABLE_NAME, contentValues, "msgId = ?", new String[]{msgId});
    }

    /**
     * 分页预加载msgTime之前的数据
     *
     * @param offset
     * @return
     */
    public static ArrayList<GroupMessageBean> loadGroupMessagePreOffset(String groupId, String owner, long msgTime, int offset) {
        // The strict msgTime < test excludes the anchor message, and rows come newest first. The
        // offset argument acts as the row count, so offset 20 gives LIMIT "0,20": the 20 messages
        // just before msgTime.
        return (ArrayList<GroupMessageBean>) GardevikDBHelper.getInstance(Environment.ApplicationContext).queryAll(GroupMessageBean.class, "groupId = ? and owner = ? and msgTime < ?", new String[]{groupId, owner, String.valueOf(msgTime)}, "msgTime desc", "0," + offset);
    }

    /**
     * 分页加载msgTime之后的数据
     *
     * @param offset
     * @return
     */
    public static ArrayList<GroupMessageBean> loadGroupMessageNextOffset(String groupId, String owner, long msgTime, int offset) {
        // Uses >=, so the message at exactly msgTime appears here and not in the previous-page
        // query. Rows come oldest first, at most offset of them.
        return (ArrayList<GroupMessageBean>) GardevikDBHelper.getInstance(Environment.ApplicationContext).queryAll(GroupMessageBean.class, "groupId = ? and owner = ? and msgTime >= ?", new String[]{groupId, owner, String.valueOf(msgTime)}, "msgTime asc", "0," + offset);
    }

    /**
     * 获取最后一条有效消息
     *
     * @param groupId
     * @param owner
     * @return
     */
    public static GroupMessageBean getLastEffectiveMessage(String groupId, String owner) {
        // Skips rows whose msgType is 20 and rows whose msgTime is not earlier than the current
        // clock, then keeps only the newest remaining row via LIMIT "0,1".
        List<GroupMessageBean> data = GardevikDBHelper.getInstance(Environment.ApplicationContext).queryAll(GroupMessageBean.class, "groupId = ? and owner = ? and msgType != ? and msgTime < ?", new String[]{groupId, owner, "20", String.valueOf(System.currentTimeMillis())}, "msgTime desc", "0,1");
        // A null or empty result means no qualifying message, reported as null.
        if (data != null && data.size() > 0) {
            return data.get(0);
        } else {
            return null;
        }
    }

    /**
     * 查询群成员聊天记录
     *
     * @param groupId
     * @param owner
     * @param keyword
     * @param msgType
     * @param pageSize
     * @param curPage
     * @return
     */
    public static ArrayList<GroupMessageBean> queryGroupMessage(String groupId, String owner, String keyword, int msgType, int pageSize, int curPage) {
        // curPage counts from 1: pageSize 20 and curPage 3 give "40,20", which skips 40 rows and
        // returns the next 20.
        String limit = (curPage - 1) * pageSize + "," + pageSize;
        // The keyword is wrapped in % for a substring match on content, and only one msgType is
        // searched per call.
        return (ArrayList<GroupMessageBean>) GardevikDBHelper.getInstance(Environment.ApplicationContext).queryAll(GroupMessageBean.class, "groupId = ? and owner = ? and content like ? and msgType = ?", new String[]{groupId, owner, "%" + keyword + "%", String.valueOf(msgType)}, "msgTime desc", limit);
    }

    /**
     * 按orderBy排序查询群里的第一条消息记录
     *
     * @param groupId
     * @param owner
     * @param orderBy
     * @return
     */
    public static GroupMessageBean queryOrderGroupMessage(String groupId, String owner, String orderBy) {
        // orderBy is passed through as the sort clause, so "msgTime asc" returns the oldest and
        // "msgTime desc" the newest message of the group.
        return GardevikDBHelper.getInstance(Environment.ApplicationContext).queryTopOne(GroupMessageBean.class, "groupId = ? and owner = ?", new String[]{groupId, owner}, null, null, orderBy);
    }

    /**
     * 根据时间范围查询聊天记录
     *
     * @param groupId
     * @param owner
     * @param currentTime
     * @param nextTime
     * @return
     */
    public static int queryRangMessageSize(String groupId, String owner, long currentTime, long nextTime) {
        // Both ends are inclusive: the range 1000 to 2000 counts messages at 1000 and at 2000.
        return GardevikDBHelper.getInstance(Environment.ApplicationContext).queryCount(GroupMessageBean.TABLE_NAME, "groupId = ? and owner = ? and msgTime >= ? and msgTime <= ?", new String[]{groupId, owner, String.valueOf(currentTime), String.valueOf(nextTime)});
    }

    /**
     * 根据时间范围查询聊天记录详情
     *
     * @param groupId
     * @param owner
     * @param currentTime
     * @param nextTime
     * @return
     */
    public static GroupMessageBean queryRangMessageTop(String groupId, String owner, long currentTime, long nextTime) {
        // Uses the same inclusive range as queryRangMessageSize, sorted oldest first, so the
        // earliest message inside the window comes back.
        return GardevikDBHelper.getInstance(Environment.ApplicationContext).queryTopOne(GroupMessageBean.class, "groupId = ? and owner = ? and msgTime >= ? and msgTime <= ?", new String[]{groupId, owner, String.valueOf(currentTime), String.valueOf(nextTime)}, null, null, "msgTime asc");
    }

    /**
     * 根据条件查询聊天记录
     *
     * @param where
     * @param whereArgs
     * @param orderBy
     * @return
     */
    public static ArrayList<GroupMessageBean> queryRangMessage(String where, String[] whereArgs, String orderBy) {
        // where, whereArgs and orderBy go to the helper as given, with no limit, so every matching
        // row is loaded.
        return (ArrayList<GroupMessageBean>) GardevikDBHelper.getInstance(Environment.ApplicationContext).queryAll(GroupMessageBean.class, where, whereArgs, orderBy, null);
    }

    /**
     * 删除一条群消息
     *
     * @param message
     * @return true or false
     */
    public static boolean delete(GroupMessageBean message) {
        // Deletes by msgId alone, regardless of group or owner.
        return GardevikDBHelper.getInstance(Environment.ApplicationContext).delete(GroupMessageBean.TABLE_NAME, "msgId=?", new String[]{message.msgId}) > 0;
    }

    /**
     * 根据会话ID和owner删除所有群消息
     *
     * @param groupId
     * @param owner
     * @return true or false
     */
    public static boolean deleteChatRecord(String groupId, String owner) {
        // Clears one owner's history for one group. Returns false when there was nothing to
        // delete.
        return GardevikDBHelper.getInstance(Environment.ApplicationContext).delete(GroupMessageBean.TABLE_NAME, "groupId = ? and owner = ?", new String[]{groupId, owner}) > 0;
    }

    /**
     * 获取群消息里已有的Cursor最大值
     *
     * @return maxCursor
     */
    public static long getGroupMessageMaxCursor() {
        long maxCursor = 0;
        // Counting first avoids reading from an empty table; with no rows the method returns 0.
        int size = GardevikDBHelper.getInstance(Environment.ApplicationContext).queryCount(GroupMessageBean.TABLE_NAME, null, null);
        if (size > 0) {
            // Reads only the cursor column, sorted descending, so the first element holds the
            // largest cursor across all groups and owners. For example, cursors 5, 12, 9 give 12.
            List<GroupMessageBean> list = GardevikDBHelper.getInstance(Environment.ApplicationContext).query(GroupMessageBean.class, new String[]{"cursor"}, null, null, null, null, "cursor desc", null
            );
            GroupMessageBean msg = list.get(0);
            maxCursor = msg.cursor;
        }
        return maxCursor;
    }

}
