/*
 * Loads a paged list of recharge records: either the records for one order or the history of
 * successful ones, chosen by an intent extra. initData must run first, since it creates the list
 * and the adapter that shows it. onRefresh restarts at page 1, and onLoadMore asks for the page
 * after the last one that returned rows. Results are appended to that list, and only a non-empty
 * page moves loadedPage forward.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.RechargeRecordInfo;
import com.gardevik.api.result.RechargeRecordListResult;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.RechargeModel;
import com.gardevik.glodonmain.staff.view.adapter.RechargeRecordAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IRechargeRecordList;

import java.util.ArrayList;
import java.util.LinkedList;

public class RechargeRecordListPresenter extends AbsListPresenter<IRechargeRecordList> {
    /**
     * 获取充值记录列表
     */
    public final int GET_LIST = 1;
    /**
     * 获取历史成功记录
     */
    public final int GET_HISTORY = 2;
    /**
     * 订单列表
     */
    private ArrayList<RechargeRecordInfo> data;
    /**
     * 适配器
     */
    public RechargeRecordAdapter adapter;
    /**
     * 是否查看历史
     */
    public boolean isHistory;
    /**
     * 充值订单
     */
    public String orderNo;
    /**
     * 当前页码
     */
    private int page;
    /**
     * Last page that returned at least one record; 0 means none has loaded yet.
     */
    private int loadedPage;

    public RechargeRecordListPresenter(Context context, Activity activity, IRechargeRecordList rechargeRecordList) {
        super(context, activity, rechargeRecordList);
        // Absent extras give false, so the ordinary list is shown, and a null order number.
        isHistory = activity.getIntent().getBooleanExtra("is_history", false);
        orderNo = activity.getIntent().getStringExtra("value_info");
        page = 1;
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new RechargeRecordAdapter(mContext, data, itemClickListener, itemLongClickListener);
        adapter.setHistory(isHistory);
        adapter.setHideIcon(isHistory);
    }

    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        // Both requests ask for 20 records per page, and the recorded tag lets a retry call the
        // same endpoint.
        if (isHistory) {
            retryList.add(GET_HISTORY);
            RechargeModel.getHistory(MainApplication.userInfo.domain_account, MainApplication.userInfo.emplid, page, 20, this);
        } else {
            retryList.add(GET_LIST);
            RechargeModel.getRecordList(MainApplication.userInfo.domain_account, MainApplication.userInfo.emplid, page, 20, orderNo, this);
        }
    }

    public void onRefresh() {
        page = 1;
        loadedPage = 0;
        // Clearing before the request keeps the first page from being appended to older rows.
        data.clear();
        getData();
    }

    /**
     * The next page follows the last page that loaded, so a failed page is asked for again.
     */
    public void onLoadMore() {
        page = loadedPage + 1;
        getData();
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Integer object = (Integer) retryList.pollFirst();
                if (object == null) {
                    continue;
                }
                if (object == GET_LIST) {
                    // The retry reuses the current page field, so the same page is requested
                    // again.
                    RechargeModel.getRecordList(MainApplication.userInfo.domain_account, MainApplication.userInfo.emplid, page, 20, orderNo, this);
                } else if (object == GET_HISTORY) {
                    RechargeModel.getHistory(MainApplication.userInfo.domain_account, MainApplication.userInfo.emplid, page, 20, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if (o instanceof RechargeRecordListResult) {
            RechargeRecordListResult result = (RechargeRecordListResult) o;
            if (result.listdata != null && result.listdata.size() > 0) {
                data.addAll(result.listdata);
                // Example: after pages 1 and 2 load, loadedPage is 2, so onLoadMore asks for page
                // 3; if page 3 comes back empty, onLoadComplete is called and the next load asks
                // for page 3 again.
                loadedPage = page;
                mView.finish_load();
            } else {
                mView.onLoadComplete();
            }
        }
    }
}
