/*
 * Static entry points for invoice work: office lists and office details, product and
 * returned-product lists for an order, submitting an invoice request, committing or rolling back
 * an invoice, related orders, history and paged invoice lists. Each method builds a fresh
 * CPQInvoiceRequestData and passes it the arguments and the caller's NetCallback unchanged, so
 * calls share no state and can be made in any order. Integer paging values are turned into decimal
 * strings first. The two office-detail writers are the only methods here that catch a
 * JSONException.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.db.bean.CpqInvoiceDetailInfo;
import com.gardevik.api.request.CPQInvoiceRequestData;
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

public class CPQInvoiceModel extends AbsBaseModel {

    public static void getOfficeList(String project_id, NetCallback<CrmInvoiceOfficeListResult,String> netCallback) {

        CPQInvoiceRequestData cpqInvoiceRequestData=new CPQInvoiceRequestData();

        cpqInvoiceRequestData.getOfficeList(project_id,netCallback);

    }

    public static void setOfficeDetail(HashMap<String,String> param, NetCallback<BaseResult,String> netCallback) {

        CPQInvoiceRequestData cpqInvoiceRequestData=new CPQInvoiceRequestData();
        // A JSONException raised while the request object builds its payload from param is printed
        // and not rethrown, so the caller sees a normal return; updateOfficeDetail below behaves
        // the same way.
        try {
            cpqInvoiceRequestData.setOfficeDetail(param,netCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void updateOfficeDetail(HashMap<String,String> param, NetCallback<BaseResult,String> netCallback) {

        CPQInvoiceRequestData cpqInvoiceRequestData=new CPQInvoiceRequestData();
        try {
            cpqInvoiceRequestData.updateOfficeDetail(param,netCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void getProductList(String order_id, NetCallback<CrmInvoiceProductListResult,String> netCallback) {

        CPQInvoiceRequestData cpqInvoiceRequestData=new CPQInvoiceRequestData();

        cpqInvoiceRequestData.getProductList(order_id,netCallback);

    }

    public static void getBackProductList(String order_id, NetCallback<CrmInvoiceProductListResult,String> netCallback) {

        CPQInvoiceRequestData cpqInvoiceRequestData=new CPQInvoiceRequestData();

        cpqInvoiceRequestData.getBackProductList(order_id,netCallback);

    }

    public static void setInvoiceRequest(CpqInvoiceDetailInfo info, NetCallback<CrmInvoiceRequsetResult,String> netCallback) {

        CPQInvoiceRequestData cpqInvoiceRequestData=new CPQInvoiceRequestData();

        cpqInvoiceRequestData.setInvoiceRequest(info,netCallback);

    }

    public static void setCommitOrRollBack(String invoice_id, String remark, String end_time, String invoice_status, NetCallback<BaseResult,String> netCallback) {

        CPQInvoiceRequestData commitOrRollBackRequest=new CPQInvoiceRequestData();

        // invoice_id, remark, end_time and invoice_status are forwarded as given, in that order;
        // nothing here checks or converts them.
        commitOrRollBackRequest.setCommitOrRollBack(invoice_id,remark,end_time,invoice_status,netCallback);

    }

    public static void getAboutOrderInfo(String invoice_id, int PageSize, int PageNum, NetCallback<OrderListResult,String> netCallback) {

        CPQInvoiceRequestData cpqInvoiceRequestData=new CPQInvoiceRequestData();

        // PageSize goes before PageNum, so getAboutOrderInfo(id, 20, 1, cb) sends "20" then "1";
        // String.valueOf turns zero into "0" rather than dropping it.
        cpqInvoiceRequestData.getAboutOrderInfo(invoice_id,String.valueOf(PageSize),String.valueOf(PageNum),netCallback);

    }

    public static void getHistory(String start_create_date, String end_create_date, NetCallback<CrmInvoiceHistoryListResult,String> netCallback) {

        CPQInvoiceRequestData cpqInvoiceRequestData=new CPQInvoiceRequestData();

        // The two date strings are forwarded without parsing, so their format must match what the
        // request object expects.
        cpqInvoiceRequestData.getHistory(start_create_date,end_create_date,netCallback);

    }

    public static void getDetail(String haxm_userid, String invoice_status, int PageSize, int PageNum, NetCallback<CrmInvoiceListResult,String> netCallback) {

        CPQInvoiceRequestData cpqInvoiceRequestData=new CPQInvoiceRequestData();

        // haxm_userid and invoice_status pass through unchanged; as in getAboutOrderInfo, size
        // precedes page number, so swapping the two ints still compiles but asks for a different
        // page.
        cpqInvoiceRequestData.getDetail(haxm_userid,invoice_status,String.valueOf(PageSize),String.valueOf(PageNum),netCallback);

    }
}
