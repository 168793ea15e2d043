/*
 * Loads the current user's pending CPQ lock approvals, 20 per page, into the list behind
 * CpqApprovalListAdapter. initData creates the list and the adapter. onRefresh and onLoadMore set
 * the page and call getData, which queues CPQModel.class so retryOnSessionTimeOut can resend the
 * same request after a session timeout. onSuccess appends each non-empty page and records it as
 * loaded.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.CpqLockApprovalInfo;
import com.gardevik.api.result.CpqLockApprovalListResult;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.CPQModel;
import com.gardevik.glodonmain.sales.view.adapter.CpqApprovalListAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.ICpqApprovalListView;

import java.util.ArrayList;
import java.util.LinkedList;

public class CpqApprovalListPresenter extends AbsListPresenter<ICpqApprovalListView> {

    public CpqApprovalListPresenter(Context mContext, Activity mActivity, ICpqApprovalListView mViews) {
        super(mContext, mActivity, mViews);
    }

    public CpqApprovalListAdapter adapter;
    private ArrayList<CpqLockApprovalInfo> data;

    public void initData() {
        data = new ArrayList<>();
        adapter = new CpqApprovalListAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    private int page = 1;
    // Last page whose rows were added; 0 when none.
    private int loadedPage = 0;

    public void getData() {
        if (retryList == null)
            retryList = new LinkedList<>();
        retryList.clear();
        // The queue is cleared first, so it holds only this one entry.
        retryList.add(CPQModel.class);
        CPQModel.getLockApprovalList(MainApplication.userInfo.oprid,
                "pending",
                page, 20, this);
    }

    public void onRefresh() {
        data.clear();
        page = 1;
        loadedPage = 0;
        getData();
    }

    public void onLoadMore() {
        // Requests the page after the last non-empty one, so an empty reply leaves the next call
        // on the same page.
        page = loadedPage + 1;
        getData();
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Class obj = (Class) retryList.pollFirst();
                // Null entries are skipped. Matching by simple name lets the CPQModel entry queued
                // in getData resend the request with the current page.
                if (obj == null)
                    continue;
                if (obj.getSimpleName().equals(CPQModel.class.getSimpleName())) {
                    CPQModel.getLockApprovalList(MainApplication.userInfo.oprid,
                            "pending",
                            page, 20, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object s) {
        super.onSuccess(s);
        if (s instanceof CpqLockApprovalListResult) {
            CpqLockApprovalListResult result = (CpqLockApprovalListResult) s;
            // A null or empty page, including an empty first page, signals the end of the data
            // through OnLoadComplete rather than finish_load.
            if (result.listdata != null && result.listdata.size() > 0) {
                data.addAll(result.listdata);
                loadedPage = page;
                mView.finish_load();
            } else {
                mView.OnLoadComplete();
            }
        }
    }
}
