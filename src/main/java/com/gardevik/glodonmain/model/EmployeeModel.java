/*
 * Combines a server employee search with local storage through EmployeeDao, which reads, inserts,
 * updates and deletes EmployeeInfo rows. The network method reports through a callback. The
 * database methods run synchronously and return their result directly.
 */
package com.gardevik.glodonmain.model;

import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.EmployeeInfo;
import com.gardevik.api.db.dao.EmployeeDao;
import com.gardevik.api.request.EmployeeRequestDate;
import com.gardevik.api.result.EmployeeListResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.glodonmain.base.AbsBaseModel;

import java.util.ArrayList;

public class EmployeeModel extends AbsBaseModel {
    /**
     * A null or empty search is replaced with "", so the request never receives null for the
     * search term; page_size and page_num are already strings and pass unchanged.
     */
    public static void searchEmployee(String search, String page_size, String page_num, NetCallback<EmployeeListResult, String> callback){
        search = TextUtils.isEmpty(search) ? "" : search;
        EmployeeRequestDate date = new EmployeeRequestDate();
        date.searchEmployee(search, page_size, page_num, callback);
    }

    public static ArrayList<EmployeeInfo> searchEmployeeFromDB(Context context){
        return EmployeeDao.queryAll(context);
    }

    /**
     * The boolean from deleteById is returned as is.
     */
    public static boolean deleteEmployeeFromDB(Context context, EmployeeInfo employee){
        return EmployeeDao.deleteById(context,employee);
    }

    /**
     * Returns true only when insert returns a value above zero; 0 or a negative value gives false.
     */
    public static boolean addEmployeeFromDB(Context context,EmployeeInfo employee){
        return EmployeeDao.insert(context,employee)>0;
    }

    /**
     * Follows the same rule as insertion: an update result of 0 gives false.
     */
    public static boolean updateEmployeeFromDB(Context context, EmployeeInfo employee){
        return EmployeeDao.updateInfoPosition(context,employee)>0;
    }
}
