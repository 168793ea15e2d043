/*
 * Builds and edits the rows of a schedule detail list for a screen hosted by
 * ScheduleDetailActivity. In view mode (neither is_create nor is_change), rows come page by page
 * from ScheduleModel and arrive through onSuccess. In create or change mode, rows are read from
 * the activity's submit info under status and "subdata", and save writes them back there. Each
 * entry in data is a map with a "label" list and, for detail rows, a "content" list of ItemInfo
 * built from columnses; the adapter renders that same list. initData must run before reinit, and
 * reinit before getData, since they create data and load columnses and the ids.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.result.ScheduleDetailListResult;
import com.gardevik.api.result.ScheduleDetailResult;
import com.gardevik.api.result.ScheduleStandardListResult;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.ClientModel;
import com.gardevik.glodonmain.model.ScheduleModel;
import com.gardevik.glodonmain.staff.view.activity.ScheduleDetailActivity;
import com.gardevik.glodonmain.staff.view.adapter.ScheduleDetailListAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IScheduleDetailListView;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class ScheduleDetailListPresenter extends AbsListPresenter<IScheduleDetailListView> {
    /**
     * Row list shared with the adapter: detail rows hold "label" and "content", while the footer
     * hint holds only "label", so code that reads "content" gets null for it.
     */
    public ArrayList<HashMap<String, ArrayList<ItemInfo>>> data;
    public ScheduleDetailListAdapter adapter;

    /**
     * Raw rows as maps keyed by lowercase field_name, taken either from a loaded page or from the
     * submit info.
     */
    private ArrayList<HashMap<String, String>> infos;

    public boolean is_create;
    public boolean is_change;
    private String status;
    private String data_id;
    private String sub_id;
    public String flow_id;
    private ArrayList<ScheduleDetailResult.Column> columnses;
    public ItemInfo cur_iteminfo;
    /**
     * page_num is the page being requested, and loaded_page is the last page that parsed
     * successfully; onLoadMore and onSuccess use the gap between them to repeat a failed page.
     */
    private int page_num = 1;
    private int loaded_page = 0;
    private boolean has_footer = false;
    /**
     * Index in data of the row whose travel standard is being fetched, read by getTravelStandard
     * and by the ScheduleStandardListResult branch of onSuccess.
     */
    public int cur_position;
    public ArrayList<String> cur_array;

    public ScheduleDetailListPresenter(Context context, Activity activity, IScheduleDetailListView mViews) {
        super(context, activity, mViews);
        // The launching intent decides the mode: with both flags false, getData fetches from the
        // server, otherwise it works on local submit info.
        flow_id = activity.getIntent().getStringExtra("flow_id");
        is_create = activity.getIntent().getBooleanExtra("is_create", false);
        is_change = activity.getIntent().getBooleanExtra("is_change", false);
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new ScheduleDetailListAdapter(mContext, data, itemClickListener, itemLongClickListener);
        if (is_create || is_change) {
            // Only the editing modes let the adapter offer row deletion.
            adapter.setCan_delete(true);
        }
    }

    public void reinit() {
        ((ScheduleDetailActivity) mActivity).setTitleFromFragment(mActivity.getIntent().getStringExtra("title"));
        flow_id = mActivity.getIntent().getStringExtra("flow_id");
        data_id = mActivity.getIntent().getStringExtra("data_id");
        sub_id = mActivity.getIntent().getStringExtra("sub_id");
        status = mActivity.getIntent().getStringExtra("status");
        // The column definitions drive every row built later, so getData must not run before this.
        columnses = (ArrayList<ScheduleDetailResult.Column>) mActivity.getIntent().getSerializableExtra("value_info");
        page_num = 1;
        loaded_page = 0;
        // Clearing the rows here does not reset has_footer.
        data.clear();
    }

    public void getData() {
        if (!is_create && !is_change) {
            // Before the request, the model class is queued so that retryOnSessionTimeOut can
            // replay the list request after a session timeout.
            if (retryList == null)
                retryList = new LinkedList<>();
            retryList.clear();
            retryList.add(ScheduleModel.class);
            // Fixed page size of 20, with the page chosen by page_num.
            ScheduleModel.getScheduleDetailList(data_id, sub_id, flow_id, 20, page_num, this);
        } else {
            infos = (ArrayList) ((HashMap) ((ScheduleDetailActivity) mActivity).getSubmitInfo().data.get(status))
                    .get("subdata");
            // The footer is added before any rows, so later rows are inserted ahead of it; no
            // footer is added when flow_id equals kdsqv2, ignoring case.
            if (!"kdsqv2".equalsIgnoreCase(flow_id))
                addFooter();
            if (infos != null && infos.size() > 0) {
                parseDetail();
            } else {
                // With no saved rows, one blank detail row is offered for input.
                addEmptyItem();
            }
            // Local mode has no request, so loading is finished at once.
            mView.finish_load();
        }
    }

    public void onRefresh() {
        page_num = 1;
        loaded_page = 0;
        data.clear();
        getData();
    }

    public void onLoadMore() {
        // The next page follows the last page that loaded, so a failed page is asked for again.
        page_num = loaded_page + 1;
        getData();
    }

    private void addFooter() {
        // The flag tells addEmptyItem and parseDetail to insert before the last entry instead of
        // appending.
        has_footer = true;
        HashMap<String, ArrayList<ItemInfo>> item = new HashMap<>();
        ArrayList<ItemInfo> items = new ArrayList<>();
        ItemInfo itemInfo = new ItemInfo();
        // Type 8 marks this hint row and type 1 marks a detail heading; content fields use type 2.
        itemInfo.type = 8;
        itemInfo.title = "<font color=\"#ff0000\">温馨提醒</font>：<br/>1、请添加<font color=\"#ff0000\">往返</font>行程，出差明细中至少添加两行数据，<font color=\"#ff0000\">报销补助</font>以此行程为准，请确保行程的准确性。<br/>2、根据差旅办法规定：出差里程<font color=\"#ff0000\">超过1500公里</font>以上者可乘坐飞机。";
        items.add(itemInfo);
        item.put("label", items);
        data.add(item);
    }

    public void addEmptyItem() {
        HashMap<String, ArrayList<ItemInfo>> item = new HashMap<>();
        ArrayList<ItemInfo> items = new ArrayList<>();
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.type = 1;
        itemInfo.title = "明细";
        items.add(itemInfo);
        item.put("label", items);
        items = new ArrayList();
        // Columns whose edit_type is HIDE get no ItemInfo, so they never show and save never
        // writes them.
        for (ScheduleDetailResult.Column column : columnses) {
            if ("HIDE".equals(column.edit_type))
                continue;
            itemInfo = new ItemInfo();
            itemInfo.type = 2;
            itemInfo.title = column.zh_alias;
            itemInfo.value = "";
            itemInfo.column = column;
            itemInfo.field_name = column.field_name.toLowerCase();
            itemInfo.object = column.field_type;
            // A switch on a String throws NullPointerException when field_type is null, and
            // unknown types keep the ItemInfo defaults.
            switch (column.field_type) {
                case "TEXT":
                    itemInfo.arrow = false;
                    itemInfo.editable = true;
                    if (!TextUtils.isEmpty(column.e1_field))
                        itemInfo.value = column.e1_field;
                    break;
                case "SELECT":
                    itemInfo.arrow = true;
                    itemInfo.editable = false;
                    break;
                case "DATE":
                case "DATETIME":
                    itemInfo.arrow = true;
                    itemInfo.editable = false;
                    break;
                case "WINDOW":
                    itemInfo.arrow = true;
                    itemInfo.editable = false;
                    if (!TextUtils.isEmpty(column.e1_field))
                        itemInfo.field = MainApplication.gson.fromJson(column.e1_field, ScheduleDetailResult.Field.class);
                    break;
                case "DEPT":
                    itemInfo.arrow = true;
                    itemInfo.editable = false;
                    break;
                case "CITY":
                    itemInfo.arrow = true;
                    itemInfo.editable = false;
                    break;
                case "USER":
                    itemInfo.arrow = true;
                    itemInfo.editable = false;
                    break;
                case "ADDRESS":
                    itemInfo.hint = "请输入或选择地址";
                    itemInfo.arrow = true;
                    itemInfo.editable = true;
                    if (!TextUtils.isEmpty(column.e1_field))
                        itemInfo.field = MainApplication.gson.fromJson(column.e1_field, ScheduleDetailResult.Field.class);
                    break;
                case "MONEY":
                    // A new MONEY field starts at "0" rather than empty.
                    itemInfo.value = "0";
                    break;
            }
            // This switch runs after the type switch, so READ_ONLY turns off editing even for TEXT
            // and ADDRESS fields.
            switch (column.edit_type) {
                case "REQUIRED":
                    itemInfo.major = true;
                    break;
                case "EDIT":
                    break;
                case "READ_ONLY":
                    itemInfo.editable = false;
            }
            items.add(itemInfo);
        }
        // Flags the final field of the row; if every column is HIDE, itemInfo still points at the
        // heading, which then gets the flag.
        itemInfo.last = true;
        item.put("content", items);
        // keep the footer hint as the last entry
        if (has_footer)
            data.add(data.size() - 1, item);
        else
            data.add(item);
        adapter.notifyDataSetChanged();
    }

    private void parseDetail() {
        // One detail row per raw map: with two maps and a footer, data goes [footer] → [r1,
        // footer] → [r1, r2, footer].
        for (int i = 0; i < infos.size(); i++) {
            HashMap<String, ArrayList<ItemInfo>> item = new HashMap<>();
            ArrayList<ItemInfo> items = new ArrayList<>();
            AbstractMap<String, String> map = infos.get(i);
            ItemInfo itemInfo = new ItemInfo();
            itemInfo.type = 1;
            itemInfo.title = "明细";
            items.add(itemInfo);
            item.put("label", items);
            items = new ArrayList<>();
            for (ScheduleDetailResult.Column column : columnses) {
                if ("HIDE".equals(column.edit_type))
                    continue;
                itemInfo = new ItemInfo();
                itemInfo.type = 2;
                itemInfo.title = column.zh_alias;
                // The value is looked up by lowercase field_name and is null when the map lacks
                // that key; there is no MONEY default here.
                itemInfo.value = map.get(column.field_name.toLowerCase());
                itemInfo.field_name = column.field_name.toLowerCase();
                itemInfo.object = column.field_type;
                itemInfo.column = column;
                switch (column.field_type) {
                    case "TEXT":
                        itemInfo.arrow = false;
                        itemInfo.editable = true;
                        break;
                    case "SELECT":
                        itemInfo.arrow = true;
                        itemInfo.editable = false;
                        break;
                    case "DATE":
                    case "DATETIME":
                        itemInfo.arrow = true;
                        itemInfo.editable = false;
                        break;
                    case "WINDOW":
                        itemInfo.arrow = true;
                        itemInfo.editable = false;
                        if (!TextUtils.isEmpty(column.e1_field))
                            itemInfo.field = MainApplication.gson.fromJson(column.e1_field, ScheduleDetailResult.Field.class);
                        break;
                    case "DEPT":
                        itemInfo.arrow = true;
                        itemInfo.editable = false;
                        break;
                    case "CITY":
                        itemInfo.arrow = true;
                        itemInfo.editable = false;
                        break;
                    case "USER":
                        itemInfo.arrow = true;
                        itemInfo.editable = false;
                        break;
                    case "ADDRESS":
                        itemInfo.hint = "请输入或选择地址";
                        itemInfo.arrow = true;
                        itemInfo.editable = true;
                        if (!TextUtils.isEmpty(column.e1_field))
                            itemInfo.field = MainApplication.gson.fromJson(column.e1_field, ScheduleDetailResult.Field.class);
                        break;
                }
                switch (column.edit_type) {
                    case "REQUIRED":
                        itemInfo.major = true;
                        break;
                    case "EDIT":
                        break;
                    case "READ_ONLY":
                        itemInfo.editable = false;
                }
                items.add(itemInfo);
            }
            itemInfo.last = true;
            item.put("content", items);
            // keep the footer hint as the last entry
            if (has_footer)
                data.add(data.size() - 1, item);
            else
                data.add(item);
        }
    }

    public void updateItem(int position, String key, String value) {
        // Only the first field whose name matches key, ignoring case, is changed; heading-only
        // rows have no "content" and are left alone.
        ArrayList<ItemInfo> items = data.get(position).get("content");
        if (items != null) {
            for (ItemInfo itemInfo : items) {
                if (key.equalsIgnoreCase(itemInfo.field_name)) {
                    itemInfo.value = value;
                    return;
                }
            }
        }
    }

    public String getValue(int position, String field_name) {
        String value = null;
        // Returns null when the row has no "content" or no field matches.
        ArrayList<ItemInfo> items = data.get(position).get("content");
        if (items != null) {
            for (ItemInfo itemInfo : items) {
                if (field_name.equalsIgnoreCase(itemInfo.field_name)) {
                    value = itemInfo.value;
                    break;
                }
            }
        }
        return value;
    }

    public void getTravelStandard() {
        if (retryList == null)
            retryList = new LinkedList<>();
        retryList.clear();
        retryList.add(ScheduleStandardListResult.class);
        // ddcs and jdlx come from the row at cur_position; if that row has no "content", neither
        // the request nor onStandardLoad happens.
        ArrayList<ItemInfo> items = data.get(cur_position).get("content");
        String ddcs = "";
        String jdlx = "";
        if (items != null) {
            for (ItemInfo item : items) {
                if (item.field_name.equalsIgnoreCase("ddcs")) {
                    ddcs = item.value;
                } else if (item.field_name.equalsIgnoreCase("jdlx")) {
                    jdlx = item.value;
                }
            }
            if (!TextUtils.isEmpty(jdlx)) {
                ScheduleModel.getTravelStandard(this.flow_id, ddcs, jdlx, this);
            } else {
                mView.onStandardLoad();
            }
        }
    }

    public Boolean save() {
        if (infos == null)
            infos = new ArrayList<>();
        infos.clear();
        for (HashMap<String, ArrayList<ItemInfo>> item : data) {
            ArrayList<ItemInfo> items = item.get("content");
            if (items != null) {
                // This local map shadows the data field; one map is built per row that has
                // "content", keyed by lowercase field_name.
                HashMap<String, String> data = new HashMap<>();
                for (ItemInfo itemInfo : items) {
                    ScheduleDetailResult.Column column = itemInfo.column;
                    data.put(column.field_name.toLowerCase(), itemInfo.value);
                }
                infos.add(data);
            }
        }
        ((HashMap) ((ScheduleDetailActivity) mActivity).getSubmitInfo().data.get(status)).put("subdata", infos);
        return true;
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Object object = retryList.pollFirst();
                // Queued entries are Class objects: ScheduleStandardListResult asks for the travel
                // standard again (which queues itself anew), any other re-requests the detail list
                // for the current page_num.
                if (ScheduleStandardListResult.class.equals(object)) {
                    getTravelStandard();
                    // getTravelStandard clears retryList and queues itself again, so the loop must
                    // stop here or it would poll that new entry and repeat the request.
                    break;
                } else if (object.getClass().equals(ClientModel.class.getClass())) {
                    ScheduleModel.getScheduleDetailList(data_id, sub_id, flow_id, 20, page_num, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        if (object instanceof ScheduleDetailListResult) {
            ScheduleDetailListResult result = (ScheduleDetailListResult) object;
            if (!result.status) {
                // A result flagged unsuccessful goes the failure path and leaves loaded_page
                // unchanged.
                onFailed(object);
                return;
            }
            if (result.listdata.size() > 0) {
                infos = result.listdata;
                parseDetail();
                // Only a page that parsed advances loaded_page, so onLoadMore asks for page_num
                // again after a failure.
                loaded_page = page_num;
                mView.finish_load();
            } else if (result.listdata.size() == 0 || page_num > 1) {
                // An empty page signals that no more data is left to load.
                mView.OnLoadComplete();
            }
        } else if (object instanceof ScheduleStandardListResult) {
            ScheduleStandardListResult result = (ScheduleStandardListResult) object;
            ArrayList<ItemInfo> items = data.get(cur_position).get("content");
            if (items != null) {
                for (ItemInfo itemInfo : items) {
                    // The first standard returned fills the city_amount field of the row at
                    // cur_position; an empty or null list clears it.
                    if (itemInfo.field_name.equalsIgnoreCase("city_amount")) {
                        if (result.listdata != null && result.listdata.size() > 0) {
                            itemInfo.value = result.listdata.get(0);
                        } else {
                            itemInfo.value = "";
                        }
                    }
                }
            }
            // The view is notified in every case, even when the row has no "content".
            mView.onStandardLoad();
        }
    }
}
