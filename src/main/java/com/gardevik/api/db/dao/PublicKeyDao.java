/*
 * Keeps key-pair rows per user. Rows are found by user_id, while delete and update address one row
 * by the rowid already held in the bean, matched against the _id column. The boolean methods
 * report whether at least one row was affected.
 */
package com.gardevik.api.db.dao;

import android.content.ContentValues;
import android.content.Context;

import com.gardevik.api.db.GardevikDBHelper;
import com.gardevik.api.db.bean.PublicKeyInfo;
import com.gardevik.common.db.BaseDao;

import java.util.List;

/**
 * 类PublicKeyDao的实现描述：公钥表操作
 */
public class PublicKeyDao extends BaseDao {

    public static long insert(Context context, PublicKeyInfo info) {
        return GardevikDBHelper.getInstance(context).saveBindId(info);
    }

    public static boolean deleteAll(Context context) {
        return GardevikDBHelper.getInstance(context).delete(PublicKeyInfo.TABLE_NAME, null, null) > 0;
    }

    public static boolean delete(Context context, PublicKeyInfo info) {
        return GardevikDBHelper.getInstance(context).delete(PublicKeyInfo.TABLE_NAME, "_id=?",
                new String[] { String.valueOf(info.rowid) }) > 0;
    }

    /**
     * Overwrites both keys and user_id on the row whose _id equals info.rowid, so info.rowid must
     * identify an existing row; returns false when no row matches.
     */
    public static boolean update(Context context, PublicKeyInfo info) {
        ContentValues cv = new ContentValues();
        cv.put("public_key", info.public_key);
        cv.put("private_key", info.private_key);
        cv.put("user_id", info.user_id);
        return GardevikDBHelper.getInstance(context).update(PublicKeyInfo.TABLE_NAME, cv, "_id=?",
                new String[] { String.valueOf(info.rowid) }) > 0;
    }

    /**
     * Returns the first matching row, or null when there is none; no order is given, so queryAll
     * decides which of several rows sharing a user_id comes first.
     */
    public static PublicKeyInfo query(Context context, String user_id) {
        List<PublicKeyInfo> list = GardevikDBHelper.getInstance(context).queryAll(PublicKeyInfo.class, "user_id=?",
                new String[] { user_id }, null, null);
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

}
