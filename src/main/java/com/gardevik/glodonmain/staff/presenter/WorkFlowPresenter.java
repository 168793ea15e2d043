/*
 * Fetches one of four workflow lists and turns each generic row into a typed bean for the adapter.
 * curType chooses the list. getData queues that list code in retryList and calls FlowModel, and
 * retryOnSessionTimeOut resends the queued codes. onSuccess replaces data with beans whose class
 * depends on each row's "wf_type".
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.AssetsInfo;
import com.gardevik.api.db.bean.C4Info;
import com.gardevik.api.db.bean.CpqInfo;
import com.gardevik.api.db.bean.CrmFlowInfo;
import com.gardevik.api.db.bean.ScheduleInfo;
import com.gardevik.api.result.FlowListResult;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.FlowModel;
import com.gardevik.glodonmain.staff.view.adapter.ScheduleListAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IWorkFlowView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

public class WorkFlowPresenter extends AbsListPresenter<IWorkFlowView> {
    /**
     * List codes passed straight to FlowModel.getFlowList; curType holds one of them.
     */
    public static final int GET_SCHEDULE_LIST = 0;
    public static final int GET_FINISH_LIST = 1;
    public static final int GET_DOING_LIST = 2;
    public static final int GET_NOTICE_LIST = 3;

    public ScheduleListAdapter adapter;

    /**
     * Holds CpqInfo, AssetsInfo, CrmFlowInfo, C4Info or ScheduleInfo objects in server order.
     */
    private ArrayList<Object> data;

    /**
     * The view sets this before getData to switch lists.
     */
    public int curType = GET_SCHEDULE_LIST;
    public int total;
    public String cpqType;

    public WorkFlowPresenter(Context mContext, Activity mActivity, IWorkFlowView mViews) {
        super(mContext, mActivity, mViews);
    }

    public void initData(){
        data = new ArrayList<>();
        adapter = new ScheduleListAdapter(mContext,data,itemClickListener,itemLongClickListener) ;
    }

    public void getData(){
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        // A curType outside 0 to 3 is still requested but never queued for retry. Earlier entries
        // are cleared, so a retry replays only the latest list code.
        retryList.clear();
        switch (curType){
            case GET_SCHEDULE_LIST:
                retryList.add(GET_SCHEDULE_LIST);
                break;
            case GET_FINISH_LIST:
                retryList.add(GET_FINISH_LIST);
                break;
            case GET_DOING_LIST:
                retryList.add(GET_DOING_LIST);
                break;

            case GET_NOTICE_LIST:
                retryList.add(GET_NOTICE_LIST);
                break;
        }
        FlowModel.getFlowList(curType,WorkFlowPresenter.this);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0){
            do {
                // retryList holds Integer list codes here, not model classes, so each entry is
                // unboxed and requested again.
                int retry = (Integer) retryList.pollFirst();
                FlowModel.getFlowList(retry,WorkFlowPresenter.this);
            } while (retryList.size() > 0);
        }
    }


    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        if (obj instanceof FlowListResult) {
            FlowListResult result = (FlowListResult) obj;
            // The old rows are dropped before the result is checked, so an empty result leaves the
            // list empty.
            data.clear();
            if (result.getDetail().size()>0){
                for (Map<String,Object> item : result.getDetail()){
                    // Each map is turned back into JSON so Gson can bind it to the matching bean
                    // class.
                    String info = MainApplication.gson.toJson(item);
                    // A missing wf_type becomes the string "null", which matches no case, so the
                    // row becomes a ScheduleInfo.
                    if ("CPQ".equalsIgnoreCase(String.valueOf(item.get("wf_type")))){
                        CpqInfo cpqInfo = MainApplication.gson.fromJson(info, CpqInfo.class);
                        if (cpqInfo != null){
                            data.add(cpqInfo);
                        }
                    } else if ("ASSET".equalsIgnoreCase(String.valueOf(item.get("wf_type")))){
                        AssetsInfo assetsInfo = MainApplication.gson.fromJson(info, AssetsInfo.class);
                        if (assetsInfo != null){
                            data.add(assetsInfo);
                        }
                    } else if ("CRM".equalsIgnoreCase(String.valueOf(item.get("wf_type")))){
                        CrmFlowInfo crmInfo = MainApplication.gson.fromJson(info, CrmFlowInfo.class);
                        if (crmInfo != null){
                            data.add(crmInfo);
                        }
                    } else if ("COLLEAGE_C4".equalsIgnoreCase(String.valueOf(item.get("wf_type")))){
                        C4Info c4Info = MainApplication.gson.fromJson(info,C4Info.class);
                        if (c4Info != null){
                            data.add(c4Info);
                        }
                    } else {
                        ScheduleInfo scheduleInfo = MainApplication.gson.fromJson(info, ScheduleInfo.class);
                        if (scheduleInfo != null){
                            data.add(scheduleInfo);
                        }
                    }
                }
                mView.finish_load();
            } else {
                // An empty result shows as load complete with nothing in the list.
                mView.OnLoadComplete();
            }
        }

    }
}
