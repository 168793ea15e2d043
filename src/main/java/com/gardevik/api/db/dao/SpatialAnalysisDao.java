/*
 * Thin store for spatial analysis rows: insert one, wipe all, or fetch a list whose where clause,
 * arguments and ordering come straight from the caller.
 */
package com.gardevik.api.db.dao;

import android.content.Context;

import com.gardevik.api.db.GardevikDBHelper;
import com.gardevik.api.db.bean.SpatialAnalysisInfo;
import com.gardevik.common.db.BaseDao;

import java.util.ArrayList;

/**
 * 类SpatialAnalysisDao的实现描述：空间分析表操作
 */
public class SpatialAnalysisDao extends BaseDao {

    public static long insert(Context context, SpatialAnalysisInfo info) {
        return GardevikDBHelper.getInstance(context).saveBindId(info);
    }

    public static boolean deleteAll(Context context) {
        return GardevikDBHelper.getInstance(context).delete(SpatialAnalysisInfo.TABLE_NAME, null, null) > 0;
    }

    /**
     * No row limit is passed, so every matching row is returned; whereArgs fill the ? placeholders
     * in where, in order.
     */
    public static ArrayList<SpatialAnalysisInfo> queryAll(Context context, String where, String[] whereArgs, String orderby) {
        return (ArrayList<SpatialAnalysisInfo>) GardevikDBHelper.getInstance(context).queryAll(SpatialAnalysisInfo.class, where, whereArgs, orderby, null);
    }

}
