/*
 * Builds the row list for one form section of a flow detail screen, taking its data from the
 * presenter of the parent FlowDetailActivity, and pushes the rows into a FlowDetailAdapter. The
 * constructor casts the activity to FlowDetailActivity and copies wf_type from that activity's
 * presenter. initData must run before parseDetail, because parseDetail clears the list and
 * configures the adapter it creates. form must also be set first, since parseDetail reads
 * form.type and form.columns.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.result.ScheduleDetailResult;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.staff.view.activity.FlowDetailActivity;
import com.gardevik.glodonmain.staff.view.adapter.FlowDetailAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IFlowDetailSubView;

import java.util.ArrayList;
import java.util.HashMap;

public class FlowDetailSubPresenter extends AbsListPresenter<IFlowDetailSubView> {
    public ArrayList<Object> data;
    public FlowDetailAdapter adapter;
    public int curPosition;
    public ScheduleDetailResult.Form form;
    public ArrayList<HashMap<String, Object>> arrayList;
    public ArrayList<String> cur_array;
    public String wf_type;
    private FlowDetailActivity activity;
    public ItemInfo curItemInfo;

    public FlowDetailSubPresenter(Context context, Activity activity, IFlowDetailSubView mViews) {
        super(context, activity, mViews);
        // The activity passed in must be a FlowDetailActivity, or this cast throws
        // ClassCastException.
        this.activity = (FlowDetailActivity) activity;
        wf_type = this.activity.mPresenter.wf_type;

    }

    public void initData() {
        data = new ArrayList<Object>();
        // The adapter is built around the same list object, so parseDetail's later changes to data
        // appear after notifyDataSetChanged.
        adapter = new FlowDetailAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    @Override
    protected void retryOnSessionTimeOut() {

    }


    public void parseDetail() {
        data.clear();
        if (activity.mPresenter.submitInfo != null) {
            // submitInfo.data must hold a map under form.type, and that map's "subdata" entry must
            // be a list of maps. A missing "subdata" entry leaves the section empty.
            ArrayList<HashMap<String, Object>> subdata = (ArrayList<HashMap<String, Object>>) ((HashMap<String, Object>) activity.mPresenter.submitInfo.data.get(form.type)).get("subdata");
            if (subdata != null) {
                // The flow_id check ignores case. For rows A, B, C where B's spr_id is the user's
                // emplid, the result is B, A, C. If several rows match, the last matching one ends
                // up first.
                if (!TextUtils.isEmpty(activity.mPresenter.flow_id) && activity.mPresenter.flow_id.equalsIgnoreCase("jcps")) {
                    // the current user's own entry goes first
                    for (HashMap<String, Object> hashMap : subdata) {
                        // Every row must carry a non-null spr_id, or this call fails.
                        if (hashMap.get("spr_id").equals(MainApplication.userInfo.emplid)) {
                            data.add(0, hashMap);
                        } else {
                            data.add(hashMap);
                        }

                    }
                } else {
                    data.addAll(subdata);
                }

            }
        }
        // The adapter is configured and refreshed even when submitInfo is null, so the screen then
        // shows an empty list.
        adapter.setColumns(form.columns);
        adapter.setFlow_id(activity.mPresenter.flow_id);
        adapter.setWf_type(activity.mPresenter.wf_type);
        adapter.setMenuType(activity.curMenuType);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);

    }

}
