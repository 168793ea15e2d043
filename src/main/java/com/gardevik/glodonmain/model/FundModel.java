/*
 * Static wrappers for recharge: creating an order, checking its status, reading records and
 * checking whether recharge is enabled for an account. Each method uses a new FundRequestData, and
 * results come only through NetCallback.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.db.bean.FundOrderInfo;
import com.gardevik.api.request.FundRequestData;
import com.gardevik.api.result.FundRecordListResult;
import com.gardevik.api.result.RechargeEnableResult;
import com.gardevik.api.result.RechargeOrderResult;
import com.gardevik.api.result.RechargeStatusResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.glodonmain.base.AbsBaseModel;

import org.json.JSONException;

public class FundModel extends AbsBaseModel {
    /**
     * This method has no try block, unlike the other three methods here, which catch JSONException
     * and print it.
     */
    public static void createOrder(FundOrderInfo order, NetCallback<RechargeOrderResult, String> callback) {
        FundRequestData data = new FundRequestData();
        data.createOrder(order, callback);
    }

    /**
     * TranRef is forwarded to getFundStatus, and the callback is typed with RechargeStatusResult.
     */
    public static void getRechargeStatus(String TranRef,NetCallback<RechargeStatusResult, String> callback) {
        FundRequestData data = new FundRequestData();
        try {
            data.getFundStatus( TranRef,callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * page_size and page_num are passed as ints, not converted to strings.
     */
    public static void getRecord(String domain_account, int page_size, int page_num, NetCallback<FundRecordListResult, String> callback) {
        FundRequestData data = new FundRequestData();
        try {
            data.getRecord(domain_account, page_size, page_num, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void getEnable(String domain_account, NetCallback<RechargeEnableResult, String> callback) {
        FundRequestData data = new FundRequestData();
        try {
            data.getEnable(domain_account, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
