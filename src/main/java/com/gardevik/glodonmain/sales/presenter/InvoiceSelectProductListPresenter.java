/*
 * Shows the products currently chosen in MainApplication.productInfos without any network request;
 * initData creates the row list and its adapter, then getData fills the list from the shared
 * selection.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.CrmInvoiceProductInfo;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.sales.view.adapter.CrmInvoiceProductAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IInvoiceSelectProductListView;

import java.util.ArrayList;

public class InvoiceSelectProductListPresenter extends AbsListPresenter<IInvoiceSelectProductListView> {

    public CrmInvoiceProductAdapter adapter;
    private ArrayList<CrmInvoiceProductInfo> data;

    public InvoiceSelectProductListPresenter(Context context, Activity activity, IInvoiceSelectProductListView mViews) {
        super(context, activity, mViews);
    }

    public void initData(){
        data = new ArrayList<CrmInvoiceProductInfo>();
        adapter = new CrmInvoiceProductAdapter(mContext,data,itemClickListener,itemLongClickListener);
    }

    public void getData(){
        data.clear();
        // A snapshot of the shared list, so later selection changes show only after getData runs
        // again; the adapter is not notified here.
        data.addAll(MainApplication.productInfos);
    }

    /**
     * Nothing to replay, since this presenter makes no request.
     */
    @Override
    protected void retryOnSessionTimeOut() {}
}
