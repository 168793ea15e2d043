/*
 * Builds the fixed menu of reports locally, with no network request: getData fills the row list
 * shared with the adapter and then tells the view loading has finished. initData must run first,
 * since it creates that list. Because nothing is requested, the session-timeout retry has nothing
 * to replay and onSuccess only defers to the base class.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.sales.view.adapter.ReportListAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IReportListView;

import java.util.ArrayList;

public class ReportListPresenter extends AbsListPresenter<IReportListView> {

    public ReportListAdapter adapter;
    /**
     * Rows shown by the adapter: a title row at index 0, then twelve report rows with ids 1 to 12.
     */
    private ArrayList<ItemInfo> data;

    public ReportListPresenter(Context context, Activity activity, IReportListView views) {
        super(context, activity, views);
    }

    @Override
    protected void retryOnSessionTimeOut() {

    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new ReportListAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        // data is not cleared here, so each call appends the whole menu again.
        parseResult();
        mView.finish_load();
    }


    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
    }

    // A title row followed by the report entries; value is the report id.
    private void parseResult() {
        // Type 1 marks the title row and type 2 each report entry.
        ItemInfo item = new ItemInfo();
        item.type = 1;
        data.add(item);
        item = new ItemInfo();
        item.title = "欠款明细表";
        item.value = "1";
        item.type = 2;
        data.add(item);
        item = new ItemInfo();
        item.title = "拜访统计表";
        item.value = "2";
        item.type = 2;
        data.add(item);
        item = new ItemInfo();
        item.title = "新建档数量表";
        item.value = "3";
        item.type = 2;
        data.add(item);
        item = new ItemInfo();
        item.title = "本月分支新建档数量排行表";
        item.value = "4";
        item.type = 2;
        data.add(item);
        item = new ItemInfo();
        item.title = "当日产值排行表";
        item.value = "5";
        item.type = 2;
        data.add(item);
        item = new ItemInfo();
        item.title = "当月产值排行表";
        item.value = "6";
        item.type = 2;
        data.add(item);
        item = new ItemInfo();
        item.title = "当年产值排行表";
        item.value = "7";
        item.type = 2;
        data.add(item);
        item = new ItemInfo();
        item.title = "当月分支拜访次数排行表";
        item.value = "8";
        item.type = 2;
        data.add(item);
        item = new ItemInfo();
        item.title = "当月分支拜访家数排行表";
        item.value = "9";
        item.type = 2;
        data.add(item);
        item = new ItemInfo();
        item.title = "超期未拜访客户明细";
        item.value = "10";
        item.type = 2;
        data.add(item);
        item = new ItemInfo();
        item.title = "实收产值";
        item.value = "11";
        item.type = 2;
        data.add(item);
        item = new ItemInfo();
        item.title = "出锁产值";
        item.value = "12";
        item.type = 2;
        data.add(item);
    }
}
