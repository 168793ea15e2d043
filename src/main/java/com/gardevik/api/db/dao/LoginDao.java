/*
 * Stores and reads login records through the shared GardevikDBHelper, using username as the key
 * for updates and for prefix lookups. Each call fetches the helper for the given context itself,
 * so the class keeps no state.
 */
package com.gardevik.api.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.gardevik.api.db.GardevikDBHelper;
import com.gardevik.api.db.bean.LoginInfo;
import com.gardevik.common.db.BaseDao;
import com.gardevik.common.db.SqlBuilder;

/**
 * 类LoginDao的实现描述：登录表操作
 */
public class LoginDao extends BaseDao {

    public static long insert(Context context, LoginInfo info) {
        return GardevikDBHelper.getInstance(context).saveBindId(info);
    }

    /**
     * Rewrites only password and system on the row whose username equals info.username, and
     * returns the number of rows changed, which is 0 when no such user is stored.
     */
    public static int update(Context context, LoginInfo info) {
        ContentValues cv = new ContentValues();
        cv.put("password", info.password);
        cv.put("system", info.system);
        return GardevikDBHelper.getInstance(context).update(LoginInfo.TABLE_NAME, cv, "username=?",
                new String[] { info.username });
    }

    public static Cursor query(Context context) {
        return GardevikDBHelper.getInstance(context).query(LoginInfo.TABLE_NAME, SqlBuilder.getColumns(LoginInfo.class),
                null, null, null, null, null);
    }

    /**
     * Prefix match: "ab" becomes the pattern "ab%", which matches "ab" and "abc" but not "xab".
     */
    public static Cursor query(Context context, String username) {
        return GardevikDBHelper.getInstance(context).query(LoginInfo.TABLE_NAME, SqlBuilder.getColumns(LoginInfo.class),
                "username like ?", new String[] { username + "%"}, null, null, null);
    }

}
