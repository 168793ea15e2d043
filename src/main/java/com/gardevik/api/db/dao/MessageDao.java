/*
 * Replaces and lists the stored message-board entries: clear empties the table, insert adds rows,
 * and selectMessagePlate returns all columns ordered by messageId.
 */
package com.gardevik.api.db.dao;

import android.content.Context;
import android.database.Cursor;

import com.gardevik.api.db.GardevikDBHelper;
import com.gardevik.api.db.bean.MessagePlateInfo;
import com.gardevik.common.db.BaseDao;

/**
 * 类MessageDao的实现描述：消息列表操作
 */
public class MessageDao extends BaseDao {

    public static long insert(Context context, MessagePlateInfo info) {
        return GardevikDBHelper.getInstance(context).saveBindId(info);
    }

    public static void clear(Context context) {
        GardevikDBHelper.getInstance(context).delete(MessagePlateInfo.TABLE_NAME, null, null);
    }

    /**
     * Rows come back in ascending messageId order, and the caller owns the returned Cursor and
     * must close it.
     */
    public static Cursor selectMessagePlate(Context context) {
        return GardevikDBHelper.getInstance(context).rawQuery(
                "select * from " + MessagePlateInfo.class.getSimpleName() + " order by messageId", null);
    }
}
