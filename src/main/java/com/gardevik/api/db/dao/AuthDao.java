package com.gardevik.api.db.dao;

import android.content.Context;

import com.gardevik.api.db.GardevikDBHelper;
import com.gardevik.api.db.bean.AuthInfo;
import com.gardevik.common.db.BaseDao;

import java.util.ArrayList;

/**
 * 授权信息
 *
 */
public class AuthDao extends BaseDao {

    /**
     * 插入authId
     *
     * @param context
     * @param authInfo
     * @return
     */
    public static long insert(Context context, AuthInfo authInfo) {
        return GardevikDBHelper.getInstance(context).saveBindId(authInfo);
    }

    /**
     * 删除所有authId
     *
     * @param context
     * @return
     */
    public static boolean deleteAll(Context context) {
        // Null selection and args target every row of the auth table.
        int result = GardevikDBHelper.getInstance(context).delete(AuthInfo.TABLE_NAME, null, null);
        // Only a negative count means failure, so clearing an already empty table still returns
        // true. The other deleteAll methods return false in that case.
        if (result < 0) {
            return false;
        }
        return true;
    }

    /**
     * Matches the row whose _id equals authInfo.rowid; false when no stored row has that id.
     */
    public static boolean delete(Context context, AuthInfo authInfo) {
        int rt = GardevikDBHelper.getInstance(context).delete(AuthInfo.TABLE_NAME, "_id=?",
                new String[]{String.valueOf(authInfo.rowid)});
        if (rt > 0) {
            return true;
        }
        return false;
    }

    /**
     * 获取所有已授权的authId
     *
     * @param context
     * @param selection
     * @param selectionArgs
     * @param orderBy
     * @return
     */
    public static ArrayList<AuthInfo> query(Context context, String selection, String[] selectionArgs, String orderBy) {
        // No limit is passed, so every matching row comes back. The cast requires queryAll to
        // produce an ArrayList.
        ArrayList<AuthInfo> authIds = (ArrayList<AuthInfo>) GardevikDBHelper.getInstance(context).queryAll(AuthInfo.class, selection, selectionArgs, orderBy, null);
        return authIds;
    }

    /**
     * 按条件查询authid
     *
     * @param context   上下文
     * @param columns   查询列
     * @param where     条件
     * @param selection 条件参数
     * @param groupBy   分组
     * @param orderBy   排序
     * @return
     */
    public static ArrayList<AuthInfo> query(Context context, String columns[], String where
            , String[] selection, String groupBy, String orderBy) {
        // Having and limit are both null, so only where and groupBy restrict the result.
        ArrayList<AuthInfo> authIds = (ArrayList<AuthInfo>) GardevikDBHelper.getInstance(context).query(AuthInfo.class, columns, where, selection, groupBy, null, orderBy, null);
        return authIds;
    }

}
