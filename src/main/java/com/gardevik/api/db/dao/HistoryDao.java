/*
 * Keeps search history grouped by an integer type. Entries are added with insert, checked for an
 * existing key of the same type, and listed or counted by type. They are removed one at a time by
 * rowid or all at once per type.
 */
package com.gardevik.api.db.dao;

import android.content.Context;

import com.gardevik.api.db.GardevikDBHelper;
import com.gardevik.api.db.bean.HistoryInfo;
import com.gardevik.common.db.BaseDao;

import java.util.ArrayList;

/**
 * 历史数据
 */
public class HistoryDao extends BaseDao {

    /**
     * 插入一条历史记录
     *
     * @param context
     * @param historyInfo
     * @return
     */
    public static long insert(Context context, HistoryInfo historyInfo) {
        return GardevikDBHelper.getInstance(context).saveBindId(historyInfo);
    }

    /**
     * 获取搜索历史的数量
     *
     * @param context
     * @param type
     * @return
     */
    public static int getCountFormType(Context context, int type) {
        // type is bound as text in the type=? filter, so only entries of this type are counted.
        return GardevikDBHelper.getInstance(context).queryCount(HistoryInfo.TABLE_NAME, "type=?", new String[]{String.valueOf(type)});
    }

    public static boolean delete(Context context, HistoryInfo info) {
        int rt = GardevikDBHelper.getInstance(context).delete(HistoryInfo.TABLE_NAME, "_id=?",
                new String[]{String.valueOf(info.rowid)});
        if (rt > 0) {
            return true;
        }
        return false;
    }


    /**
     * 删除搜索历史
     *
     * @param context
     * @param type
     * @return
     */
    public static boolean deleteAllByType(Context context, int type) {
        // Returns false when no entry of that type existed.
        int rt = GardevikDBHelper.getInstance(context).delete(HistoryInfo.TABLE_NAME, "type=?",
                new String[]{String.valueOf(type)});
        if (rt > 0) {
            return true;
        }
        return false;
    }

    /**
     * 通过key和type查询是否已经有历史记录
     *
     * @param context
     * @param historyInfo
     * @return 有记录返回历史记录，无历史记录返回null
     */
    public static HistoryInfo queryByKeyAndType(Context context, HistoryInfo historyInfo) {
        // Matches both key and type, so the same key stored under another type is not found. When
        // several rows match, the first one the query returns is used, since no order is given.
        ArrayList<HistoryInfo> list = (ArrayList<HistoryInfo>) GardevikDBHelper.getInstance(context).query(HistoryInfo.class, null, "key=? AND type=?", new String[]{historyInfo.key, String.valueOf(historyInfo.type)}, null, null, null, null);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 按type查找历史记录
     *
     * @param context
     * @param type
     * @return
     */
    public static ArrayList<HistoryInfo> queryByType(Context context, int type) {
        // Sorting by -_id puts the highest _id first: rows with _id 4, 7, 5 come back as 7, 5, 4.
        return (ArrayList<HistoryInfo>) GardevikDBHelper.getInstance(context).query(HistoryInfo.class, null, "type=?", new String[]{String.valueOf(type)}, null, null, "-_id", null);
    }
}
