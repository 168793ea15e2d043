/*
 * Loads the statistical report list with one request and turns each reply into adapter rows: a
 * type-1 header, the returned reports as type-2 rows, then three fixed ranking entries. getData
 * queues ReportModel.class in retryList so retryOnSessionTimeOut can resend the request. onSuccess
 * parses the reply and tells the view loading finished. initData creates the list, so it must run
 * before any reply arrives.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.ReportInfo;
import com.gardevik.api.result.MineReportListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.ReportModel;
import com.gardevik.glodonmain.sales.view.adapter.MineReportListAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IMineReportListView;

import java.util.ArrayList;
import java.util.LinkedList;

public class MineReportListPresenter extends AbsListPresenter<IMineReportListView> {
    public MineReportListAdapter adapter;
    private ArrayList<ReportInfo> data;

    public MineReportListPresenter(Context context, Activity activity, IMineReportListView mViews) {
        super(context, activity, mViews);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Object object = retryList.pollFirst();
                // The class object queued by getData is matched with equals to decide what to
                // resend.
                if (ReportModel.class.equals(object)) {
                    ReportModel.getStatisticalReport(this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);

        if (object instanceof MineReportListResult){
            MineReportListResult result = (MineReportListResult) object;
            parseResult(result);
            mView.finish_load();
        }
    }

    /**
     * 解析返回结果，并在末尾手工添加产值排行项
     */
    private void parseResult(MineReportListResult result){

        // data is cleared first, so each successful response replaces the list with one block. The
        // block is an empty type-1 header, the returned entries except those named 预留, then the
        // three ranking rows.
        data.clear();
        ReportInfo district = new ReportInfo();
        district.type = 1;
        data.add(district);

        for (ReportInfo reportInfo : result.listdata){
            // Each returned entry needs a non-null name, since equals is called on it. Kept
            // entries are added as they are, with type overwritten to 2.
            if (!reportInfo.name.equals("预留")) {
                reportInfo.type = 2;
                data.add(reportInfo);
            }
        }

        // The three ranking rows carry only a name and type 2; they are always appended, even when
        // the reply holds no entries.
        ReportInfo reportInfo = new ReportInfo();
        reportInfo.name = "当天产值排行";
        reportInfo.type = 2;
        data.add(reportInfo);

        reportInfo = new ReportInfo();
        reportInfo.name = "当月产值排行";
        reportInfo.type = 2;
        data.add(reportInfo);

        reportInfo = new ReportInfo();
        reportInfo.name = "当年产值排行";
        reportInfo.type = 2;
        data.add(reportInfo);
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new MineReportListAdapter(mContext,data,itemClickListener,itemLongClickListener);
    }

    public void getData() {
        if (retryList == null)
            retryList = new LinkedList<>();
        retryList.add(ReportModel.class);
        ReportModel.getStatisticalReport(this);
    }
}
