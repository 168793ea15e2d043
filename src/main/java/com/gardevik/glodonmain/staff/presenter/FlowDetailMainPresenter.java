/*
 * Flattens the detail held by the host FlowDetailActivity's presenter into one adapter list. The
 * visible columns of the "main" form appear in sorted order, and every other form appears as a
 * single entry, all in the order the forms arrive. The host must be a FlowDetailActivity whose
 * presenter already holds detailInfo before parseDetail is called. No requests are made here, so
 * there is nothing to retry.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.result.ScheduleDetailResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.staff.view.activity.FlowDetailActivity;
import com.gardevik.glodonmain.staff.view.adapter.FlowDetailAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IFlowDetailMainView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class FlowDetailMainPresenter extends AbsListPresenter<IFlowDetailMainView> {
    public ArrayList<HashMap<String, Object>> arrayList;
    public FlowDetailAdapter adapter;
    public ScheduleDetailResult.Form mainForm;
    public ArrayList<String> cur_array;
    public int curPosition;
    /**
     * Holds a mix of Column and Form objects, so the adapter must tell entries apart by type.
     */
    private ArrayList<Object> data;
    public ItemInfo curItemInfo;
    private FlowDetailActivity activity;

    public FlowDetailMainPresenter(Context context, Activity activity, IFlowDetailMainView mViews) {
        super(context, activity, mViews);
        // Throws ClassCastException if the presenter is created for any other activity.
        this.activity = (FlowDetailActivity) activity;
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new FlowDetailAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void parseDetail() {
        // Cleared first so repeated calls rebuild the list instead of appending duplicates.
        data.clear();
        if (activity.mPresenter.detailInfo != null) {
            adapter.setFlow_id(activity.mPresenter.flow_id);
            adapter.setWf_type(activity.mPresenter.wf_type);
            adapter.setValueData(activity.mPresenter.detailInfo.data);
        }
        for (ScheduleDetailResult.Form form : activity.mPresenter.detailInfo.forms) {
            // 挑出主表的数据
            if (form.type.equalsIgnoreCase("main")) {
                mainForm = form;
                // 对主表的数据进行排序
                Collections.sort(form.columns);
                ScheduleDetailResult.Column lastColumn = null;
                for (ScheduleDetailResult.Column column : mainForm.columns) {
                    // Columns whose edit_type is "hide" (any case) are left out of the list.
                    if (!column.edit_type.equalsIgnoreCase("hide")) {
                        data.add(column);
                        lastColumn = column;
                    }
                }
                // Marks the last visible column. If every column is hidden, nothing is marked.
                if (lastColumn != null) {
                    lastColumn.isLast = true;
                }

            } else {
                // Each non-main form becomes one entry, placed where it appears among the forms.
                data.add(form);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void retryOnSessionTimeOut() {

    }

}
