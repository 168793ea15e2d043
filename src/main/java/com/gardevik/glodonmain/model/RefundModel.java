/*
 * Static wrappers for refund application requests. Each method builds a new RefundRequestData,
 * forwards its arguments and callback, and returns void. Nothing is caught.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.db.bean.RefundDetailInfo;
import com.gardevik.api.request.RefundRequestData;
import com.gardevik.api.result.OrderListResult;
import com.gardevik.api.result.RefundListResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBaseModel;

/**
 * Declares no fields, so calls share no state here.
 */
public class RefundModel extends AbsBaseModel {
    /**
     * 获取退款申请列表
     */
    public static void getRefundList(int page_size, int page_num, String login, String status, String amount, NetCallback<RefundListResult, String> callback) {
        RefundRequestData request = new RefundRequestData();
        // page_size and page_num are sent as decimal strings, for example 20 and 1 as "20" and
        // "1". login, status and amount are forwarded unchanged.
        request.getRefundList(String.valueOf(page_size), String.valueOf(page_num), login, status, amount, callback);
    }


    /**
     * 获取退款申请详情
     */
    public static void getRefundDetail(String remittance_id, NetCallback<OrderListResult, String> callback) {
        RefundRequestData request = new RefundRequestData();
        // remittance_id is forwarded alone, with no conversion.
        request.getRefundDetail( remittance_id, callback);
    }

    /**
     * 设置退款申请详情
     */
    public static void setRefundDetail(RefundDetailInfo detailInfo, NetCallback<BaseResult, String> callback) {
        RefundRequestData request = new RefundRequestData();
        // The whole RefundDetailInfo bean is passed, and the reply is a plain BaseResult.
        request.setRefundDetail(detailInfo, callback);
    }
}
