/*
 * Stores and reads award records through the shared GardevikDBHelper obtained from the given
 * Context. Inserts go through saveBindId, deletes report success only when at least one row was
 * removed, and lookups match activity_id by prefix.
 */
package com.gardevik.api.db.dao;

import android.content.Context;

import com.gardevik.api.db.GardevikDBHelper;
import com.gardevik.api.db.bean.AwardsInfo;
import com.gardevik.common.db.BaseDao;

import java.util.ArrayList;

/**
 * 获奖记录信息
 *
 */
public class AwardsDao extends BaseDao {

    /**
     * 插入获奖记录
     *
     * @param context
     * @param awardsInfo
     * @return
     */
    public static long insert(Context context, AwardsInfo awardsInfo) {
        return GardevikDBHelper.getInstance(context).saveBindId(awardsInfo);
    }

    /**
     * Returns false when the table was already empty, since the helper then reports zero rows
     * deleted.
     */
    public static boolean deleteAll(Context context) {
        int rt = GardevikDBHelper.getInstance(context).delete(AwardsInfo.TABLE_NAME, null, null);
        if (rt > 0) {
            return true;
        }
        return false;
    }

    public static boolean delete(Context context, AwardsInfo awardsInfo) {
        int rt = GardevikDBHelper.getInstance(context).delete(AwardsInfo.TABLE_NAME, "_id=?",
                new String[]{String.valueOf(awardsInfo.rowid)});
        if (rt > 0) {
            return true;
        }
        return false;
    }

    /**
     * Prefix match: activityId "A1" matches activity_id values starting with "A1", such as "A1" or
     * "A10". No ordering is applied.
     */
    public static ArrayList<AwardsInfo> query(Context context, String activityId) {
        ArrayList<AwardsInfo> result = (ArrayList<AwardsInfo>) GardevikDBHelper.getInstance(context).queryAll(AwardsInfo.class,
                "activity_id LIKE ?", new String[]{activityId + "%"}, null, null);
        return result;
    }
}
