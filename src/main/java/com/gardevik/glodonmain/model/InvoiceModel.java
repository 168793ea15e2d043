/*
 * Static wrappers for invoice company records. Each call forwards to a new InvoiceRequestData
 * built for that call, to read the default invoice, list companies, read, save or delete one
 * company, or mark one as the default. The class keeps no state, and the results come back only
 * through the NetCallback.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.request.InvoiceRequestData;
import com.gardevik.api.result.CompanyDetailResult;
import com.gardevik.api.result.CompanyListResult;
import com.gardevik.api.result.DefaultInvoiceResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBaseModel;

import java.util.HashMap;

import org.json.JSONException;

public class InvoiceModel extends AbsBaseModel {

    public static void getDefaultInvoice(NetCallback<DefaultInvoiceResult, String> callback) {
        InvoiceRequestData mInvoiceRequestData = new InvoiceRequestData();
        mInvoiceRequestData.getDefaultInvoice(callback);
    }

    public static void getCompanyList(NetCallback<CompanyListResult, String> callback) {
        InvoiceRequestData mInvoiceRequestData = new InvoiceRequestData();
        mInvoiceRequestData.getCompanyList(callback);
    }

    /**
     * Identifies the company by invoice_unit_id; setDefaultInvoice and deleteCompany use the same
     * id.
     */
    public static void getCompanyDetail(String invoice_unit_id, NetCallback<CompanyDetailResult, String> callback) {
        InvoiceRequestData mInvoiceRequestData = new InvoiceRequestData();
        mInvoiceRequestData.getCompanyDetail(invoice_unit_id,callback);
    }

    /**
     * The map is passed through unchanged as field name to value pairs. A JSONException while
     * building the request is printed and swallowed, so the caller sees no exception.
     */
    public static void setCompanyDetail(HashMap<String,String> companyInfo, NetCallback<BaseResult, String> callback) {
        InvoiceRequestData mInvoiceRequestData = new InvoiceRequestData();
        try {
            mInvoiceRequestData.setCompanyDetail(companyInfo,callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike setCompanyDetail, no JSONException is caught here, because the request call is made
     * without a try block.
     */
    public static void setDefaultInvoice(String invoice_unit_id, NetCallback<BaseResult, String> callback) {
        InvoiceRequestData mInvoiceRequestData = new InvoiceRequestData();
        mInvoiceRequestData.setDefaultInvoice(invoice_unit_id,callback);
    }

    /**
     * Returns before the server answers; only the BaseResult in callback tells whether the delete
     * happened.
     */
    public static void deleteCompany(String invoice_unit_id, NetCallback<BaseResult, String> callback) {
        InvoiceRequestData mInvoiceRequestData = new InvoiceRequestData();
        mInvoiceRequestData.deleteCompany(invoice_unit_id,callback);
    }

}
