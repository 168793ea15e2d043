/*
 * Static wrappers for trip-booking info and travel feedback, each creating a new TravelRequestData
 * and passing the arguments and the caller's callback through. Paging ints become strings. Only
 * setFeedback catches a JSONException, printing it without calling the callback here.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.request.TravelRequestData;
import com.gardevik.api.result.CtripDetailResult;
import com.gardevik.api.result.TravelFeedbackDetailResult;
import com.gardevik.api.result.TravelFeedbackListResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBaseModel;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 出差相关
 *
 */

public class TravelModel extends AbsBaseModel {
    /**
     * 我的携程
     */
    public static void getCtripInfo(String init_page, NetCallback<CtripDetailResult, String> callback) {
        TravelRequestData requestData = new TravelRequestData();
        // init_page is a string forwarded as is; this method does not interpret it.
        requestData.getCtripInfo(init_page, callback);
    }

    /**
     * 获取反馈列表
     *
     * @param page_size
     * @param page_num
     * @param callback
     */

    public static void getFeedbackList(int page_size, int page_num, NetCallback<TravelFeedbackListResult, String> callback) {
        TravelRequestData requestData = new TravelRequestData();
        // Paging values become text, e.g. page_size 15 and page_num 1 give "15" and "1".
        requestData.getFeedbackList(String.valueOf(page_size), String.valueOf(page_num), callback);
    }

    /**
     * 反馈信息提交
     *
     * @param parameters
     * @param callback
     */
    public static void setFeedback(HashMap<String, Object> parameters, NetCallback<BaseResult, String> callback) {
        TravelRequestData requestData = new TravelRequestData();
        try {
            // The feedback map holds Object values and is handed over unchanged.
            requestData.setFeedback(parameters, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 反馈详情
     *
     * @param gst_uuid
     */
    public static void getFeedback(String gst_uuid, NetCallback<TravelFeedbackDetailResult, String> callback) {
        TravelRequestData requestData = new TravelRequestData();
        // gst_uuid is forwarded as given to fetch one feedback entry.
        requestData.getFeedback(gst_uuid, callback);
    }
}
