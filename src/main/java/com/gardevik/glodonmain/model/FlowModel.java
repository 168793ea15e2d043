/*
 * Static wrappers for workflow requests: listing, detail, actions, attachments, user and
 * department lookups, and status updates. Each call builds a new FlowRequestData and forwards its
 * arguments and the NetCallback. Only getFlowList, getFlowDetail, queryAttachment and queryDept
 * catch JSONException, printing it without rethrowing; action, getHRUserList and updateStatus have
 * no handler.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.request.FlowRequestData;
import com.gardevik.api.result.AttachmentDetailResult;
import com.gardevik.api.result.FlowDetailListResult;
import com.gardevik.api.result.FlowDetailResult;
import com.gardevik.api.result.FlowListResult;
import com.gardevik.api.result.FlowWindowListResult;
import com.gardevik.api.result.PlatformDeptListResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBaseModel;

import java.util.HashMap;

import org.json.JSONException;

public class FlowModel extends AbsBaseModel {
    /**
     * type is passed as an int with no range check.
     */
    public static void getFlowList( int type,NetCallback<FlowListResult, String> callback) {
        FlowRequestData data = new FlowRequestData();
        try {
            data.getFlowList(type,callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * para maps String to Object, unlike getHRUserList's String map, so values of any type reach
     * the request object.
     */
    public static void getFlowDetail( HashMap<String, Object> para,NetCallback<FlowDetailResult, String> callback) {
        FlowRequestData data = new FlowRequestData();
        try {
            data.getFlowDetail(para,callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * para is a single string rather than a map, and the callback receives a FlowDetailListResult.
     */
    public static void action(String para,NetCallback<FlowDetailListResult, String> callback) {
        FlowRequestData data = new FlowRequestData();
        data.action(para,callback);
    }
    /**
     * table_name and query_id are both forwarded unchanged.
     */
    public static void queryAttachment(String table_name,String query_id,NetCallback<AttachmentDetailResult, String> callback) {
        FlowRequestData data = new FlowRequestData();
        try {
            data.queryAttachment(table_name,query_id,callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void getHRUserList(HashMap<String, String> map,NetCallback<FlowWindowListResult, String> callback) {
        FlowRequestData data = new FlowRequestData();
        data.getHRUserList(map,callback);
    }

    /**
     * The map holds Object values and is passed whole; the callback receives only a BaseResult.
     */
    public static void updateStatus(HashMap<String, Object> map,NetCallback<BaseResult, String> callback) {
        FlowRequestData data = new FlowRequestData();
        data.updateStatus(map,callback);
    }
    /**
     * rows and page stay ints here, unlike the models that convert paging values to strings.
     */
    public static void queryDept(String search_name,int rows,int page,NetCallback<PlatformDeptListResult, String> callback) {
        FlowRequestData data = new FlowRequestData();
        try {
            data.queryDept(search_name,rows,page,callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
