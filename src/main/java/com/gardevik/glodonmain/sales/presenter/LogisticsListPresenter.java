/*
 * Loads logistics records that match a status filter into a list shown by the adapter. initData
 * creates the list and adapter. getData queues a retry marker and requests the records, filtered
 * by statucd. onRefresh empties the list first, and onSuccess appends the returned records. The
 * view is then told either that data arrived or that nothing came back.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.LogisticsInfo;
import com.gardevik.api.result.LogisticsListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.LogisticsModel;
import com.gardevik.glodonmain.sales.view.adapter.LogisticsListAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.ILogisticsListView;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 物流列表presenter
 *
 */
public class LogisticsListPresenter extends AbsListPresenter<ILogisticsListView> {
    public LogisticsListPresenter(Context mContext, Activity mActivity, ILogisticsListView mViews) {
        super(mContext, mActivity, mViews);
    }

    public LogisticsListAdapter adapter;
    public ArrayList<LogisticsInfo> data;
    /**
     * Status filter sent with the first request and with any retry; the caller sets it before
     * getData.
     */
    public String statucd;

    public void initData() {
        data = new ArrayList<>();
        adapter = new LogisticsListAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    /**
     * Does not clear the list, so results from repeated calls accumulate; onRefresh is the path
     * that replaces them.
     */
    public void getData() {
        if (retryList == null)
            retryList = new LinkedList<>();
        retryList.clear();
        retryList.add(LogisticsModel.class);

        LogisticsModel.getLogisticsList(statucd, this);
    }

    /**
     * Clearing first means the next successful response replaces the list instead of adding to it.
     */
    public void onRefresh() {
        data.clear();
        getData();
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Object obj = retryList.pollFirst();
                if (LogisticsModel.class.equals(obj)) {
                    LogisticsModel.getLogisticsList(statucd, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object result) {
        super.onSuccess(result);
        if (result instanceof LogisticsListResult) {
            LogisticsListResult logisticsListResult = (LogisticsListResult) result;
            // A non-empty batch is appended and finish_load is called. An empty batch leaves the
            // list unchanged and calls OnLoadComplete instead.
            if (logisticsListResult.listdata.size() > 0) {
                data.addAll(logisticsListResult.listdata);
                mView.finish_load();
            } else {
                mView.OnLoadComplete();
            }
        }
    }
}
