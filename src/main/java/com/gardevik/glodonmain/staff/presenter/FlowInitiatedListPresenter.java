/*
 * Loads the flow list of kind 2 through FlowModel and keeps only the entries whose flow_id
 * contains "fybx" or "clbx", showing them as ScheduleInfo rows through a ScheduleListAdapter.
 * getData queues FlowModel.class in retryList before it sends the request, so that
 * retryOnSessionTimeOut can send the same request again. initData must run before onSuccess,
 * because onSuccess fills the list that initData creates.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.ScheduleInfo;
import com.gardevik.api.result.FlowListResult;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.FlowModel;
import com.gardevik.glodonmain.staff.view.adapter.ScheduleListAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IFlowInitiatedList;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

public class FlowInitiatedListPresenter extends AbsListPresenter<IFlowInitiatedList> {
    private ArrayList<Object> data;
    public ScheduleListAdapter adapter;

    public FlowInitiatedListPresenter(Context context, Activity activity, IFlowInitiatedList mViews) {
        super(context, activity, mViews);
    }

    public void initData() {
        data = new ArrayList<Object>();
        adapter = new ScheduleListAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        // retryList is not cleared here. Two getData calls before a timeout queue two entries, and
        // the retry then sends the request twice.
        if (this.retryList == null) {
            this.retryList = new LinkedList();
        }

        this.retryList.add(FlowModel.class);
        FlowModel.getFlowList(2, this);
    }

    protected void retryOnSessionTimeOut() {
        if (this.retryList != null && this.retryList.size() > 0) {
            do {
                Class retryRequest = (Class) this.retryList.pollFirst();
                // Entries are matched by simple class name, compared without regard to case.
                if (retryRequest.getSimpleName().equalsIgnoreCase(FlowModel.class.getSimpleName())) {
                    FlowModel.getFlowList(2, this);
                }
            } while (this.retryList.size() > 0);

        }

    }

    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        if (obj instanceof FlowListResult) {
            FlowListResult result = (FlowListResult) obj;
            // The old rows are dropped before the result is checked, so an empty result leaves an
            // empty list.
            data.clear();
            if (result.getDetail().size() > 0) {
                // only expense and travel reimbursement flows are listed
                for (Map<String, Object> cur_flow : result.getDetail()) {
                    // The map is written to JSON and parsed back so that its keys land on
                    // ScheduleInfo's fields.
                    String item = MainApplication.gson.toJson(cur_flow);
                    ScheduleInfo info = MainApplication.gson.fromJson(item, ScheduleInfo.class);
                    if (info.flow_id != null && (info.flow_id.contains("fybx") || info.flow_id.contains("clbx"))) {
                        data.add(info);
                    }
                }

                // finish_load is called whenever detail has entries, even if the filter kept none
                // of them.
                this.mView.finish_load();
            } else {
                this.mView.OnLoadComplete();
            }
        }

    }
}
