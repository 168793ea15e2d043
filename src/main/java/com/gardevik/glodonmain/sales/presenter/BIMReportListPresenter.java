/*
 * Builds a fixed report menu locally: a header row followed by two report entries, each with a
 * title and a value string. No request is made, so getData fills the rows at once and finishes
 * loading. initData must run first, because it creates the list and the adapter that shows it.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.sales.view.adapter.ReportListAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IBIMReportListView;

import java.util.ArrayList;

public class BIMReportListPresenter extends AbsListPresenter<IBIMReportListView> {

    public ReportListAdapter adapter;
    private ArrayList<ItemInfo> data;

    public BIMReportListPresenter(Context context, Activity activity, IBIMReportListView mViews) {
        super(context, activity, mViews);
    }

    /**
     * Left empty because this presenter never queues a request that could need replaying.
     */
    @Override
    protected void retryOnSessionTimeOut() {

    }

    public void initData() {
        data = new ArrayList<ItemInfo>();
        adapter = new ReportListAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        parseResult();
        mView.finish_load();
    }

    /**
     * Row 0 is a type 1 header. The two type 2 entries carry their report's value string in value.
     */
    private void parseResult() {
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.type = 1;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.title = "今年核心数据表";
        itemInfo.value = "16";
        itemInfo.type = 2;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.title = "开票欠款检视表";
        itemInfo.value = "17";
        itemInfo.type = 2;
        data.add(itemInfo);

    }
}
