/*
 * Static entry points for the AP business screens: list, detail, close and receive. Each method
 * creates a new APBusinessRequestData, forwards its arguments, and turns paging ints into strings.
 * Every method returns void, so outcomes reach the caller only through the supplied NetCallback.
 * The class holds no fields, so the calls can be made in any order.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.request.APBusinessRequestData;
import com.gardevik.api.result.APBusinessDetailResult;
import com.gardevik.api.result.APBusinessListResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBaseModel;

public class APBusinessModel extends AbsBaseModel {

    public static void getAPBusinessList(String accepted, String statues, int page_size, int page_num,
                                         NetCallback<APBusinessListResult, String> callback) {
        APBusinessRequestData requestData = new APBusinessRequestData();
        // Paging is sent as decimal text: page_size 20 and page_num 1 become "20" and "1". Nothing
        // here checks for zero or negative values, which pass through as "0" or "-1".
        requestData.getAPBusinessList(accepted, statues, String.valueOf(page_size), String.valueOf(page_num), callback);
    }

    public static void getAPBusinessDetail(String opty_id, NetCallback<APBusinessDetailResult, String> callback) {
        APBusinessRequestData requestData = new APBusinessRequestData();
        requestData.getAPBusinessDetail(opty_id, callback);
    }


    /**
     * 关闭
     *
     * @param opty_id
     * @param order_num
     * @param callbac
     */
    public static void setAPBusinessClose(String opty_id, String order_num, NetCallback<BaseResult, String> callbac) {
        APBusinessRequestData requestData = new APBusinessRequestData();
        // Closing needs both the opportunity id and the order number, while receiving below needs
        // only the opportunity id.
        requestData.setAPBusinessClose(opty_id, order_num, callbac);
    }

    /**
     * 领取
     *
     * @param opty_id
     * @param callbac
     */
    public static void setAPBusinessReceive(String opty_id, NetCallback<BaseResult, String> callbac) {
        APBusinessRequestData requestData = new APBusinessRequestData();
        requestData.setAPBusinessReceive(opty_id, callbac);
    }

}
