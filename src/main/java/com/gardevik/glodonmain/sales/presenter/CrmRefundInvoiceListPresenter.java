/*
 * Loads the invoice list for choosing invoices against a refund and marks as selected those
 * already chosen on the previous screen. The orders passed under "value_info" are compared by
 * order_id with each fetched invoice's row id, and matches get setSelect(true) before the list is
 * added to the adapter's backing list. initData must run before getData so that data and adapter
 * exist.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.CrmRefundInvoiceInfo;
import com.gardevik.api.db.bean.OrderInfo;
import com.gardevik.api.result.CrmRefundInvoiceListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.CrmRefundModel;
import com.gardevik.glodonmain.sales.view.adapter.CrmRefundInvoiceListAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.ICrmRefundInvoiceListView;

import java.util.ArrayList;
import java.util.LinkedList;

public class CrmRefundInvoiceListPresenter extends AbsListPresenter<ICrmRefundInvoiceListView> {

    public CrmRefundInvoiceListAdapter adapter;
    private ArrayList<CrmRefundInvoiceInfo> data;
    private ArrayList<OrderInfo> orders;

    public CrmRefundInvoiceListPresenter(Context context, Activity activity, ICrmRefundInvoiceListView mViews) {
        super(context, activity, mViews);
        // Orders already chosen by the caller; onSuccess reads this list once for each fetched
        // invoice.
        this.orders = (ArrayList<OrderInfo>) activity.getIntent().getSerializableExtra("value_info");
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new CrmRefundInvoiceListAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        if(retryList==null) retryList=new LinkedList<>();
        retryList.clear();
        // The model class serves as the retry marker. retryOnSessionTimeOut matches it by simple
        // name and reissues the same query with an empty argument.
        retryList.add(CrmRefundModel.class);
        CrmRefundModel.getRefundInvoiceList("", this);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Class clazz = (Class) retryList.pollFirst();
                if (clazz != null && clazz.getSimpleName().equals(CrmRefundModel.class.getSimpleName())) {
                    CrmRefundModel.getRefundInvoiceList("", this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        if (obj instanceof CrmRefundInvoiceListResult) {
            CrmRefundInvoiceListResult result = (CrmRefundInvoiceListResult) obj;
            // Nested match: n invoices and m orders give n*m checks, so 10 invoices and 3 orders
            // make 30 comparisons. An invoice matched by several orders is simply marked again.
            for (CrmRefundInvoiceInfo info : result.listdata) {
                for(OrderInfo orderInfo:orders){
                    if(orderInfo.order_id.equals(info.getRow_id()))
                        info.setSelect(true);
                }
            }
            data.addAll(result.listdata);
            mView.finish_load();
        }
    }
}
