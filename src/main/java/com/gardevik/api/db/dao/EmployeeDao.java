/*
 * Keeps employee rows with a position value used for ordering. insert adds rows,
 * updateInfoPosition rewrites only position for a stored row, and queryAll returns every employee
 * sorted by that position.
 */
package com.gardevik.api.db.dao;

import android.content.ContentValues;
import android.content.Context;

import com.gardevik.api.db.GardevikDBHelper;
import com.gardevik.api.db.bean.EmployeeInfo;
import com.gardevik.common.db.BaseDao;

import java.util.ArrayList;

/**
 * 员工数据
 *
 */
public class EmployeeDao extends BaseDao {

    /**
     * 插入Employeeinfo
     *
     * @param context
     * @param employeeInfo
     * @return
     */
    public static long insert(Context context, EmployeeInfo employeeInfo) {
        return GardevikDBHelper.getInstance(context).saveBindId(employeeInfo);
    }

    /**
     * An empty table yields false because nothing was deleted.
     */
    public static boolean deleteAll(Context context) {
        int rt = GardevikDBHelper.getInstance(context).delete(EmployeeInfo.TABLE_NAME, null, null);
        if (rt > 0) {
            return true;
        }
        return false;
    }

    public static boolean deleteById(Context context, EmployeeInfo employeeInfo) {
        int rt = GardevikDBHelper.getInstance(context).delete(EmployeeInfo.TABLE_NAME, "_id=?",
                new String[]{String.valueOf(employeeInfo.rowid)});
        if (rt > 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns the raw updated-row count from the helper, so 0 means no row had this rowid.
     */
    public static int updateInfoPosition(Context context, EmployeeInfo employeeInfo) {
        {
            ContentValues values = new ContentValues();
            values.put("position", employeeInfo.position);
            return GardevikDBHelper.getInstance(context).update(EmployeeInfo.TABLE_NAME, values, "_id=?", new String[]{String.valueOf(employeeInfo.rowid)});
        }
    }

    public static ArrayList<EmployeeInfo> queryAll(Context context) {
        // Ordering by -position sorts the negated value ascending, which puts larger positions
        // first: positions 1, 3, 2 come back as 3, 2, 1.
        return (ArrayList<EmployeeInfo>) GardevikDBHelper.getInstance(context).queryAll(EmployeeInfo.class,
                null, null, "-position", null);
    }
}
