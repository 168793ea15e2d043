/*
 * Drives a paged list of travel-change schedule entries, plus two follow-up requests on a chosen
 * entry: checking for a saved flow and deleting one. Each request records its kind in retryList,
 * and retryOnSessionTimeOut replays it. curType records whether a check or a remove was sent last,
 * so onSuccess can route the ScheduleBaseResult reply. List pages are appended to data, the same
 * list the adapter was built on, so initData must run before any load or refresh; page_num is the
 * page being requested and loaded_page the last one that returned rows.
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
import com.gardevik.glodonmain.staff.view.adapter.TravelChangeListAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.ITravelChangeListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class TravelChangeListPresenter extends AbsListPresenter<ITravelChangeListView> {
    private int page_num = 1;
    private int loaded_page = 0;
    /**
     * Shared with the adapter by reference; onSuccess fills it and onRefresh empties it.
     */
    private ArrayList<ScheduleInfo> data;
    public TravelChangeListAdapter adapter;
    public ScheduleInfo curInfo;
    /**
     * Holds whichever request map was built last; checkParams and removeParams keep each kind
     * separately, so a retry resends the right map even after the other kind was built.
     */
    private Map<String, Object> params;
    private Map<String, Object> checkParams;
    private Map<String, Object> removeParams;
    /**
     * Set only by the check and remove requests and their retries; list loads leave it alone
     * because their result type alone identifies them.
     */
    private int curType;
    private final static int GET_DATA = 1;
    private final static int CHECK_FLOW = 2;
    private final static int REMOVE_FLOW = 3;


    public TravelChangeListPresenter(Context context, Activity activity, ITravelChangeListView mViews) {
        super(context, activity, mViews);
    }


    public void initData() {
        data = new ArrayList<>();
        adapter = new TravelChangeListAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    /**
     * Pages hold 20 items and page_num starts at 1.
     */
    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        // Clearing first means only the most recent request is retried, and any earlier pending
        // kind is dropped.
        retryList.clear();
        retryList.add(GET_DATA);
        ScheduleModel.getTravelChangeList(20, page_num, this);
    }

    public void checkHasSaveFlow(ScheduleInfo info) {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(CHECK_FLOW);
        curType = CHECK_FLOW;
        params = new HashMap<>();
        params.put("route_address", "CHECK_HASSAVEFLOW");
        params.put("user_id", MainApplication.userInfo.emplid);
        // The entry's lsh value is sent as the ccsq field.
        params.put("ccsq", info.lsh);
        checkParams = params;
        ScheduleModel.travelRequest(params, this);
    }

    public void removeFlow(String work_id) {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(REMOVE_FLOW);
        curType = REMOVE_FLOW;
        params = new HashMap<>();
        params.put("route_address", "DELETE_SAVE_FLOW");
        params.put("user_id", MainApplication.userInfo.emplid);
        params.put("work_id", work_id);
        removeParams = params;
        ScheduleModel.travelRequest(params, this);
    }

    public void onRefresh() {
        // Clearing before the request makes the first page replace the old rows instead of joining
        // them.
        data.clear();
        page_num = 1;
        loaded_page = 0;
        getData();
    }

    public void onLoadMore() {
        // The next page follows the last page that loaded, so a failed page is asked for again.
        page_num = loaded_page + 1;
        getData();
    }

    /**
     * Drains the queue in order. CHECK_FLOW and REMOVE_FLOW each resend the params last built for
     * that request type.
     */
    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                int type = (int) retryList.pollFirst();
                if (type == GET_DATA) {
                    ScheduleModel.getTravelChangeList(20, page_num, this);
                } else if (type == CHECK_FLOW) {
                    curType = CHECK_FLOW;
                    ScheduleModel.travelRequest(checkParams, this);
                } else if (type == REMOVE_FLOW) {
                    curType = REMOVE_FLOW;
                    ScheduleModel.travelRequest(removeParams, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if (o instanceof ScheduleListResult) {
            ScheduleListResult result = (ScheduleListResult) o;
            // A reply whose status is false is passed to onFailed instead of being shown.
            if (result.status) {
                // Only a non-empty page advances loaded_page, and an empty page tells the view
                // loading is complete. For example, with loaded_page at 2, an empty page 3 leaves
                // it at 2, so the next onLoadMore asks for page 3 again.
                if (result.listdata.size() > 0) {
                    data.addAll(result.listdata);
                    loaded_page = page_num;
                    mView.finish_load();
                } else if (result.listdata.size() == 0) {
                    mView.OnLoadComplete();
                }
            } else {
                onFailed(o);
            }
        } else if (o instanceof ScheduleBaseResult) {
            ScheduleBaseResult result = (ScheduleBaseResult) o;
            // Any other curType, including the default 0 when no check or remove was sent, is
            // reported as a removal.
            if (curType == CHECK_FLOW) {
                mView.onCheckSuccess(result.getData());
            } else {
                mView.onRemoveSuccess();
            }
        }

    }
}
