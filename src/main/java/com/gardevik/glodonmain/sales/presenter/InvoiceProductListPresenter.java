/*
 * Lists the products that can be invoiced for the orders in MainApplication.orderInfos or, in
 * history mode, the products of an existing application given by apply_id, and keeps the user's
 * choice in the shared MainApplication.productInfos list. The constructor reads the mode from the
 * intent, initData must run before getData so data and the adapter exist, and getData or search
 * issues the request whose rows onSuccess appends to data. The selection helpers change each row's
 * is_select flag and the shared list together, then refresh the adapter that wraps data.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.CrmInvoiceProductInfo;
import com.gardevik.api.db.bean.OrderInfo;
import com.gardevik.api.result.CrmInvoiceProductListResult;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.CPQInvoiceModel;
import com.gardevik.glodonmain.model.CrmInvoiceModel;
import com.gardevik.glodonmain.sales.view.adapter.CrmInvoiceProductAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IInvoiceProductListView;

import java.util.ArrayList;
import java.util.LinkedList;

public class InvoiceProductListPresenter extends AbsListPresenter<IInvoiceProductListView> {

    private static final int TYPE_PRODUCT_LIST = 1;
    private static final int TYPE_BACK_PRODUCT_LIST = 2;

    public boolean isCPQ;
    public CrmInvoiceProductAdapter adapter;
    private ArrayList<CrmInvoiceProductInfo> data;
    public String keyword;
    private String order_id;
    private String apply_id;
    public boolean isHistory;

    public InvoiceProductListPresenter(Context context, Activity activity, IInvoiceProductListView mViews) {
        super(context, activity, mViews);
        // Extras default to CRM mode and non-history mode when absent.
        isCPQ = activity.getIntent().getBooleanExtra("is_cpq",false);
        apply_id = activity.getIntent().getStringExtra("apply_id");
        isHistory = activity.getIntent().getBooleanExtra("is_history",false);
    }

    public void initData(){
        // History mode starts from an empty shared selection, creating the list if needed; in
        // normal mode an earlier selection is kept.
        if(isHistory){
            if(MainApplication.productInfos == null){
                MainApplication.productInfos = new ArrayList<CrmInvoiceProductInfo>();
            }
            MainApplication.productInfos.clear();
        }
        data = new ArrayList<CrmInvoiceProductInfo>();
        // The adapter wraps this same data list, so changes to data show once the adapter is
        // notified.
        adapter = new CrmInvoiceProductAdapter(mContext,data,itemClickListener,itemLongClickListener);
    }

    public void getData(){
        // Rows are cleared before each request, and any queued retry is dropped so only this
        // request is replayed.
        data.clear();
        if (retryList != null) {retryList.clear();}
        if(isHistory){
            if (retryList == null) {retryList = new LinkedList<>();}
            retryList.push(TYPE_BACK_PRODUCT_LIST);
            if(isCPQ){
                CPQInvoiceModel.getBackProductList(apply_id,this);
            }else {
                CrmInvoiceModel.getBackProductList(apply_id,keyword,this);
            }
        }else {
            if (retryList == null) {retryList = new LinkedList<>();}
            retryList.push(TYPE_PRODUCT_LIST);
            StringBuffer order_id_s = new StringBuffer();
            for(OrderInfo orderInfo : MainApplication.orderInfos){
                if(isCPQ){
                    order_id_s.append(orderInfo.cpq_order_id);
                    order_id_s.append(",");
                }else {
                    order_id_s.append(orderInfo.order_id);
                    order_id_s.append(",");
                }

            }
            // With no orders the builder stays empty and order_id keeps its earlier value (null at
            // first); otherwise the trailing comma is cut, so "A,B," becomes "A,B".
            if(order_id_s.length()>0){
                order_id = order_id_s.substring(0, order_id_s.lastIndexOf(","));
            }
            if(isCPQ){
                // The CPQ calls take no keyword, so search text only reaches CRM requests.
                CPQInvoiceModel.getProductList(order_id,this);
            }else {
                CrmInvoiceModel.getProductList(order_id,keyword,this);
            }
        }
    }

    public void search(String s){
        // Stores the text used by the next request and any retry of it, then reloads the list from
        // scratch.
        keyword = s;
        getData();
    }

    @Override
    protected void retryOnSessionTimeOut() {
        // Replays the queued request with the current order_id, apply_id and keyword.
        if (retryList != null && retryList.size() > 0) {
            do {
                int type = (Integer) retryList.pollFirst();
                if(TYPE_PRODUCT_LIST == type){
                    if(isCPQ){
                        CPQInvoiceModel.getProductList(order_id,this);
                    }else {
                        CrmInvoiceModel.getProductList(order_id,keyword,this);
                    }
                }else if(TYPE_BACK_PRODUCT_LIST == type){
                    if(isCPQ){
                        CPQInvoiceModel.getBackProductList(apply_id,this);
                    }else {
                        CrmInvoiceModel.getBackProductList(apply_id,keyword,this);
                    }
                }
            } while(retryList.size() > 0);
        }
    }

    public void selectAll(){
        for(CrmInvoiceProductInfo crmInvoiceProductInfo :data){
            crmInvoiceProductInfo.setIs_select(true);
            // contains keeps the same product from being added twice to the shared selection.
            if(!MainApplication.productInfos.contains(crmInvoiceProductInfo)){
                MainApplication.productInfos.add(crmInvoiceProductInfo);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void selectZero(){
        for(CrmInvoiceProductInfo crmInvoiceProductInfo :data){
            // Only rows on screen are cleared; shared selections that are not in data stay.
            crmInvoiceProductInfo.setIs_select(false);
            MainApplication.productInfos.remove(crmInvoiceProductInfo);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns true for an empty list, since no row is unselected.
     */
    public boolean checkAll(){
        for(CrmInvoiceProductInfo crmInvoiceProductInfo :data){
            if(!crmInvoiceProductInfo.isIs_select()){
                return false;
            }
        }
        return true;
    }

    /**
     * Sets each row's flag from whether the shared selection contains it, then redraws.
     */
    public void reLoad(){
        for(CrmInvoiceProductInfo crmInvoiceProductInfo :data){
            crmInvoiceProductInfo.setIs_select(MainApplication.productInfos.contains(crmInvoiceProductInfo));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(Object result) {
        super.onSuccess(result);
        if(result instanceof CrmInvoiceProductListResult){
            CrmInvoiceProductListResult listResult = (CrmInvoiceProductListResult) result;
            // Rows already in the shared selection come back marked selected, so choices survive a
            // new search or reload.
            for(CrmInvoiceProductInfo crmInvoiceProductInfo :listResult.listdata){
                if(MainApplication.productInfos.contains(crmInvoiceProductInfo))
                crmInvoiceProductInfo.setIs_select(true);
            }
            // New rows are appended; earlier rows were removed by getData before the request.
            data.addAll(listResult.listdata);
            mView.finish_load();
        }
    }
}
