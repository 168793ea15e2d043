/*
 * Builds and queues invoice-company requests against the service for Constant.GARDEVIK_BASE_URL.
 * Each method gets a Call from mAPIService, sets a GardevikNetWorkListener with the callback and
 * result class, then hands this object and the call to GardevikHttpRequestPool; none returns a
 * value. The other methods take no argument or an invoice_unit_id string. setCompanyDetail is the
 * only one that builds a JSON body, copied from the caller's map.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.CompanyDetailResult;
import com.gardevik.api.result.CompanyListResult;
import com.gardevik.api.result.DefaultInvoiceResult;
import com.gardevik.common.Constant;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;

import java.util.HashMap;
import java.util.Iterator;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class InvoiceRequestData extends GardevikRequestData {
    private APIService.InvoiceAPIService mAPIService = GardevikNet.getInstance().
            createService(Constant.GARDEVIK_BASE_URL, APIService.InvoiceAPIService.class);

    public void getDefaultInvoice(NetCallback<DefaultInvoiceResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getDefaultInvoice();
        setOnNetworkListener(new GardevikNetWorkListener(callback, DefaultInvoiceResult.class,
                String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    public void getCompanyList(NetCallback<CompanyListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getCompanyList();
        setOnNetworkListener(new GardevikNetWorkListener(callback, CompanyListResult.class,
                String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    public void getCompanyDetail(String invoice_unit_id, NetCallback<CompanyDetailResult,
            String> callback) {
        Call<ResponseBody> call = mAPIService.getCompanyDetail(invoice_unit_id);
        setOnNetworkListener(new GardevikNetWorkListener(callback, CompanyDetailResult.class,
                String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    public void setCompanyDetail(HashMap<String, String> parameters, NetCallback<BaseResult,
            String> callback) throws JSONException {
        // A null map is rejected with IllegalArgumentException before anything is queued; an empty
        // map is accepted and sends {}.
        if (parameters == null) {
            throw new IllegalArgumentException("Parameters cannot be empty");
        }
        // Each map entry becomes one JSON field, e.g. {title=ACME, tax_no=123} sends
        // {"title":"ACME","tax_no":"123"}. Field order follows HashMap iteration, which is
        // unspecified. An entry with a null value is dropped, because put with null removes the
        // key.
        Iterator it = parameters.keySet().iterator();
        JSONObject json = new JSONObject();
        while (it.hasNext()) {
            String key = (String) it.next();
            json.put(key, parameters.get(key));
        }


        // 将JSONObject对象转换成String类型
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString
                ());

        Call<ResponseBody> call = mAPIService.setCompanyDetail(body);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class,
                String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    public void setDefaultInvoice(String invoice_unit_id, NetCallback<BaseResult,
            String> callback) {
        // invoice_unit_id goes straight to the service method; no null or empty check is made
        // here.
        Call<ResponseBody> call = mAPIService.setDefaultInvoice(invoice_unit_id);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class,
                String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    public void deleteCompany(String invoice_unit_id, NetCallback<BaseResult,
            String> callback) {
        // Same shape as setDefaultInvoice: the id is the only input, and the reply is read only as
        // a BaseResult status.
        Call<ResponseBody> call = mAPIService.deleteCompany(invoice_unit_id);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class,
                String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }
}
