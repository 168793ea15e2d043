/*
 * Manages two-step verification entries. Each row carries a secret_key and a difference_time and
 * is looked up by account_name, while delete and update target one row through the bean's rowid,
 * matched against _id.
 */
package com.gardevik.api.db.dao;

import android.content.ContentValues;
import android.content.Context;

import com.gardevik.api.db.GardevikDBHelper;
import com.gardevik.api.db.bean.TwoFactorAuthInfo;
import com.gardevik.common.db.BaseDao;

import java.util.ArrayList;

/**
 * 两步验证表
 */

public class TwoFactorAuthDao extends BaseDao {

    public static long insert(Context context, TwoFactorAuthInfo info) {
        return GardevikDBHelper.getInstance(context).saveBindId(info);
    }

    public static boolean deleteAll(Context context) {
        return GardevikDBHelper.getInstance(context).delete(TwoFactorAuthInfo.TABLE_NAME, null, null) > 0;
    }

    public static boolean delete(Context context, TwoFactorAuthInfo info) {
        return GardevikDBHelper.getInstance(context).delete(TwoFactorAuthInfo.TABLE_NAME, "_id=?",
                new String[] { String.valueOf(info.rowid) }) > 0;
    }

    /**
     * Exact match on account_name, so several entries may come back, in no set order.
     */
    public static ArrayList<TwoFactorAuthInfo> query(Context context, String account_name) {
        return (ArrayList<TwoFactorAuthInfo>) GardevikDBHelper.getInstance(context).queryAll(TwoFactorAuthInfo.class, "account_name = ?",
                new String[] { account_name }, null, null);
    }

    /**
     * Changes only secret_key and difference_time and leaves account_name as it is; returns true
     * when the row whose _id equals info.rowid was updated.
     */
    public static boolean update(Context context, TwoFactorAuthInfo info) {
        ContentValues cv = new ContentValues();
        cv.put("secret_key", info.secret_key);
        cv.put("difference_time", info.difference_time);
        return GardevikDBHelper.getInstance(context).update(TwoFactorAuthInfo.TABLE_NAME, cv, "_id =?",
                new String[] { String.valueOf(info.rowid) }) > 0;
    }
}
