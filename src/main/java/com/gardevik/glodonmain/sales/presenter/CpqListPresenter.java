/*
 * Pages through one category of CPQ approval or order records and feeds them to a list adapter.
 * The category comes from the intent's CpqApproveInfo and picks one of several CPQModel list
 * calls, each asking for 20 rows of the current page. For the calls that take it, the history flag
 * becomes "1" or "0". onRefresh and onLoadMore set the page and call getData, and onSuccess
 * appends non-empty replies and advances loadedPage. A session timeout resends the same page
 * through retryOnSessionTimeOut, which repeats getData's dispatch.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.CpqApproveInfo;
import com.gardevik.api.db.bean.CpqInfo;
import com.gardevik.api.result.CPQListResult;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.CPQModel;
import com.gardevik.glodonmain.sales.view.adapter.CpqListAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.ICpqListView;

import java.util.ArrayList;
import java.util.LinkedList;

public class CpqListPresenter extends AbsListPresenter<ICpqListView> {
    /**
     * The adapter is given this list, so rows appended here are what it displays.
     */
    private ArrayList<CpqInfo> data;

    public CpqListAdapter adapter;
    public boolean isHistory;
    public CpqApproveInfo info;
    /**
     * Most recent list reply, kept even when its rows are empty.
     */
    public CPQListResult result;

    /**
     * Page sent by the next request; starts at 1 and is set again by onRefresh and onLoadMore.
     */
    private int page;
    // Last page whose rows were added; 0 when none.
    private int loadedPage = 0;

    /**
     * The intent must carry a CpqApproveInfo under "value_info", since initData and every request
     * read its approve type.
     */
    public CpqListPresenter(Context context, Activity activity, ICpqListView mViews) {
        super(context, activity, mViews);
        isHistory = activity.getIntent().getBooleanExtra("is_history", false);
        info = (CpqApproveInfo) activity.getIntent().getSerializableExtra("value_info");
        page = 1;
    }

    public void initData() {
        data = new ArrayList<>();

        adapter = new CpqListAdapter(mContext, data, itemClickListener, itemLongClickListener);
        adapter.setType(info.getApproveType());
    }

    /**
     * Types not listed in the switch send no request from here.
     */
    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        // The queued marker is the CPQModel class; it is queued even when userInfo is null or the
        // type matches no case.
        retryList.add(CPQModel.class);
        if (MainApplication.userInfo != null) {

            switch (info.getApproveType()) {
                case "QUOTE_APPROVE":
                    CPQModel.getQuoteList(MainApplication.userInfo.oprid, info.getApproveType(), isHistory ? "1" : "0",
                            20, page, null, this);
                    break;
                case "ORDER_APPROVE":
                case "CONTRACT_APPROVE":
                case "INVOICE_APPROVE":
                case "CONTRACT_ADVANCE_APPROVE":
                    CPQModel.getList(MainApplication.userInfo.oprid, info.getApproveType(), isHistory ? "1" : "0",
                            20, page, this);
                    break;
                // The three order views use getOrderList with fixed filters and ignore isHistory;
                // for example, ORDER_FAILURE asks for "LOCK_FAIL" orders.
                case "ORDER_PAYMENT":
                    CPQModel.getOrderList(MainApplication.userInfo.oprid, "ALL", "Y", "", 20, page,
                            this);
                    break;
                case "ORDER_CO":
                    CPQModel.getOrderList(MainApplication.userInfo.oprid, "CO", null, "", 20, page,
                            this);
                    break;
                case "ORDER_FAILURE":
                    CPQModel.getOrderList(MainApplication.userInfo.oprid, "LOCK_FAIL", null, "", 20,
                            page, this);
                    break;
                case "EFFECTIVE_QUOTE":
                    CPQModel.getEffectQuoteList(MainApplication.userInfo.oprid, 20, page, this);
                    break;
                case "INVOICE_RECORDS":
                    CPQModel.getRecordsList(MainApplication.userInfo.oprid, 20, page, this);
                    break;
            }
        } else {
            mView.RequestFailed("用户信息为空，请重新登录");
        }
    }

    /**
     * Clearing data and resetting loadedPage before the request makes the reply rebuild the list
     * from page 1.
     */
    public void onRefresh() {
        data.clear();
        page = 1;
        loadedPage = 0;
        getData();
    }

    /**
     * Example: after pages 1 and 2 loaded, loadedPage is 2 and this asks for page 3; if page 3
     * comes back empty, loadedPage stays 2 and the next call asks for page 3 again.
     */
    public void onLoadMore() {
        // The page after the last one that loaded is asked for. A retry reuses this value, so it
        // asks for the same page again.
        page = loadedPage + 1;
        // getData queues the retry marker, so a timeout on this page resends it.
        getData();
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Object object = retryList.pollFirst();
                // the queued marker is the CPQModel class object itself
                if (CPQModel.class.equals(object)) {

                    // Repeats getData's switch with the current page; any change to one copy has
                    // to be made in the other.
                    if (MainApplication.userInfo != null) {

                        switch (info.getApproveType()) {
                            case "QUOTE_APPROVE":
                                CPQModel.getQuoteList(MainApplication.userInfo.oprid, info.getApproveType(),
                                        isHistory ? "1" : "0", 20, page, null, this);
                                break;
                            case "ORDER_APPROVE":
                            case "CONTRACT_APPROVE":
                            case "INVOICE_APPROVE":
                            case "CONTRACT_ADVANCE_APPROVE":
                                CPQModel.getList(MainApplication.userInfo.oprid, info.getApproveType(),
                                        isHistory ? "1" : "0", 20, page, this);
                                break;
                            case "ORDER_PAYMENT":
                                CPQModel.getOrderList(MainApplication.userInfo.oprid, "ALL", "Y", "",
                                        20, page, this);
                                break;
                            case "ORDER_CO":
                                CPQModel.getOrderList(MainApplication.userInfo.oprid, "CO", null, "",
                                        20, page, this);
                                break;
                            case "ORDER_FAILURE":
                                CPQModel.getOrderList(MainApplication.userInfo.oprid, "LOCK_FAIL", null, "",
                                        20, page, this);
                                break;
                            case "EFFECTIVE_QUOTE":
                                CPQModel.getEffectQuoteList(MainApplication.userInfo.oprid,
                                        20, page, this);
                                break;
                            case "INVOICE_RECORDS":
                                CPQModel.getRecordsList(MainApplication.userInfo.oprid, 20, page, this);
                                break;
                        }
                    } else {
                        mView.RequestFailed("用户信息为空，请重新登录");
                    }
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if (o instanceof CPQListResult) {
            result = (CPQListResult) o;

            // A null or empty list leaves data and loadedPage unchanged and signals the end of the
            // data instead.
            if (result.listdata != null && result.listdata.size() > 0) {
                data.addAll(result.listdata);
                // Only a non-empty page advances loadedPage, which onLoadMore uses to pick the
                // next page.
                loadedPage = page;
                mView.finish_load();
            } else {
                mView.OnLoadComplete();
            }
        }
    }
}
