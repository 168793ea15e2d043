/*
 * Keeps the per-owner list of chat sessions, reaching the helper through the static
 * Environment.ApplicationContext instead of a Context argument. Sessions are created with insert
 * and looked up by owner, either as the whole list or by a name substring, or by chat type, owner
 * and domain_account. They are later updated or deleted by the rowid of a loaded row.
 */
package com.gardevik.api.db.dao;

import android.content.ContentValues;

import com.gardevik.api.db.GardevikDBHelper;
import com.gardevik.api.db.bean.ChatRoomInfo;
import com.gardevik.common.Environment;
import com.gardevik.common.db.BaseDao;

import java.util.List;

/**
 * 会话
 *
 */

public class ChatRoomDao extends BaseDao {

    /**
     * 插入新会话
     *
     * @param cr
     * @return _id
     */
    public static long insert(ChatRoomInfo cr) {
        return GardevikDBHelper.getInstance(Environment.ApplicationContext).saveBindId(cr);
    }

    /**
     * 查询所有会话
     *
     * @return
     */
    public static List<ChatRoomInfo> queryAll(String owner) {
        // Sorted newest first by curTime, so the row with the largest curTime leads the list.
        return GardevikDBHelper.getInstance(Environment.ApplicationContext).queryAll(ChatRoomInfo.class, "owner = ?", new String[]{owner}, "curTime desc", null);
    }

    /**
     * 根据name模糊搜索会话信息
     *
     * @param owner
     * @param name
     * @return
     */
    public static List<ChatRoomInfo> queryByName(String owner, String name) {
        // Wrapping the name in % turns the LIKE into a substring match: name "li" matches
        // empl_name "lina" and "ali".
        String sql = "%" + name + "%";
        return GardevikDBHelper.getInstance(Environment.ApplicationContext).queryAll(ChatRoomInfo.class, "owner = ? AND empl_name LIKE ?", new String[]{owner, sql}, "curTime desc", null);
    }

    /**
     * 查询一个会话
     *
     * @return
     */
    public static ChatRoomInfo queryById(int chatType, String owner, String id) {
        // chatType is converted to text so it can be bound as an argument alongside owner and the
        // account id.
        return GardevikDBHelper.getInstance(Environment.ApplicationContext).queryTopOne(ChatRoomInfo.class, "chatType = ? and owner = ? and domain_account = ?", new String[]{String.valueOf(chatType), owner, id});
    }

    /**
     * 根据id删除记录
     *
     * @param info
     */
    public static boolean deleteChatRoom(ChatRoomInfo info) {
        int rt = GardevikDBHelper.getInstance(Environment.ApplicationContext).delete(ChatRoomInfo.TABLE_NAME, "_id = ?", new String[]{String.valueOf(info.rowid)});
        if (rt > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 更新会话信息
     *
     * @param info
     * @return
     */
    public static boolean updateChatRoom(ChatRoomInfo info) {
        // Every listed column, owner included, is overwritten from info, so fields left unset in
        // info replace stored values. The row is found by info.rowid, which must belong to a
        // stored session.
        ContentValues values = new ContentValues();
        values.put("chatType", info.chatType);
        values.put("emplid", info.emplid);
        values.put("domain_account", info.domain_account);
        values.put("empl_name", info.empl_name);
        values.put("photo_url", info.photo_url);
        values.put("lastMsgId", info.lastMsgId);
        values.put("curTime", info.curTime);
        values.put("isMute", info.isMute);
        values.put("isTop", info.isTop);
        values.put("isEncryption", info.isEncryption);
        values.put("lastMsg", info.lastMsg);
        values.put("lastMsgType", info.lastMsgType);
        values.put("news", info.news);
        values.put("owner", info.owner);
        int size = GardevikDBHelper.getInstance(Environment.ApplicationContext).update(ChatRoomInfo.TABLE_NAME, values, "_id = ?", new String[]{String.valueOf(info.rowid)});
        if (size > 0) {
            return true;
        } else
            return false;
    }

}
