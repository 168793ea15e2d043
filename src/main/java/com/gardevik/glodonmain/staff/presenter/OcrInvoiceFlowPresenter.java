/*
 * Presenter for a paged list of flows in one of five boxes, chosen by curType. getData maps the
 * box to a box_type string and builds a request map with flow_id, user id, page and page size. It
 * sends the map through ScheduleModel.flowRequest, and onSuccess converts the returned "list"
 * entries into ScheduleInfo rows in data. onRefresh and onLoadMore move between pages through
 * page_num and loaded_page. removeFlow briefly switches curType so that onSuccess reads the next
 * answer as a removal. initData must run first.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.ScheduleInfo;
import com.gardevik.api.result.ScheduleBaseResult;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.ScheduleModel;
import com.gardevik.glodonmain.staff.view.adapter.ScheduleListAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IOcrInvoiceFlowView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class OcrInvoiceFlowPresenter extends AbsListPresenter<IOcrInvoiceFlowView> {
    public ArrayList<Object> data;
    public ScheduleListAdapter adapter;
    private String flow_id;
    private String box_type;
    /**
     * Request payload shared by the list and removal requests. The retry resends whatever was
     * built last.
     */
    private Map<String, Object> datas;
    public int curType = GET_DRAFT_LIST;       //当前列表类型
    public static final int GET_DRAFT_LIST = 0;
    public static final int GET_MODIFY_LIST = 1;
    public static final int GET_DOING_LIST = 2;
    public static final int GET_FINISH_LIST = 3;
    public static final int GET_TERMINATION_LIST = 4;
    private static final int REMOVE_FLOW = 5;
    private int listType;            //删除期间所在的列表类型
    private int page_num;            //当前数据页码
    /**
     * Last page that returned rows, reset to 0 by onRefresh. After pages 1 and 2 load, it is 2 and
     * onLoadMore asks for page 3. If page 3 comes back empty, it stays 2, so the next onLoadMore
     * asks for page 3 again.
     */
    private int loaded_page;
    /**
     * Row index removed by removeData. It holds -1 after a removal.
     */
    public int curPosition;

    public OcrInvoiceFlowPresenter(Context mContext, Activity mActivity, IOcrInvoiceFlowView mView) {
        super(mContext, mActivity, mView);
        flow_id = mActivity.getIntent().getStringExtra("flow_id");
        // Paging starts at page 1.
        page_num = 1;
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new ScheduleListAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    /**
     * Sets curType to REMOVE_FLOW until the removal is answered, then back to the list shown before.
     */
    public void removeFlow(String work_id) {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(REMOVE_FLOW);
        listType = curType;
        curType = REMOVE_FLOW;
        // The removal payload replaces datas, so a retry after a timeout resends this removal.
        datas = new HashMap<>();
        datas.put("route_address", "DELETE_SAVE_FLOW");
        datas.put("work_id", work_id);
        datas.put("user_id", MainApplication.userInfo.emplid);
        ScheduleModel.travelRequest(datas, this);
    }

    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        // A curType matching no case, such as REMOVE_FLOW while a removal is pending, queues
        // nothing and keeps the previous box_type.
        switch (curType) {
            case GET_DRAFT_LIST:
                retryList.add(GET_DRAFT_LIST);
                box_type = "manuscript";
                break;
            case GET_MODIFY_LIST:
                retryList.add(GET_MODIFY_LIST);
                box_type = "modify";
                break;
            case GET_DOING_LIST:
                retryList.add(GET_DOING_LIST);
                box_type = "process";
                break;
            case GET_FINISH_LIST:
                retryList.add(GET_FINISH_LIST);
                box_type = "complete";
                break;
            case GET_TERMINATION_LIST:
                retryList.add(GET_TERMINATION_LIST);
                box_type = "stop";
                break;
        }

        datas = new HashMap<>();
        datas.put("route_address", "DRAFTBOX_LIST");
        datas.put("flow_id", flow_id);
        datas.put("box_type", box_type);
        datas.put("user_id", MainApplication.userInfo.emplid);
        datas.put("page", page_num);
        // The page number is boxed into the Object map, and each page asks for at most 20 entries.
        datas.put("page_size", 20);

        ScheduleModel.flowRequest(datas, this);
    }

    /**
     * The rows are cleared before the request but the adapter is not notified here.
     */
    public void onRefresh() {
        data.clear();
        page_num = 1;
        loaded_page = 0;
        getData();
    }

    public void onLoadMore() {
        page_num = loaded_page + 1;
        getData();
    }

    /**
     * Removes the row at curPosition and notifies just that position. Resetting to -1 makes a
     * second call remove nothing.
     */
    public void removeData() {
        if (curPosition >= 0) {
            data.remove(curPosition);
            adapter.notifyItemRemoved(curPosition);
        }
        curPosition = -1;
    }

    @Override
    protected void retryOnSessionTimeOut() {
        // Every queued entry resends the last built datas, through travelRequest for a removal
        // entry and through flowRequest otherwise.
        if (retryList != null && retryList.size() > 0) {
            do {
                if (Integer.valueOf(REMOVE_FLOW).equals(retryList.pollFirst())) {
                    ScheduleModel.travelRequest(datas, this);
                } else {
                    ScheduleModel.flowRequest(datas, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        if (object instanceof ScheduleBaseResult) {
            ScheduleBaseResult result = (ScheduleBaseResult) object;
            if (curType == REMOVE_FLOW) {
                curType = listType;
                mView.removeSuccess();
            } else {
                // Each entry map is turned into JSON and read back as ScheduleInfo with the shared
                // Gson instance.
                ArrayList<Map<String, String>> info_list = (ArrayList<Map<String, String>>) result.getData().get("list");
                if (info_list != null && info_list.size() > 0) {
                    for (Map<String, String> info : info_list) {
                        String json = MainApplication.gson.toJson(info);
                        ScheduleInfo scheduleInfo = MainApplication.gson.fromJson(json, ScheduleInfo.class);
                        data.add(scheduleInfo);
                    }
                    // Only a non-empty page advances loaded_page. An empty or missing list reports
                    // load completion and leaves paging where it was.
                    loaded_page = page_num;
                    mView.finish_load();
                } else {
                    mView.OnLoadComplete();
                }
            }
        }
    }
}
