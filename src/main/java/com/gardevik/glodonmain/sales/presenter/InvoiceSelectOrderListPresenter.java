/*
 * Shows the orders held in MainApplication.orderInfos as a list without any network request;
 * initData must run first to create the row list and its adapter, and getData then copies the
 * current orders into it.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.OrderInfo;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.sales.view.adapter.CrmInvoiceOrderAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IInvoiceSelectOrderListView;

import java.util.ArrayList;

public class InvoiceSelectOrderListPresenter extends AbsListPresenter<IInvoiceSelectOrderListView> {

    public CrmInvoiceOrderAdapter adapter;
    private ArrayList<OrderInfo> data;

    public InvoiceSelectOrderListPresenter(Context context, Activity activity, IInvoiceSelectOrderListView mViews) {
        super(context, activity, mViews);
    }

    public void initData(){
        data = new ArrayList<OrderInfo>();
        adapter = new CrmInvoiceOrderAdapter(mContext,data,itemClickListener,itemLongClickListener);
    }

    public void getData(){
        data.clear();
        // Replaces the rows with the shared orders; the adapter is not notified here.
        data.addAll(MainApplication.orderInfos);
    }

    /**
     * Nothing to replay, since this presenter makes no request.
     */
    @Override
    protected void retryOnSessionTimeOut() {}
}
