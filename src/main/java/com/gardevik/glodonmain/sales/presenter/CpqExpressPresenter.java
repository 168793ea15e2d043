/*
 * Shows the route history of one shipment, given by the express number in the launching intent.
 * getData requests the logistics data from CPQModel with this presenter as the callback. onSuccess
 * reverses the returned route list, appends it to the list shared with the adapter and tells the
 * view.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.LogisticsRouteInfo;
import com.gardevik.api.result.SFLogisticsListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.CPQModel;
import com.gardevik.glodonmain.sales.view.adapter.CpqExpressAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.ICpqExpressView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

public class CpqExpressPresenter extends AbsListPresenter<ICpqExpressView> {
    public CpqExpressAdapter adapter;
    private ArrayList<LogisticsRouteInfo> data;
    /**
     * Read from the "value_info" extra, and used for both the first request and every retry.
     */
    public String express_no;

    public CpqExpressPresenter(Context context, Activity activity, ICpqExpressView mViews) {
        super(context, activity, mViews);
        express_no = activity.getIntent().getStringExtra("value_info");
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new CpqExpressAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        if (retryList == null)
            retryList = new LinkedList<>();
        // Nothing is queued here. The retry below reissues the request whether or not retryList has entries.
        retryList.clear();
        CPQModel.getLogistics(express_no, this);
    }


    @Override
    protected void retryOnSessionTimeOut() {
        //重试操作
        if (retryList != null && retryList.size() > 0) {
            do {
                // Entries are only discarded, because the reissue below does not depend on them.
                retryList.poll();
            }
            while (retryList.size() > 0);
        }
        // Runs on every session timeout, even when retryList is null or empty.
        CPQModel.getLogistics(express_no, this);
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if (o instanceof SFLogisticsListResult) {
            SFLogisticsListResult result = (SFLogisticsListResult) o;
            // Reverses the result's own route list in place, so routes A, B, C are stored as C, B,
            // A. A null data or body throws NullPointerException here.
            Collections.reverse(result.getData().getBody().getRoutes());
            // Appends without clearing, so a retry that also succeeds adds the routes again.
            data.addAll(result.getData().getBody().getRoutes());
            mView.onSuccess();
        }
    }
}
