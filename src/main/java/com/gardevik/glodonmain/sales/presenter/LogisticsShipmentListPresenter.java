/*
 * Fetches the goods list for one shipment and feeds it to a list adapter. The constructor reads
 * the record id from the "value_info" string extra. initData builds the list and adapter, and
 * getData queues a retry marker and requests the list by that id. onSuccess appends every returned
 * item and ends loading, and retryOnSessionTimeOut repeats the same request for each queued
 * marker.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.ShipmentInfo;
import com.gardevik.api.result.ShipmentListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.LogisticsModel;
import com.gardevik.glodonmain.sales.view.adapter.LogisticsShipmentListAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.ILogisticsShipmentListView;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 物流发货清单列表
 *
 */
public class LogisticsShipmentListPresenter extends AbsListPresenter<ILogisticsShipmentListView> {
    /**
     * Record id from the launching Intent; it is sent unchanged with the first request and any
     * retry.
     */
    private String row_id;

    public LogisticsShipmentListPresenter(Context mContext, Activity mActivity, ILogisticsShipmentListView mViews) {
        super(mContext, mActivity, mViews);
        row_id = mActivity.getIntent().getStringExtra("value_info");
    }

    public LogisticsShipmentListAdapter adapter;
    private ArrayList<ShipmentInfo> data;

    public void initData() {
        data = new ArrayList<>();
        adapter = new LogisticsShipmentListAdapter(mContext, data, itemClickListener, itemLongClickListener);

    }

    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(LogisticsModel.class);
        // Sends the request; the result arrives in onSuccess on this presenter.
        LogisticsModel.getShipmentList(row_id, this);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Object obj = retryList.pollFirst();
                if (LogisticsModel.class.equals(obj)) {
                    LogisticsModel.getShipmentList(row_id, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object result) {
        super.onSuccess(result);
        if (result instanceof ShipmentListResult) {
            ShipmentListResult shipmentListResult = (ShipmentListResult) result;
            // Items are appended without clearing, so a second getData adds the list again.
            // finish_load runs even when the batch is empty.
            data.addAll(shipmentListResult.listdata);
            mView.finish_load();
        }
    }
}
