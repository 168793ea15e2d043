/*
 * Loads a paged list of 20 items per page for one of three sources chosen by intent flags: travel
 * items, drafts for a flow, or schedules. It appends each page to data, which backs the adapter,
 * and can delete a saved flow. getData queues one code in retryList so retryOnSessionTimeOut can
 * repeat the request. loaded_page records the last page that returned items, and onRefresh and
 * onLoadMore compute page_num from it. onSuccess turns both ScheduleListResult and the generic
 * ScheduleBaseResult map replies into rows.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.ScheduleInfo;
import com.gardevik.api.result.ScheduleBaseResult;
import com.gardevik.api.result.ScheduleListResult;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.ScheduleModel;
import com.gardevik.glodonmain.staff.view.adapter.ScheduleListAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IScheduleListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class ScheduleListPresenter extends AbsListPresenter<IScheduleListView> {

    /**
     * Request map for the generic flowRequest and travelRequest calls; the REMOVE_FLOW retry
     * resends whatever map this field holds.
     */
    private Map<String,Object> datas;
    public boolean is_travel;
    public boolean is_drafts;
    private String flow_id;
    public ScheduleListAdapter adapter;
    private ArrayList<Object> data;
    /**
     * Page to request next; it starts at 1.
     */
    private int page_num;
    /**
     * Last page that returned rows; 0 means none have loaded since the last refresh.
     */
    private int loaded_page;
    private static final int GET_TRAVEL_LIST = 1;
    private static final int GET_SCHEDULE_LIST = 2;
    private static final int GET_SCHEDULE_DRAFTS = 3;
    private static final int REMOVE_FLOW = 4;
    /**
     * Set only by the drafts path and removeFlow; onSuccess uses it to tell a delete reply from a
     * draft-list reply, because both arrive as ScheduleBaseResult.
     */
    private int curType;
    /**
     * Index of the row to delete, set by the view; removeData resets it to -1.
     */
    public int curPosition;

    public ScheduleListPresenter(Context context, Activity activity, IScheduleListView mViews) {
        super(context, activity, mViews);
        is_travel = activity.getIntent().getBooleanExtra("is_travel",false);
        is_drafts = activity.getIntent().getBooleanExtra("is_drafts",false);
        flow_id = activity.getIntent().getStringExtra("flow_id");
        page_num = 1;
    }

    public void initData(){
        data = new ArrayList<>();
        adapter = new ScheduleListAdapter(mContext,data,itemClickListener,itemLongClickListener);
    }

    public void getData(){
        if (retryList == null){
            retryList = new LinkedList<>();
        }
        // Clearing first leaves exactly one pending request code for the retry.
        retryList.clear();
        if (is_travel){
            retryList.add(GET_TRAVEL_LIST);
            ScheduleModel.getTravelList("",20,page_num,this);
        }else{
            if (is_drafts){
                retryList.add(GET_SCHEDULE_DRAFTS);
                curType = GET_SCHEDULE_DRAFTS;
                // These two flows fetch drafts through the generic flowRequest with route
                // DRAFTBOX_LIST; any other flow uses getScheduleDrafts. flow_id must be non-null
                // whenever is_drafts is true.
                if (flow_id.equalsIgnoreCase("fybxv2") || flow_id.equalsIgnoreCase("clbxv3")) {
                    datas =  new HashMap<>();
                    datas.put("route_address", "DRAFTBOX_LIST");
                    datas.put("flow_id", flow_id);
                    datas.put("user_id", MainApplication.userInfo.emplid);
                    datas.put("page", page_num);
                    datas.put("page_size", 20);
                    ScheduleModel.flowRequest(datas, this);
                } else {
                    ScheduleModel.getScheduleDrafts("",flow_id,20,page_num,this);
                }
            }else{
                retryList.add(GET_SCHEDULE_LIST);
                ScheduleModel.getScheduleList("","","",20,page_num,this);
            }
        }
    }

    public void removeFlow(String work_id) {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(REMOVE_FLOW);
        curType = REMOVE_FLOW;
        datas =  new HashMap<>();
        datas.put("route_address", "DELETE_SAVE_FLOW");
        datas.put("work_id", work_id);
        datas.put("user_id", MainApplication.userInfo.emplid);
        ScheduleModel.travelRequest(datas, this);
    }

    /**
     * Deletes the local row only after the server reply; a negative curPosition skips the removal,
     * and resetting it to -1 makes a second call do nothing.
     */
    public void removeData() {
        if (curPosition >= 0) {
            data.remove(curPosition);
            adapter.notifyItemRemoved(curPosition);
        }
        curPosition = -1;
    }

    /**
     * Starts over from page 1. For example, after pages 1 to 3 have loaded, data is emptied,
     * loaded_page goes to 0 and page 1 is requested again.
     */
    public void onRefresh() {
        data.clear();
        page_num = 1;
        loaded_page = 0;
        getData();
    }

    /**
     * Asks for the page after the last one that loaded, so a failed page is asked for again.
     */
    public void onLoadMore() {
        page_num = loaded_page + 1;
        getData();
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0){
            do {
                Integer integer = (Integer) retryList.pollFirst();
                if (GET_SCHEDULE_LIST == integer){
                    ScheduleModel.getScheduleList("","","",20,page_num,this);
                }else if (GET_TRAVEL_LIST == integer){
                    ScheduleModel.getTravelList("",20,page_num,this);
                }else if (GET_SCHEDULE_DRAFTS == integer){
                    if (flow_id.equalsIgnoreCase("fybxv2") || flow_id.equalsIgnoreCase("clbxv3")) {
                        // This local map shadows the datas field, so a drafts retry leaves the
                        // field holding the request map built earlier.
                        Map<String,Object> datas =  new HashMap<>();
                        datas.put("route_address", "DRAFTBOX_LIST");
                        datas.put("flow_id", flow_id);
                        datas.put("user_id", MainApplication.userInfo.emplid);
                        datas.put("page", page_num);
                        datas.put("page_size", 20);
                        ScheduleModel.flowRequest(datas, this);
                    } else {
                        ScheduleModel.getScheduleDrafts("",flow_id,20,page_num,this);
                    }
                }else if (REMOVE_FLOW == integer) {
                    ScheduleModel.travelRequest(datas, this);
                }
            }while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        if (obj instanceof ScheduleListResult){
            ScheduleListResult result = (ScheduleListResult) obj;
            if (!result.status){
                onFailed(obj);
            }else{
                // Only a non-empty page advances loaded_page; an empty page tells the view there
                // is nothing more to load.
                if (result.listdata.size() > 0){
                    data.addAll(result.listdata);
                    // For example, if page 3 returns 20 rows, loaded_page becomes 3 and the next
                    // onLoadMore asks for page 4.
                    loaded_page = page_num;
                    mView.finish_load();
                }else{
                    mView.OnLoadComplete();
                }
            }
        }else if (obj instanceof ScheduleBaseResult){
            ScheduleBaseResult result = (ScheduleBaseResult) obj;
            // A reply with null data is ignored here.
            if (result.getData() != null){
                if (curType == REMOVE_FLOW) {
                    mView.removeSuccess();
                } else {
                    // Converts each string map in the list into a ScheduleInfo by copying the keys
                    // it uses; missing keys leave those fields null.
                    ArrayList<Map<String,String>> list = (ArrayList<Map<String, String>>) result.getData().get("list");
                    if (list != null && list.size() > 0){
                        for (Map<String,String> map : list){
                            ScheduleInfo info = new ScheduleInfo();
                            info.lsh = map.get("lsh");
                            info.start_time = map.get("start_time");
                            info.work_id = map.get("work_id");
                            info.flow_id = map.get("flow_id");
                            info.flow_name = map.get("flow_name");
                            info.id = map.get("id");
                            info.title = map.get("title");
                            data.add(info);
                        }
                        loaded_page = page_num;
                        mView.finish_load();
                    }else{
                        mView.OnLoadComplete();
                    }
                }
            }
        }
    }
}
