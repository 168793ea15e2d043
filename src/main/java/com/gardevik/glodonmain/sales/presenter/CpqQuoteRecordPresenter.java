/*
 * Shows the quote records passed in through the "value_info" extra, with no network request.
 * getData copies them into the adapter's list and then finishes loading.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.CpqRecordInfo;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.sales.view.adapter.CpqQuoteRecordAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.ICpqQuoteRecordView;

import java.util.ArrayList;

/**
 * description : 报价记录
 */

public class CpqQuoteRecordPresenter extends
        AbsListPresenter<ICpqQuoteRecordView> {

    private ArrayList<CpqRecordInfo> data;

    public CpqQuoteRecordAdapter adapter;

    public ArrayList<CpqRecordInfo> info;

    /**
     * The extra is cast to a record list without a type check, which is why the unchecked warning
     * is suppressed.
     */
    @SuppressWarnings("unchecked")
    public CpqQuoteRecordPresenter(Context context, Activity activity,
                                   ICpqQuoteRecordView mView) {
        super(context, activity, mView);
        info = (ArrayList<CpqRecordInfo>) activity.getIntent().getSerializableExtra("value_info");
    }

    public void initData() {
        data = new ArrayList<CpqRecordInfo>();
        adapter = new CpqQuoteRecordAdapter(mContext, data, itemClickListener,
                itemLongClickListener);
    }

    /**
     * @description : 获取记录
     */
    public void getData() {
        // A missing extra leaves the list empty, and loading still finishes.
        if (info != null) {
            data.addAll(info);
        }
        mView.finish_load();
    }

    /**
     * Nothing to retry, because this presenter sends no requests.
     */
    @Override
    protected void retryOnSessionTimeOut() {

    }
}
