/*
 * Lists reception workflow items from one of four boxes, and handles saving a new flow and
 * deleting a saved one. curType picks the box. getData builds the request parameters in datas and
 * records the request kind in type. onSuccess uses type to tell a save reply from a list page, and
 * converts list rows into ReceptionInfo objects appended to data. Paging advances loaded_page only
 * when a page returns rows, and retryOnSessionTimeOut resends whatever request datas last
 * described.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.ReceptionInfo;
import com.gardevik.api.result.ReceptionBaseResult;
import com.gardevik.api.result.ScheduleBaseResult;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.ReceptionModel;
import com.gardevik.glodonmain.model.ScheduleModel;
import com.gardevik.glodonmain.staff.view.adapter.ReceptionListAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IReceptionListView;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class ReceptionListPresenter extends AbsListPresenter<IReceptionListView>{

    public ReceptionListPresenter(Context context, Activity activity, IReceptionListView mView) {
        super(context, activity, mView);
    }

    /**
     * curType defaults to the drafts box and is passed to the adapter when initData builds it.
     */
    public int curType = GET_DRAFTS_LIST;
    public static final int GET_DRAFTS_LIST = 0;
    public static final int GET_FINISH_LIST = 1;
    public static final int GET_DOING_LIST = 2;
    public static final int GET_WAITING_LIST = 3;

    /**
     * REMOVE_FLOW and FLOW_SAVE are queue markers. FLOW_SAVE is also stored in type so onSuccess
     * can recognise a save reply.
     */
    public static final int REMOVE_FLOW = 1;
    public static final int FLOW_SAVE = 4;

    private int page_num = 1;
    private int loaded_page = 0;

    public int curPosition;
    /**
     * type is the request kind last sent by getData or save, and it decides how onSuccess reads a
     * ReceptionBaseResult.
     */
    private int type;

    /**
     * datas keeps the parameters of the last request built, and retryOnSessionTimeOut sends them
     * again unchanged.
     */
    private Map<String, Object> datas;

    public ArrayList<ReceptionInfo> data;

    public ReceptionListAdapter adapter;

    public void initData() {
        data = new ArrayList<>();
        adapter = new ReceptionListAdapter(mContext, data, itemClickListener, itemLongClickListener);
        adapter.setType(curType);
    }

    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();

        String box_type = null;

        // Each box maps to a server box_type: drafts to manuscript, finish to complete, doing to
        // process and waiting to initiated. An unknown curType leaves box_type null.
        switch (curType) {
            case GET_DRAFTS_LIST:
                retryList.add(GET_DRAFTS_LIST);
                box_type = "manuscript";
                break;
            case GET_FINISH_LIST:
                retryList.add(GET_DOING_LIST);
                box_type = "complete";
                break;
            case GET_DOING_LIST:
                retryList.add(GET_DOING_LIST);
                box_type = "process";
                break;
            case GET_WAITING_LIST:
                retryList.add(GET_FINISH_LIST);
                box_type = "initiated";
                break;
        }

        type = curType;
        datas = new HashMap<>();
        datas.put("route_address", "CUSTOM_BOX");
        // One list request covers both flow ids and asks for 20 rows of page page_num, for example
        // page 3 after two pages have loaded.
        datas.put("flow_id", "swjdsq,othervisitor");
        datas.put("box_type", box_type);
        datas.put("page", page_num);
        datas.put("page_size", 20);

        ReceptionModel.receptionRequest(datas, this);
    }

    /**
     * curFlowId is stored globally before the request, because retryOnSessionTimeOut reads it to
     * choose which model to call.
     */
    public void save(String flow_id) {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }

        MainApplication.curFlowId = flow_id;

        retryList.clear();
        retryList.add(FLOW_SAVE);
        type = FLOW_SAVE;
        datas = new HashMap<>();

        // othervisitor, compared ignoring case, selects both the other-visitor route and
        // ReceptionModel.otherRequest. Any other flow id uses the SWJD route through
        // receptionRequest.
        if("othervisitor".equalsIgnoreCase(flow_id)) {
            datas.put("route_address", "OTHER_VISITOR_SAVE");
        } else {
            datas.put("route_address", "SWJD_SAVE");
        }

        datas.put("flow_id", flow_id);
        datas.put("button_save", "true");

        if("othervisitor".equalsIgnoreCase(flow_id)) {
            ReceptionModel.otherRequest(datas, this);
        } else {
            ReceptionModel.receptionRequest(datas, this);
        }
    }

    /**
     * onSuccess treats a ScheduleBaseResult as the reply to this deletion and calls removeSuccess
     * for it.
     */
    public void removeFlow(String work_id) {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(REMOVE_FLOW);

        datas = new HashMap<>();
        datas.put("route_address", "DELETE_SAVE_FLOW");
        datas.put("work_id", work_id);
        datas.put("user_id", MainApplication.userInfo.emplid);

        ScheduleModel.travelRequest(datas, this);
    }

    /**
     * Removes the row at curPosition and resets curPosition to -1, so a second call without a new
     * position changes nothing. curPosition must be a valid index of data when this is called.
     */
    public void removeData() {
        if (curPosition >= 0) {
            data.remove(curPosition);
            adapter.notifyItemRemoved(curPosition);
        }

        curPosition = -1;
    }

    public void onRefresh() {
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


    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                retryList.pollFirst();

                // The model is chosen from datas itself. A DELETE_SAVE_FLOW route goes to
                // ScheduleModel, and anything else goes to otherRequest or receptionRequest
                // depending on curFlowId.
                if ("DELETE_SAVE_FLOW".equals(datas.get("route_address"))) {
                    ScheduleModel.travelRequest(datas, this);
                } else {
                    if("othervisitor".equalsIgnoreCase(MainApplication.curFlowId)) {
                        ReceptionModel.otherRequest(datas, this);
                    } else {
                        ReceptionModel.receptionRequest(datas, this);
                    }
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object result) {
        super.onSuccess(result);

        if(result instanceof ReceptionBaseResult) {
            ReceptionBaseResult successResult = (ReceptionBaseResult) result;

            // status must be present and Boolean. When it is false, the server's msg text is
            // passed to the view.
            if((Boolean) successResult.getDetail().get("status")) {
                if (type == FLOW_SAVE) {
                    LinkedTreeMap<String, String> linkedTreeMap = (LinkedTreeMap<String, String>) successResult.getDetail().get("data");

                    if (linkedTreeMap != null) {
                        MainApplication.flowInfo = linkedTreeMap;
                    }

                    mView.saveSuccess();
                } else {
                    ArrayList<Map<String, String>> listData = (ArrayList<Map<String, String>>) successResult.getDetail().get("details");

                    if (listData != null && listData.size() > 0) {
                        for (Map<String, String> map : listData) {
                            // Each row arrives as a map, so it is serialised back to JSON and
                            // parsed again to build a typed ReceptionInfo.
                            String json = MainApplication.gson.toJson(map);
                            ReceptionInfo itemData = MainApplication.gson.fromJson(json, ReceptionInfo.class);

                            data.add(itemData);
                        }
                        // loaded_page advances only on a non-empty page. An empty page reports
                        // completion and leaves the page numbers as they were.
                        loaded_page = page_num;

                        mView.finish_load();
                    } else {
                        mView.OnLoadComplete();
                    }
                }
            } else {
                mView.RequestFailed((String) successResult.getDetail().get("msg"));
            }
        } else if(result instanceof ScheduleBaseResult) {
            ScheduleBaseResult successResult = (ScheduleBaseResult) result;

            mView.removeSuccess();
        }
    }
}
