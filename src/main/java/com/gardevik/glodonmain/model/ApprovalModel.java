/*
 * Static wrappers for approvals: a one-click approval submit, the paged approval list, one
 * approval's detail and its paged record list. Each call builds its own ApprovalRequestData and
 * returns void, with outcomes delivered through the NetCallback.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.request.ApprovalRequestData;
import com.gardevik.api.result.ApprovalDetailResult;
import com.gardevik.api.result.ApprovalListResult;
import com.gardevik.api.result.ApprovalRecordListResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBaseModel;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 审批model
 */
public class ApprovalModel extends AbsBaseModel {
    /**
     * 一键审批
     *
     * @param paramData
     * @param callback
     */
    public static void setApproval(HashMap<String, String> paramData, NetCallback<BaseResult, String> callback) {
        ApprovalRequestData requestData = new ApprovalRequestData();
        try {
            // The parameter map is forwarded as is, with no key check here. A JSONException while
            // building the body is printed, and the method returns without rethrowing.
            requestData.setApproval(paramData, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取我的审批
     *
     * @param callback
     */
    public static void getApprovalList(int page_size, int page_num,
                                       NetCallback<ApprovalListResult, String> callback) {
        ApprovalRequestData requestData = new ApprovalRequestData();
        // No range check is made, so zero or negative page values go out as text such as "0" or
        // "-5".
        requestData.getApprovalList(String.valueOf(page_size), String.valueOf(page_num), callback);
    }

    /**
     * 获取审批详情
     *
     * @param callback
     */
    public static void getApprovalDetail(String approval_id, NetCallback<ApprovalDetailResult, String> callback) {
        ApprovalRequestData requestData = new ApprovalRequestData();
        requestData.getApprovalDetail(approval_id, callback);
    }

    /**
     * 审批记录
     *
     * @param order_id
     * @param page_size
     * @param page_num
     * @param callback
     */
    public static void getApprovalRecordList(String order_id, int page_size, int page_num,
                                             NetCallback<ApprovalRecordListResult, String> callback) {
        ApprovalRequestData requestData = new ApprovalRequestData();
        // The order id comes first, then paging as strings, so size 15 and page 3 become "15" and
        // "3".
        requestData.getApprovalRecordList(order_id, String.valueOf(page_size), String.valueOf(page_num), callback);
    }
}
