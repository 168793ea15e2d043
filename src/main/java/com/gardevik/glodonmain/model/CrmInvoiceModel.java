/*
 * Static wrappers that send invoice-related requests for orders, offices, products, history and
 * applications to the server. Each method builds a new request object and hands its arguments and
 * the callback straight through, so results come back only via NetCallback. Order listing goes
 * through CrmInvoiceNewRequestData, while every other method uses CrmInvoiceRequestDate. Only
 * getOrderList and setOfficeDetail catch JSONException; the other methods have no handler.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.db.bean.CrmInvoiceDetailInfo;
import com.gardevik.api.request.CrmInvoiceNewRequestData;
import com.gardevik.api.request.CrmInvoiceRequestDate;
import com.gardevik.api.result.CrmInvoiceHistoryListResult;
import com.gardevik.api.result.CrmInvoiceListResult;
import com.gardevik.api.result.CrmInvoiceOfficeListResult;
import com.gardevik.api.result.CrmInvoiceProductListResult;
import com.gardevik.api.result.CrmInvoiceRequsetResult;
import com.gardevik.api.result.OrderListResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBaseModel;

import java.util.HashMap;

import org.json.JSONException;

public class CrmInvoiceModel extends AbsBaseModel {
    /**
     * size and page_num are converted with String.valueOf, so size 10 and page 2 are sent as "10"
     * and "2"; manager_name and account_id pass as given. If building the request throws
     * JSONException, the trace is printed and the method returns without rethrowing.
     */
    public static void getOrderList( String manager_name, int size,int page_num,String account_id, NetCallback<OrderListResult, String> callback){
        CrmInvoiceNewRequestData data = new CrmInvoiceNewRequestData();
        try {
            data.getOrderList(manager_name,String.valueOf(size),String.valueOf(page_num),account_id,callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取所属办事处
     */
    public static void getOfficeList(String account_name, NetCallback<CrmInvoiceOfficeListResult, String> callback){
        CrmInvoiceRequestDate data = new CrmInvoiceRequestDate();
        data.getOfficeList(account_name, callback);
    }
    /**
     * 提交所属办事处
     */
    public static void setOfficeDetail(HashMap<String, String> detail_map, NetCallback<BaseResult, String> callback){
        CrmInvoiceRequestDate data = new CrmInvoiceRequestDate();
        try {
            data.setOfficeDetail(detail_map,callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取产品列表
     */
    public static void getProductList(String account_id,String product_name, NetCallback<CrmInvoiceProductListResult, String> callback){
        CrmInvoiceRequestDate data = new CrmInvoiceRequestDate();
        data.getProductList(account_id,product_name,callback);
    }
    /**
     * 获取退款产品列表
     */
    public static void getBackProductList(String accountId,String product_name, NetCallback<CrmInvoiceProductListResult, String> callback){
        CrmInvoiceRequestDate data = new CrmInvoiceRequestDate();
        data.getBackProductList(accountId,product_name,callback);
    }
    /**
     * 获取开票的历史记录
     */
    public static void getHistory(NetCallback<CrmInvoiceHistoryListResult, String> callback){
        CrmInvoiceRequestDate data = new CrmInvoiceRequestDate();
        data.getHistory(callback);
    }
    /**
     * 按日期范围获取开票的历史记录
     */
    public static void getHistory(String key,String status, NetCallback<CrmInvoiceHistoryListResult, String> callback){
        CrmInvoiceRequestDate data = new CrmInvoiceRequestDate();
        data.getHistory(key,status,callback);
    }
    /**
     * 发起开票申请
     */
    public static void setInvoiceRequest(CrmInvoiceDetailInfo detailInfo, NetCallback<CrmInvoiceRequsetResult, String> callback){
        CrmInvoiceRequestDate data = new CrmInvoiceRequestDate();
        data.setInvoiceRequest(detailInfo,callback);
    }
    /**
     * 查看开票申请详情
     */
    public static void getDetail(String apply_id,NetCallback<CrmInvoiceListResult, String> callback){
        CrmInvoiceRequestDate data = new CrmInvoiceRequestDate();
        data.getDetail(apply_id,callback);
    }
    /**
     * 提交/撤回开票申请
     */
    public static void setCommitOrRollBack(String apply_id, String action,NetCallback<BaseResult, String> callback){
        CrmInvoiceRequestDate data = new CrmInvoiceRequestDate();
        data.setCommitOrRollBack(apply_id,action,callback);
    }
    /**
     * 获取相关订单信息
     */
    public static void getAboutOrderInfo(String opportunity_id,NetCallback<OrderListResult, String> callback){
        CrmInvoiceRequestDate data = new CrmInvoiceRequestDate();
        data.getAboutOrderInfo(opportunity_id,callback);
    }
}
