/*
 * Static wrappers for the cloud platform contact and department requests. Each method builds a new
 * PlatformContactsRequestData, forwards its arguments and callback, and returns void. Search and
 * paged methods take int page values and send them as decimal strings. Only setPlatformTopContacts
 * catches JSONException; the other wrappers let exceptions propagate.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.request.PlatformContactsRequestData;
import com.gardevik.api.result.PlatformContactsDetailResult;
import com.gardevik.api.result.PlatformContactsListResult;
import com.gardevik.api.result.PlatformDeptListResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBaseModel;

import org.json.JSONException;

/**
 * 云平台通讯录
 */
public class PlatformContactsModel extends AbsBaseModel {

    /**
     * 获取云平台通讯录列表
     */
    public static void getPlatformContactsList(String emplid, String type, NetCallback<PlatformContactsListResult, String> callback) {
        PlatformContactsRequestData request = new PlatformContactsRequestData();
        // emplid and type are forwarded unchanged, and the list reply arrives through the
        // callback.
        request.getPlatformContactsList(emplid, type, callback);
    }

    /**
     * 搜索云平台同事
     */
    public static void searchPlatformContacts(String search_value, int page_size, int page_num, NetCallback<PlatformContactsListResult, String> callback) {
        PlatformContactsRequestData request = new PlatformContactsRequestData();
        // page_size 10 and page_num 2 are sent as "10" and "2"; no bounds are checked.
        request.searchPlatformContacts(search_value, String.valueOf(page_size), String.valueOf(page_num), callback);
    }

    /**
     * 搜索所有云平台同事
     */
    public static void searchAllPlatformContacts(String search_value, int page_size, int page_num, NetCallback<PlatformContactsListResult, String> callback) {
        PlatformContactsRequestData request = new PlatformContactsRequestData();
        // Same argument conversion as searchPlatformContacts, but it calls a separate request
        // method, searchAllPlatformContacts.
        request.searchAllPlatformContacts(search_value, String.valueOf(page_size), String.valueOf(page_num), callback);
    }

    /**
     * 获取云平台同事详情
     */
    public static void getPlatformContactsDetail(String emplid, NetCallback<PlatformContactsDetailResult, String> callback) {
        PlatformContactsRequestData request = new PlatformContactsRequestData();
        // A single emplid selects the colleague, and the reply is parsed as
        // PlatformContactsDetailResult.
        request.getPlatformContactsDetail(emplid, callback);
    }

    /**
     * 获取云平台部门人员
     */
    public static void getPlatformContactsDeptList(String emplid, String type, NetCallback<PlatformContactsListResult, String> callback) {
        PlatformContactsRequestData request = new PlatformContactsRequestData();
        // This overload takes emplid and type. The paged overload at the end of the class takes
        // setid, deptid and page values instead.
        request.getPlatformContactsDeptList(emplid, type, callback);
    }

    /**
     * 搜索部门
     */
    public static void searchPlatformDept(String search_value, int page_size, int page_num, NetCallback<PlatformDeptListResult, String> callback) {
        PlatformContactsRequestData request = new PlatformContactsRequestData();
        // The wrapper is named searchPlatformDept but calls the request method
        // getPlatformDeptList, converting paging to strings.
        request.getPlatformDeptList(search_value, String.valueOf(page_size), String.valueOf(page_num), callback);
    }

    /**
     * 获取下级部门
     */
    public static void getPlatformChildDeptList(String setid, String deptid, NetCallback<PlatformDeptListResult, String> callback) {
        PlatformContactsRequestData request = new PlatformContactsRequestData();
        // setid and deptid together identify the parent department whose children are requested.
        request.getPlatformChildDeptList(setid, deptid, callback);
    }

    /**
     * 获取常用联系人
     */
    public static void getPlatformTopContacts(NetCallback<PlatformContactsListResult, String> callback) {
        PlatformContactsRequestData request = new PlatformContactsRequestData();
        // Takes no query arguments; only the callback is forwarded.
        request.getPlatformTopContacts(callback);
    }

    /**
     * 设置常用联系人
     */
    public static void setPlatformTopContacts(String type, String[] listdata, NetCallback<BaseResult, String> callback) {
        PlatformContactsRequestData request = new PlatformContactsRequestData();
        try {
            // The listdata array and type are forwarded as given.
            request.setPlatformTopContacts(type, listdata, callback);
        } catch (JSONException e) {
            // A JSONException is printed and swallowed, so the caller receives no exception and
            // this method does not call the callback.
            e.printStackTrace();
        }
    }

    /**
     * 分页获取部门下的人员
     */
    public static void getPlatformContactsDeptList(String setid, String deptid, int page_size, int page_num, NetCallback<PlatformContactsListResult, String> callback) {
        PlatformContactsRequestData request = new PlatformContactsRequestData();
        // Paged variant of getPlatformContactsDeptList; page_size and page_num are sent as decimal
        // strings.
        request.getPlatformContactsDeptList(setid, deptid, String.valueOf(page_size), String.valueOf(page_num), callback);
    }
}
