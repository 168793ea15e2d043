/*
 * Static wrappers for remittance requests covering listing, detail, linked invoices and
 * submission. Each call creates its own CrmRefundRequestData and forwards its arguments and the
 * NetCallback. No method here catches exceptions or returns a value.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.db.bean.CrmRefundDetailInfo;
import com.gardevik.api.request.CrmRefundRequestData;
import com.gardevik.api.result.CrmRefundInvoiceListResult;
import com.gardevik.api.result.OrderListResult;
import com.gardevik.api.result.RefundListResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBaseModel;

public class CrmRefundModel extends AbsBaseModel{
    /**
     * 获取回款列表
     */
    public static void getRefundList(int rows,int page,String period_from,String period_to,String status,String smean,String kword,String savebank,String sflag, NetCallback<RefundListResult, String> callback){
        CrmRefundRequestData data = new CrmRefundRequestData();
        data.getRefundList(String.valueOf(rows), String.valueOf(page),period_from, period_to, status,smean,kword,savebank,sflag,callback);
    }
    /**
     * 获取回款详情
     */
    public static void getRefundDetail(String remittance_id, NetCallback<OrderListResult, String> callback){
        CrmRefundRequestData data = new CrmRefundRequestData();
        data.getRefundDetail(remittance_id, callback);
    }
    /**
     * 回款关联开票
     */
    public static void getRefundInvoiceList(String from_opportunity_id, NetCallback<CrmRefundInvoiceListResult, String> callback){
        CrmRefundRequestData data = new CrmRefundRequestData();
        data.getRefundInvoiceList(from_opportunity_id, callback);
    }
    /**
     * 提交回款信息
     */
    public static void setRefundDetail(CrmRefundDetailInfo refundInfo, NetCallback<BaseResult, String> callback){
        CrmRefundRequestData data = new CrmRefundRequestData();
        data.setRefundDetail(refundInfo, callback);
    }
}
