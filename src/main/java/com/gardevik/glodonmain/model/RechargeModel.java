/*
 * Static wrappers for balance, recharge order, record and invoice requests. Each method builds a
 * new RechargeRequestData, forwards its arguments and callback, and returns void. Paging values
 * stay int here rather than being turned into strings. JSONException is caught and printed where
 * the request declares it. applyInvoice sends only on newer Android versions.
 */
package com.gardevik.glodonmain.model;

import android.os.Build;

import com.gardevik.api.db.bean.RechargeInvoiceInfo;
import com.gardevik.api.request.RechargeRequestData;
import com.gardevik.api.result.BalanceResult;
import com.gardevik.api.result.RechargeEnableResult;
import com.gardevik.api.result.RechargeOrderResult;
import com.gardevik.api.result.RechargeRecordListResult;
import com.gardevik.api.result.RechargeStatusResult;
import com.gardevik.api.result.RechargeTipsResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBaseModel;

import org.json.JSONException;

/**
 * 充值
 */
public class RechargeModel extends AbsBaseModel {

    /**
     * 余额
     */
    public static void getBalance(String domain, String oprid, NetCallback<BalanceResult, String> callback) {
        RechargeRequestData request = new RechargeRequestData();
        try {
            // domain and oprid are forwarded, and a JSONException is printed and not rethrown.
            request.getBalance(domain, oprid, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建订单
     */
    public static void createOrder(String domain, String oprid, String source, String empName, String targetOprId, String targetDomain, String targetEmpName, String amount, NetCallback<RechargeOrderResult, String> callback) {
        RechargeRequestData request = new RechargeRequestData();
        try {
            // amount is forwarded as a String without parsing. The target fields are passed beside
            // the caller's own domain, oprid and empName.
            request.createOrder(domain, oprid, source, empName, targetOprId, targetDomain, targetEmpName, amount, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取充值记录列表
     */
    public static void getRecordList(String domain, String oprid, int page_num, int page_size, String orderNos, NetCallback<RechargeRecordListResult, String> callback) {
        RechargeRequestData request = new RechargeRequestData();
        try {
            // page_num comes before page_size in this signature, the reverse of the order and
            // price models. Both stay int.
            request.getRecordList(domain, oprid, page_num, page_size, orderNos, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取未申请发票的记录列表
     */
    public static void getUnApplyRecordList(String domain, String oprid, int page_num, int page_size, NetCallback<RechargeRecordListResult, String> callback) {
        RechargeRequestData request = new RechargeRequestData();
        try {
            // Same paging order and error handling as getRecordList, without the orderNos filter.
            request.getUnApplyRecordList(domain, oprid, page_num, page_size, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取历史记录
     */
    public static void getHistory(String domain, String oprid, int page_num, int page_size, NetCallback<RechargeRecordListResult, String> callback) {
        RechargeRequestData request = new RechargeRequestData();
        try {
            // Same arguments as getUnApplyRecordList but calls getHistory on the request.
            request.getHistory(domain, oprid, page_num, page_size, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 申请开发票
     */
    public static void applyInvoice(RechargeInvoiceInfo info, NetCallback<BaseResult, String> callback) {
        RechargeRequestData request = new RechargeRequestData();
        // Below API level 24 (Android N) no request is sent, and this method does not call the
        // callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            request.applyInvoice(info, callback);
        }
    }

    /**
     * 获取支付状态
     */
    public static void getRechargeStatus(String domain, String oprid, String orderNo, NetCallback<RechargeStatusResult, String> callback) {
        RechargeRequestData request = new RechargeRequestData();
        try {
            // orderNo selects the order whose status is requested, together with domain and oprid.
            request.getRechargeStatus(domain, oprid, orderNo, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //tips
    public static void getTips(NetCallback<RechargeTipsResult,String> callback){
        RechargeRequestData request = new RechargeRequestData();
        // Takes no arguments, and nothing is caught.
        request.getTips(callback);
    }

    //是否可充值
    public static void getEnable(NetCallback<RechargeEnableResult,String> callback){
        RechargeRequestData request = new RechargeRequestData();
        // Takes no arguments; the reply is parsed as RechargeEnableResult.
        request.getEnable(callback);
    }
}
