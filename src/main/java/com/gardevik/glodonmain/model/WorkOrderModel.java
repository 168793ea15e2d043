/*
 * Static wrappers for the user's work orders: a filtered, paged list, the detail of one order, and
 * an update sent as a key-value map. Each call creates its own request object and reports through
 * the NetCallback. Only the update can throw JSONException, which is printed and dropped.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.request.MineWorkOrderRequestData;
import com.gardevik.api.result.WorkOrderDetailResult;
import com.gardevik.api.result.WorkOrderListResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBaseModel;

import java.util.HashMap;

import org.json.JSONException;

public class WorkOrderModel extends AbsBaseModel {

    public static void getWorkOrderList(String result, String satisfy, int page_size, int page_num,
                                        NetCallback<WorkOrderListResult, String> callback) {
        MineWorkOrderRequestData requestData = new MineWorkOrderRequestData();
        // Page size and page number become decimal strings, size before number, so 10 and 2 are
        // sent as "10" and "2"; the filter strings pass unchanged.
        requestData.getWorkOrderList(result, satisfy, String.valueOf(page_size), String.valueOf(page_num), callback);
    }

    public static void getWorkOrderDetail(String sr_id, NetCallback<WorkOrderDetailResult, String> callback) {
        MineWorkOrderRequestData requestData = new MineWorkOrderRequestData();
        requestData.getWorkOrderDetail(sr_id, callback);
    }


    public static void setWorkOrderManager(HashMap<String, String> map, NetCallback<BaseResult, String> callback) {
        MineWorkOrderRequestData requestData = new MineWorkOrderRequestData();
        try {
            requestData.setWorkOrderManager(map, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
