/*
 * Shows a pick list or table loaded from the server, in one of two modes chosen by the "type"
 * extra. In "HRUSER" mode FlowModel supplies rows, and each row gets the callback list passed in
 * the "field" extra. Otherwise ScheduleModel supplies rows for field.type. parseList then builds
 * either table rows or selectable ValueInfo entries, guided by the field's callBack mapping. The
 * raw rows are kept in oldData so that search and resetData can rebuild data locally without
 * another request.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.ValueInfo;
import com.gardevik.api.result.FlowWindowListResult;
import com.gardevik.api.result.ScheduleDetailResult;
import com.gardevik.api.result.WindowListResult;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.FlowModel;
import com.gardevik.glodonmain.model.ScheduleModel;
import com.gardevik.glodonmain.staff.view.adapter.WindowsAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IWindowListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * A caller must run initData before any load, reset or search, because all of them write to data.
 */
public class WindowListPresenter extends AbsListPresenter<IWindowListView> {
    public WindowsAdapter adapter;

    /**
     * Holds LinkedHashMap table rows, ValueInfo entries or flow maps, depending on the mode and
     * field type.
     */
    public ArrayList<Object> data;

    /**
     * Set only outside "HRUSER" mode; the schedule request, parseList and search all read its type
     * and callBack.
     */
    public ScheduleDetailResult.Field field;

    private String type;
    public String title;//标题
    /**
     * Key in callBack that marks the displayed value, with keys containing it plus an underscore
     * giving the id.
     */
    private String field_name;
    /**
     * The value picked before, used to mark the matching entry as selected.
     */
    private String value;
    /**
     * Raw rows of the last list result; resetData and search rebuild from these.
     */
    private ArrayList<LinkedHashMap<String,String>> oldData ;
    /**
     * Used only in "HRUSER" mode, where it is attached to every flow row.
     */
    private ArrayList<HashMap<String,String>> callBack;
    /**
     * Sent unchanged with both request kinds and with their retries.
     */
    private HashMap<String,String> params;

    public WindowListPresenter(Context mContext, Activity mActivity, IWindowListView mViews) {
        super(mContext, mActivity, mViews);
        type = mActivity.getIntent().getStringExtra("type");
        title = mActivity.getIntent().getStringExtra("title");
        field_name = mActivity.getIntent().getStringExtra("field_name");
        value = mActivity.getIntent().getStringExtra("value_info");
        params = (HashMap<String,String>) mActivity.getIntent().getSerializableExtra("params");
        // The type match ignores case, so "hruser" also selects the flow mode.
        if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("HRUSER")){
            callBack = (ArrayList<HashMap<String, String>>) mActivity.getIntent().getSerializableExtra("field");
        } else
            field = (ScheduleDetailResult.Field) mActivity.getIntent().getSerializableExtra("field");
    }

    public void initData(){
        data = new ArrayList<>();
        adapter = new WindowsAdapter(mContext,data,itemClickListener,itemLongClickListener) ;
    }

    /**
     * data must be cleared before the fetch because parseList and parseFlow only append.
     */
    public void onRefresh(){
        data.clear();
        getData();
    }

    public void getData(){
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        // Earlier entries are cleared first, so the session-timeout replay holds only the latest
        // request.
        retryList.clear();
        if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("HRUSER")){
            retryList.add(FlowModel.class);
            FlowModel.getHRUserList(params,WindowListPresenter.this);
        } else {
            retryList.add(ScheduleModel.class);
            ScheduleModel.getWindowList(field.type,params,WindowListPresenter.this);
        }
    }

    private void parseFlow(ArrayList<HashMap<String,Object>> infos){
        for (HashMap<String,Object> item : infos){
            item.put("callback",callBack);
        }
        data.addAll(infos);
    }

    /**
     * callBack maps each output key to a column name. For example, field_name "dept" with
     * {"dept":"name","dept_id":"code"} gives value = row["name"] and id = row["code"].
     */
    private void parseList(ArrayList<LinkedHashMap<String,String>> infos){
        oldData = infos;
        LinkedHashMap<String, String> callBack = field.callBack;
        if (field.type.equalsIgnoreCase("CONTRACT_DETAILS") || field.type.equalsIgnoreCase("KDSUB_ROUTESERVICE")){
            // first row holds the column titles, the following rows the values
            LinkedHashMap<String,String> header_item = new LinkedHashMap<>();
            String value;
            // The header uses callBack's own values as column titles, in callBack's insertion
            // order.
            for (String key : callBack.keySet()){
                value = callBack.get(key);
                header_item.put(key,value);
            }
            data.add(header_item);
            for (LinkedHashMap<String,String> item1 : infos) {
                LinkedHashMap<String,String> mMap = new LinkedHashMap<>();
                // Each row is projected onto callBack's keys in the same order as the header. A
                // key missing from the row gives a null cell.
                for (String key : callBack.keySet()){
                    value = item1.get(key);
                    mMap.put(key,value);
                }
                data.add(mMap);
            }


        } else {
            if (infos != null && infos.size() > 0) {
                for (LinkedHashMap<String, String> item : infos) {
                    ValueInfo mInfo = new ValueInfo();
                    mInfo.object = item;
                    for (String callKey : callBack.keySet()) {
                        String value = callBack.get(callKey);
                        if (field_name.equals(callKey)) {
                            mInfo.value = item.get(value);
                            // Marks the entry matching the earlier choice so the list opens with
                            // it selected.
                            if (this.value.equals(mInfo.value))
                                mInfo.setSelect(true);
                        } else if (callKey.contains(field_name+"_")){
                            // When several keys contain the prefix, the last one in callBack's
                            // order sets id.
                            mInfo.id = item.get(value);
                        }
                    }
                    data.add(mInfo);
                }
            }
        }
    }

    /**
     * Returns the first key whose value matches ignoring case, or null when none does; value must
     * not be null.
     */
    private String getKey(LinkedHashMap<String,String> map,String value){
        String mValue;
        for (String key : map.keySet()){
            mValue = map.get(key);
            if (value.equalsIgnoreCase(mValue)){
                return key;
            }
        }
        return null;
    }

    public void resetData(){
        data.clear();
        // Rebuilds from oldData in place, so clearing the filter needs no new request.
        parseList(oldData);
        adapter.notifyDataSetChanged();
    }

    /**
     * A row matches when its JSON text contains the string, case-sensitively and across keys as
     * well as values. The matches are built as ValueInfo entries, as in parseList's non-table
     * branch.
     */
    public void search(String search_value){
        data.clear();
        LinkedHashMap<String, String> callBack = field.callBack;
        if (oldData != null && oldData.size() > 0) {
            String json;
            for (LinkedHashMap<String, String> item : oldData) {
                json = MainApplication.gson.toJson(item);
                if (!json.contains(search_value)) {
                    continue;
                } else {
                    ValueInfo mInfo = new ValueInfo();
                    mInfo.object = item;
                    for (String callKey : callBack.keySet()) {
                        String value = callBack.get(callKey);
                        if (field_name.equals(callKey)) {
                            mInfo.value = item.get(value);
                            if (this.value.equals(mInfo.value))
                                mInfo.setSelect(true);
                        } else if (callKey.contains(field_name + "_")) {
                            mInfo.id = item.get(value);
                        }
                    }
                    data.add(mInfo);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Replays the queued request, either the schedule list or the HR user list, with the same
     * params.
     */
    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0){
            do {
                Object retry = retryList.pollFirst();
                    if (ScheduleModel.class.equals(retry)){
                        ScheduleModel.getWindowList(field.type,params,WindowListPresenter.this);
                    } else if (FlowModel.class.equals(retry)){
                        FlowModel.getHRUserList(params,WindowListPresenter.this);
                    }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        if (obj instanceof WindowListResult) {
            WindowListResult result = (WindowListResult) obj;
            // A false status is passed to onFailed, even though the call reached onSuccess.
            if (!result.status){
                onFailed(obj);
            } else if (result.listdata.size() > 0){
                parseList(result.listdata);
                mView.finish_load();
            } else if (result.listdata.size() == 0){
                // An empty list leaves data untouched and only tells the view loading is over.
                mView.OnLoadComplete();
            }
        } else if (obj instanceof FlowWindowListResult){
            FlowWindowListResult result = (FlowWindowListResult) obj;
            // An empty or missing flow detail list gives the view no callback at all.
            if (result.getDetail() != null && result.getDetail().size() > 0){
                parseFlow(result.getDetail());
                mView.OnLoadComplete();
            }
        }
    }
}
