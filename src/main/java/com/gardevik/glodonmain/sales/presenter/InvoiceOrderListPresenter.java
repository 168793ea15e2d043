/*
 * Pages through orders with a fixed status filter and an optional keyword, and lets the user pick
 * orders across pages. Picks live in the shared MainApplication.orderInfos list. Each loaded row's
 * is_select flag mirrors membership in that list: it is set when rows arrive in onSuccess and
 * resynced by reLoad. page_num is the page being requested and loaded_page the last one that
 * returned rows; onLoadMore, onRefresh and search all steer paging through these two fields.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.OrderInfo;
import com.gardevik.api.result.OrderListResult;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.CrmInvoiceModel;
import com.gardevik.glodonmain.sales.view.adapter.CrmInvoiceOrderAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IInvoiceOrderListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class InvoiceOrderListPresenter extends AbsListPresenter<IInvoiceOrderListView> {
    public CrmInvoiceOrderAdapter adapter;
    private ArrayList<OrderInfo> data;
    /**
     * Sent with every request, including retries; onRefresh resets it, so a refresh drops any
     * search.
     */
    private String keyword = "";
    /**
     * Page asked for by the pending request, starting at 1.
     */
    private int page_num = 1;
    // Last page whose rows were added; 0 when none.
    private int loaded_page = 0;

    public InvoiceOrderListPresenter(Context context, Activity activity, IInvoiceOrderListView iInvoiceOrderListView) {
        super(context, activity, iInvoiceOrderListView);
    }

    public void initData() {
        this.data = new ArrayList();
        this.adapter = new CrmInvoiceOrderAdapter(this.mContext, this.data, this.itemClickListener, this.itemLongClickListener);
    }

    public void getData() {
        if (this.retryList == null) {
            this.retryList = new LinkedList();
        }
        this.retryList.clear();
        this.retryList.push(CrmInvoiceModel.class);
        // Requests page size 20 with a fixed status filter. getData and the retry path both send
        // the stored keyword.
        CrmInvoiceModel.getOrderList("完成,待出锁", 20, this.page_num, this.keyword, this);
    }

    /**
     * Resets page_num to 1 and clears the list before requesting.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        this.page_num = 1;
        this.loaded_page = 0;
        // Clearing rows and paging state first makes the results replace the old list rather than
        // append to it.
        this.data.clear();
        if (this.retryList == null) {
            this.retryList = new LinkedList();
        }
        this.retryList.clear();
        // A fresh marker means a timeout retry resends this search, since keyword and page_num are
        // already stored.
        this.retryList.push(CrmInvoiceModel.class);
        CrmInvoiceModel.getOrderList("完成,待出锁", 20, this.page_num, keyword, this);
    }

    public void onRefresh() {
        this.page_num = 1;
        this.loaded_page = 0;
        this.data.clear();
        // Refresh also drops any search keyword before getData reloads page 1.
        this.keyword = "";
        getData();
    }

    public void onLoadMore() {
        // page_num follows the last page that loaded. For example, after two loads it is 3 for
        // the third.
        this.page_num = this.loaded_page + 1;
        // An empty page leaves loaded_page unchanged, so a later load-more requests that same page
        // again. For example, with loaded_page 2 and page 3 empty, the next call asks for page 3
        // again.
        getData();
    }

    public void selectAll() {
        Iterator it = this.data.iterator();
        while (it.hasNext()) {
            OrderInfo orderInfo = (OrderInfo) it.next();
            orderInfo.is_select = true;
            // The contains check keeps the shared list free of duplicates, relying on OrderInfo
            // equality.
            if (!MainApplication.orderInfos.contains(orderInfo)) {
                MainApplication.orderInfos.add(orderInfo);
            }
        }
        this.adapter.notifyDataSetChanged();
    }

    public void selectZero() {
        Iterator it = this.data.iterator();
        while (it.hasNext()) {
            OrderInfo orderInfo = (OrderInfo) it.next();
            orderInfo.is_select = false;
            // Only orders loaded in this list are removed; other picks in orderInfos stay.
            MainApplication.orderInfos.remove(orderInfo);
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Returns true for an empty list, since no row is unselected.
     */
    public boolean checkAll() {
        Iterator it = this.data.iterator();
        while (it.hasNext()) {
            if (!((OrderInfo) it.next()).is_select) {
                return false;
            }
        }
        return true;
    }

    public void reLoad() {
        Iterator it = this.data.iterator();
        while (it.hasNext()) {
            OrderInfo orderInfo = (OrderInfo) it.next();
            // Resyncs each row's flag from the shared list, so changes made to that list elsewhere
            // show here.
            orderInfo.is_select = MainApplication.orderInfos.contains(orderInfo);
        }
        this.adapter.notifyDataSetChanged();
    }

    protected void retryOnSessionTimeOut() {
        if (this.retryList != null && this.retryList.size() > 0) {
            do {
                Class cls = (Class) this.retryList.pollFirst();
                if (cls != null && cls.getSimpleName().equals(CrmInvoiceModel.class.getSimpleName())) {
                    // Resends the order request with the stored page and keyword.
                    CrmInvoiceModel.getOrderList("完成,待出锁", 20, this.page_num, this.keyword, this);
                }
            } while (this.retryList.size() > 0);
        }
    }

    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        if (obj instanceof OrderListResult) {
            OrderListResult orderListResult = (OrderListResult) obj;
            if (orderListResult.listdata.size() > 0) {
                Iterator it = orderListResult.listdata.iterator();
                while (it.hasNext()) {
                    OrderInfo orderInfo = (OrderInfo) it.next();
                    // Rows already picked on earlier pages or loads arrive flagged.
                    if (MainApplication.orderInfos.contains(orderInfo)) {
                        orderInfo.is_select = true;
                    }
                }
                this.data.addAll(orderListResult.listdata);
                // Recorded only when rows arrived, and onLoadMore builds the next page number on
                // it.
                this.loaded_page = this.page_num;
                this.mView.finish_load();
                return;
            }
            // An empty page calls OnLoadComplete instead of finish_load and leaves data and
            // loaded_page as they were.
            this.mView.OnLoadComplete();
        }
    }
}
