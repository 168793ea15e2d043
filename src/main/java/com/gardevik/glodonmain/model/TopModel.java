/*
 * Static wrappers for client, contact, visit and cooperation requests, each creating a new
 * TopRequestData and forwarding the arguments with the caller's callback. Read calls take ids or
 * search text plus paging, which becomes decimal strings. Write calls take a HashMap of field
 * names to string values. Only the three write calls catch JSONException, printing its trace
 * without calling the callback here. The read calls need no try block because their request
 * methods declare none.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.request.TopRequestData;
import com.gardevik.api.result.TopClientDetailResult;
import com.gardevik.api.result.TopClientListResult;
import com.gardevik.api.result.TopContactsDetailResult;
import com.gardevik.api.result.TopContactsListResult;
import com.gardevik.api.result.TopContactsRelationResult;
import com.gardevik.api.result.TopCooperationListResult;
import com.gardevik.api.result.TopNewContactsResult;
import com.gardevik.api.result.TopVisitDetailResult;
import com.gardevik.api.result.TopVisitListResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBaseModel;

import java.util.HashMap;

import org.json.JSONException;

/**
 * talent on top相关
 *
 */

public class TopModel extends AbsBaseModel {
    /**
     * 获取客户列表
     * @param account_name    客户名称（前端匹配）
     * @param page_size
     * @param page_num
     */
    public static void getTopClientList(String account_name, int page_size, int page_num, NetCallback<TopClientListResult, String> callback) {
        TopRequestData requestData = new TopRequestData();
        // account_name is sent as given, with no special case for null or empty; page_size 10 and
        // page_num 2 become "10" and "2".
        requestData.getTopClientList(account_name, String.valueOf(page_size), String.valueOf(page_num), callback);
    }
    /**
     * 客户详情
     * @param account_id    客户id
     */
    public static void getTopClientDetail(String account_id, NetCallback<TopClientDetailResult, String> callback) {
        TopRequestData requestData = new TopRequestData();
        // The id is forwarded unchanged, and the reply is a single detail result.
        requestData.getTopClientDetail(account_id, callback);
    }

    /**
     * 联系人列表
     * @param accnt_id 客户id
     * @param page_size
     * @param page_num
     */
    public static void getTopContactsList(String accnt_id, String last_name, String phone, int page_size, int page_num, NetCallback<TopContactsListResult, String> callback) {
        TopRequestData requestData = new TopRequestData();
        // last_name and phone are extra filters that are forwarded without checking, so null
        // values reach the request layer as is.
        requestData.getTopContactsList(accnt_id, last_name, phone, String.valueOf(page_size), String.valueOf(page_num), callback);
    }

    /**
     * 获取联系人详情
     * @param contacts_id 联系人id
     */
    public static void getTopContactsDetail(String contacts_id, NetCallback<TopContactsDetailResult, String> callback) {
        TopRequestData requestData = new TopRequestData();
        // Only the contact id is sent.
        requestData.getTopContactsDetail(contacts_id, callback);
    }

    /**
     * 新增/修改联系人
     * @param parameters 联系人信息
     */
    public static void setTopContactsDetail(HashMap<String, String> parameters, NetCallback<TopNewContactsResult, String> callback) {
        TopRequestData requestData = new TopRequestData();
        try {
            // One call serves both add and update. This wrapper adds no id or mode flag, so the
            // map must carry whatever the request needs.
            requestData.setTopContactsDetail(parameters, callback);
        } catch (JSONException e) {
            // Only the trace is printed; the callback is not called from here.
            e.printStackTrace();
        }
    }

    /**
     * 获取联系人关系
     * @param contacts_id 联系人id
     */
    public static void getTopContactsRelation(String contacts_id, NetCallback<TopContactsRelationResult, String> callback) {
        TopRequestData requestData = new TopRequestData();
        // Reads the relations of one contact by id; the write counterpart is
        // setTopContactsRelation.
        requestData.getTopContactsRelation(contacts_id, callback);
    }


    /**
     * 新增/修改联系人关系
     * @param parameters 联系人关系信息
     */
    public static void setTopContactsRelation(HashMap<String, String> parameters, NetCallback<BaseResult, String> callback) {
        TopRequestData requestData = new TopRequestData();
        try {
            // The relation map is forwarded unchanged; the reply is the plain BaseResult rather
            // than a typed result.
            requestData.setTopContactsRelation(parameters, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取见客户列表或获取课程下的见客户列表
     * @param accnt_id  客户id
     * @param page_size
     * @param page_num
     */
    public static void getTopVisitList(String accnt_id, int page_size, int page_num, NetCallback<TopVisitListResult, String> callback) {
        TopRequestData requestData = new TopRequestData();
        // accnt_id is forwarded with the paging strings; an empty id is not handled specially
        // here.
        requestData.getTopVisitList(accnt_id, String.valueOf(page_size), String.valueOf(page_num), callback);
    }

    /**
     * 获取见客户详情或获取课程下的见客详情
     * @param activity_id 见客户id
     */
    public static void getTopVisitDetail(String activity_id, NetCallback<TopVisitDetailResult, String> callback) {
        TopRequestData requestData = new TopRequestData();
        // Only activity_id is sent.
        requestData.getTopVisitDetail(activity_id, callback);
    }

    /**
     * 新增/修改见客户
     * @param parameters 见客户信息
     */
    public static void setTopVisitDetail(HashMap<String, String> parameters, NetCallback<BaseResult, String> callback) {
        TopRequestData requestData = new TopRequestData();
        try {
            // Like the other write calls, this one passes the map unchanged and prints any
            // JSONException.
            requestData.setTopVisitDetail(parameters, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取项目合作列表
     * @param accnt_id  客户ID
     */
    public static void getTopCooperationList(String accnt_id, NetCallback<TopCooperationListResult, String> callback) {
        TopRequestData requestData = new TopRequestData();
        // Takes only the client id and no paging, unlike the other list calls in this class.
        requestData.getTopCooperationList(accnt_id, callback);
    }
}
