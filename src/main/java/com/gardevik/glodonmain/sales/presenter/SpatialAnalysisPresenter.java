/*
 * Builds a list of spatial analysis options from the server plus two fixed local entries, marks as
 * selected those whose o_prod_id was saved locally with isSelect true, and writes the whole list
 * back to local storage on save. initData loads the saved selections into history_data before
 * getData asks the server, and onSuccess passes the reply through parseList into the adapter's
 * data list.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.SpatialAnalysisInfo;
import com.gardevik.api.db.dao.SpatialAnalysisDao;
import com.gardevik.api.result.SpatialAnalysisListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.ReportModel;
import com.gardevik.glodonmain.sales.view.adapter.SpatialAnalysisAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.ISpatialAnalysis;

import java.util.ArrayList;
import java.util.LinkedList;

public class SpatialAnalysisPresenter extends AbsListPresenter<ISpatialAnalysis> {

    public SpatialAnalysisAdapter adapter;

    private ArrayList<SpatialAnalysisInfo> data,history_data;

    public SpatialAnalysisPresenter(Context mContext, Activity mActivity, ISpatialAnalysis iView) {
        super(mContext, mActivity, iView);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList == null || retryList.size() <= 0) {
            return;
        }
        Object object;
        do {
            object = retryList.pollFirst();
            // The queued entry is a Class object, so this compares Class with Class and holds for
            // any queued Class entry.
            if (object.getClass().equals(ReportModel.class.getClass())) {
                ReportModel.getSpatialAnalysisList(this);
            }
        } while (retryList.size() > 0);
    }

    public void initData() {
        data = new ArrayList<>();
        history_data = new ArrayList<>();
        adapter = new SpatialAnalysisAdapter(mContext, data, itemClickListener, itemLongClickListener);
        history_data = SpatialAnalysisDao.queryAll(mContext, "isSelect=?", new String[]{"true"}, null);
    }

    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(ReportModel.class);
        ReportModel.getSpatialAnalysisList(this);
    }

    private void parseList(ArrayList<SpatialAnalysisInfo> list) {

        SpatialAnalysisInfo spatialAnalysisInfo = new SpatialAnalysisInfo();
        spatialAnalysisInfo.o_prod_id = 2 + "";
        spatialAnalysisInfo.old_prod_name = "联系人分析";
        spatialAnalysisInfo.isSelect = "false";
        // Each fixed entry is inserted at the front, so after both the list starts with product
        // analysis (id 1), then contact analysis (id 2), ahead of the server items.
        list.add(0, spatialAnalysisInfo);

        spatialAnalysisInfo = new SpatialAnalysisInfo();
        spatialAnalysisInfo.o_prod_id = 1 + "";
        spatialAnalysisInfo.old_prod_name = "产品分析";
        spatialAnalysisInfo.isSelect = "false";
        list.add(0, spatialAnalysisInfo);

        // An item is marked selected when any saved entry has the same o_prod_id; items without a
        // match keep the isSelect they came with. Each item is then appended to data, which is not
        // cleared here.
        for (SpatialAnalysisInfo info : list) {
            for (SpatialAnalysisInfo i : history_data) {
                if (info.o_prod_id.equals(i.o_prod_id)) {
                    info.isSelect = "true";
                    break;
                }
            }
            this.data.add(info);
        }

    }

    @Override
    public void onSuccess(Object result) {
        super.onSuccess(result);
        if (result instanceof SpatialAnalysisListResult) {
            SpatialAnalysisListResult spatialAnalysisListResult = (SpatialAnalysisListResult) result;
            parseList(spatialAnalysisListResult.listdata);
        }
        // finish_load is called for every success reply, whatever its type.
        mView.finish_load();
    }

    public void save() {
        // Deleting everything first makes the stored table match data exactly, unselected rows
        // included; initData later reads it back filtered on isSelect.
        SpatialAnalysisDao.deleteAll(mContext);
        for (SpatialAnalysisInfo info : data) {
            SpatialAnalysisDao.insert(mContext, info);
        }
    }
}
