/*
 * Stores city rows and searches them by name prefix through the shared helper from the given
 * Context. Deletes return true only when at least one row went away.
 */
package com.gardevik.api.db.dao;

import android.content.Context;

import com.gardevik.api.db.GardevikDBHelper;
import com.gardevik.api.db.bean.CityInfo;
import com.gardevik.common.db.BaseDao;

import java.util.ArrayList;

/**
 * 城市信息
 *
 */
public class CityDao extends BaseDao {

    /**
     * 插入cityinfo
     *
     * @param context
     * @param cityInfo
     * @return
     */
    public static long insert(Context context, CityInfo cityInfo) {
        return GardevikDBHelper.getInstance(context).saveBindId(cityInfo);
    }

    public static boolean deleteAll(Context context) {
        int rt = GardevikDBHelper.getInstance(context).delete(CityInfo.TABLE_NAME, null, null);
        if (rt > 0) {
            return true;
        }
        return false;
    }

    /**
     * Matches on rowid, so city must be a row read back from the table.
     */
    public static boolean delete(Context context, CityInfo city) {
        int rt = GardevikDBHelper.getInstance(context).delete(CityInfo.TABLE_NAME, "_id=?",
                new String[]{String.valueOf(city.rowid)});
        if (rt > 0) {
            return true;
        }
        return false;
    }

    public static ArrayList<CityInfo> query(Context context, String keywordCity) {
        // The three LIKE tests are ORed, so a row matches when any of zh_name, en_name or abb_name
        // starts with the keyword.
        String whereStr = "zh_name" + " LIKE ?"
                + " or " + "en_name" + " LIKE ?"
                + " or " + "abb_name" + " LIKE ?";
        // The same prefix fills all three placeholders: keyword "sh" binds "sh%" three times.
        String prefix = keywordCity + "%";
        ArrayList<CityInfo> result = (ArrayList<CityInfo>) GardevikDBHelper.getInstance(context).queryAll(CityInfo.class,
                whereStr, new String[]{prefix, prefix, prefix}, null, null);
        return result;
    }
}
