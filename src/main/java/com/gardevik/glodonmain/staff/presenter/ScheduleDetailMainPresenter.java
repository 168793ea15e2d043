/*
 * Loads a workflow form's layout and stored values, turns them into rows for a list adapter, and
 * keeps a parallel submit structure that is later validated and sent. getData requests the form;
 * its success runs setSubmitInfo and then parseDetail, which builds rows and starts fetching
 * sub-table lists. Those lists are fetched one at a time, each response triggering the next
 * request, until a queue is empty. Each request first records its kind in retryList so a session
 * timeout can replay it with the saved parameters. The adapter and this presenter share the same
 * row list, and the submit object is shared with the hosting activity.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.gardevik.api.db.bean.EmployeeInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.ScheduleSubmitInfo;
import com.gardevik.api.result.DeptCallBackResult;
import com.gardevik.api.result.ScheduleDetailListResult;
import com.gardevik.api.result.ScheduleDetailResult;
import com.gardevik.api.result.ScheduleInfoResult;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.ScheduleModel;
import com.gardevik.glodonmain.staff.view.activity.ScheduleDetailActivity;
import com.gardevik.glodonmain.staff.view.adapter.ScheduleDetailAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IScheduleDetailMainView;
import com.gardevik.glodonmain.utils.CheckMajorUtils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public class ScheduleDetailMainPresenter extends AbsListPresenter<IScheduleDetailMainView> {

    /**
     * Request-kind codes stored in retryList; retryOnSessionTimeOut maps each code back to the
     * matching ScheduleModel call.
     */
    private static final int GET_DATA = 1;
    private static final int GET_DATA_DETAIL = 2;
    private static final int GET_DEPT = 3;
    private static final int GET_INFO = 4;
    private static final int GET_USER = 5;

    /**
     * Read from the launching intent; flow_id is sent with every request made here.
     */
    public String work_id, flow_id;
    public boolean from_drafts;
    public boolean is_create;

    /**
     * A non-empty lsh makes getData query by it instead of by work_id, and makes setSubmitInfo
     * take sub-table rows from the loaded data. emplid is kept so a GET_USER retry resends the
     * same id.
     */
    private String lsh, emplid;
    /**
     * Kept as a field so a GET_DATA retry resends the exact same parameters.
     */
    private HashMap<String, Object> request_params;
    /**
     * Under key "main" it holds a map of lowercased field names to strings; under every other form
     * type it holds a map with "subdata" (a list of row maps) and "datamodelid".
     */
    public ScheduleSubmitInfo submitInfo;
    /**
     * The sub-table row whose list request is in flight; the list response is written into it and
     * into its form's submit entry.
     */
    public ItemInfo cur_iteminfo;
    public boolean is_change;
    /**
     * When set, parseDetail inserts a "change" button in front of the server's buttons.
     */
    private boolean can_change;
    public ScheduleDetailResult info;

    /**
     * Rows shown by the adapter: type 2 is one main-form column, type 3 is one whole sub-table.
     */
    private ArrayList<ItemInfo> data;
    /**
     * Sub-table rows still waiting for a count-only list fetch when viewing an existing record.
     */
    private LinkedList<ItemInfo> detailData;
    /**
     * Sub-table rows still waiting for a list fetch whose rows are copied into the submit data.
     */
    private LinkedList<ItemInfo> detail_queue;
    public ArrayList<String> cur_array;
    public ScheduleDetailAdapter adapter;
    /**
     * sub_id and dept_id hold the last ids sent, so a retry repeats the same request.
     */
    private String sub_id;
    private String dept_id;
    /**
     * Values from an earlier submission; when present they take priority over the loaded data for
     * main fields.
     */
    private ScheduleSubmitInfo copyInfo;
    /**
     * Attendance times, indexed by the digit that ends a bssj field name.
     */
    private ArrayList<String> time;


    /**
     * Every flag and id comes from the activity's intent; missing booleans default to false and
     * missing extras to null.
     */
    public ScheduleDetailMainPresenter(Context context, Activity activity, IScheduleDetailMainView iViews) {
        super(context, activity, iViews);
        work_id = activity.getIntent().getStringExtra("work_id");
        flow_id = activity.getIntent().getStringExtra("flow_id");
        lsh = activity.getIntent().getStringExtra("lsh");
        from_drafts = activity.getIntent().getBooleanExtra("from_drafts", false);
        is_create = activity.getIntent().getBooleanExtra("is_create", false);
        is_change = activity.getIntent().getBooleanExtra("is_change", false);
        can_change = activity.getIntent().getBooleanExtra("can_change", false);
        copyInfo = (ScheduleSubmitInfo) activity.getIntent().getSerializableExtra("copy_vale");
        //考勤专用
        time = (ArrayList<String>) activity.getIntent().getSerializableExtra("time");
    }

    /**
     * Must run before getData, since parseDetail and callBack fill this list and read the adapter;
     * the adapter is given the same list, so later additions show once it is notified.
     */
    public void initData() {
        data = new ArrayList<>();
        adapter = new ScheduleDetailAdapter(mContext, data, itemClickListener, itemLongClickListener);
        if (is_create || is_change)
            adapter.setIs_create(true);
    }

    /**
     * The retry code is queued before the request so a timeout during it can be replayed.
     */
    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.add(GET_DATA);
        request_params = new HashMap<>();
        // With lsh the body nests it as {"data": {"lsh": ...}} next to flow_id; otherwise flow_id
        // and work_id are sent flat.
        if (!TextUtils.isEmpty(lsh)) {
            HashMap<String, String> data = new HashMap<>();
            data.put("lsh", lsh);
            request_params.put("data", data);
            request_params.put("flow_id", flow_id);
        } else {
            request_params.put("flow_id", flow_id);
            request_params.put("work_id", work_id);
        }
        ScheduleModel.getScheduleDetail(request_params, this);
    }

    /**
     * The DeptCallBackResult answer is handed straight to the view's callbackDept.
     */
    public void getDeptCallBack(String id) {
        this.dept_id = id;
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.add(GET_DEPT);
        ScheduleModel.getDeptCallBack(id, flow_id, this);
    }

    /**
     * The answer to this request is not handled by any branch of onSuccess.
     */
    public void getUserCallBack(String id) {
        this.emplid = id;
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.add(GET_USER);
        ScheduleModel.getUserCallBack(id, flow_id, this);
    }

    /**
     * Applies server-supplied field values to the rows and to the main submit map. A key
     * containing an underscore sets the id of the row named by the text before the first
     * underscore; other keys set the row's value. For {"fygsgs":"X","fygsgs_id":"7"} the fygsgs
     * row gets value X and id 7, and both keys are written to the main map as given.
     */
    public void callBack(Map<String, String> callBack) {
        if (callBack != null && callBack.size() > 0) {
            Iterator<String> iterator = callBack.keySet().iterator();
            String key;
            // Entering the loop is only reached when the map is non-empty, so the first next()
            // always has an element; the exit test sits at the bottom for that reason.
            while(true) {
                key = iterator.next();
                String temp = key;
                // The field match is case-insensitive.
                if (key.contains("_")) {
                    temp = key.substring(0, key.indexOf("_"));
                }
                for (ItemInfo itemInfo : data) {
                    if (!TextUtils.isEmpty(itemInfo.field_name) && temp.equalsIgnoreCase(itemInfo.field_name)) {
                        if (key.contains("_")) {
                            itemInfo.id = callBack.get(key);
                        } else {
                            itemInfo.value = callBack.get(key);
                        }
                        // Only the first row with a matching field name is updated.
                        break;
                    }
                }
                ((HashMap<String, String>) (submitInfo.data.get("main"))).put(key, callBack.get(key));
                if(!iterator.hasNext()) {
                    break;
                }
            }
        } else {
            // A null or empty map clears the fygsgs row and nulls both its keys in the main submit
            // map.
            for (ItemInfo itemInfo : data) {
                if (!TextUtils.isEmpty(itemInfo.field_name) && "fygsgs".equalsIgnoreCase(itemInfo.field_name)) {
                    itemInfo.value = "";
                    itemInfo.id = "";
                    ((HashMap<String, String>) (submitInfo.data.get("main"))).put("fygsgs", null);
                    ((HashMap<String, String>) (submitInfo.data.get("main"))).put("fygsgs_id", null);
                    break;
                }
            }
        }
        // Rows were changed in place, so the adapter must be told to redraw.
        adapter.notifyDataSetChanged();
    }

    /**
     * Its ScheduleInfoResult answer is shown through the view's showInfo.
     */
    private void getInfo() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.add(GET_INFO);
        ScheduleModel.getScheduleInfo(work_id, flow_id, this);
    }

    /**
     * Needs info loaded, submitInfo built by setSubmitInfo and data created by initData; sub-table
     * counts in create/change mode are read from submitInfo.
     */
    private void parseDetail() {
        ItemInfo iteminfo = null;
        if (can_change) {
            ScheduleDetailResult.Button button = new ScheduleDetailResult.Button();
            button.operation_code = "change";
            button.operation_name = "出差变更";
            if (info.buttons == null) info.buttons = new ArrayList<>();
            // Index 0 puts the change button first.
            info.buttons.add(0, button);
        }
        ((ScheduleDetailActivity) mActivity).setButtons(info.buttons);

        // info.forms was sorted in onSuccess, so rows follow that order; the main form gives one
        // row per visible column, any other form gives a single sub-table row.
        for (ScheduleDetailResult.Form form : info.forms) {
            if ("main".equals(form.type)) {
                mView.setTitle(form.zh_alias);//主表标题
                Collections.sort(form.columns);
                for (ScheduleDetailResult.Column column : form.columns) {
                    // Hidden columns get no row, though setSubmitInfo still puts them in the
                    // submit map.
                    if ("HIDE".equals(column.edit_type)) continue;
                    iteminfo = new ItemInfo();
                    iteminfo.type = 2;
                    iteminfo.title = column.zh_alias;
                    // The lowercased name is the key used for every data-map lookup below.
                    iteminfo.field_name = column.field_name.toLowerCase();

                    //考勤专用
                    if ("FillBrushAttendanceCard".equals(flow_id) && iteminfo.field_name.startsWith("bssj")) {
                        int temp = Integer.parseInt(iteminfo.field_name.substring(iteminfo.field_name.length() - 1));
                        if (time != null && temp - 1 < time.size() && !TextUtils.isEmpty(time.get(temp - 1)))
                            iteminfo.value = time.get(temp - 1);
                    }
                    if (copyInfo != null) {
                        // The switch compares the field name as the server sent it, before
                        // lowercasing.
                        switch (column.field_name) {
                            case "ISBX":
                                // A stored "0" shows as "否"; any other value, including null,
                                // shows as "是".
                                iteminfo.value = "0".equals(((HashMap<String, String>) (copyInfo.data.get(form.type))).get(column.field_name.toLowerCase())) ? "否" : "是";
                                break;
                            case "IS_SYNC":
                                iteminfo.value = "0".equals(((HashMap<String, String>) (copyInfo.data.get(form.type))).get(column.field_name.toLowerCase())) ? "否" : "是";
                                break;
                            case "YSQDH":
                                // The original record's lsh becomes the YSQDH value.
                                iteminfo.value = ((HashMap<String, String>) (copyInfo.data.get(form.type))).get("lsh");
                                break;
                            default:
                                iteminfo.value = ((HashMap<String, String>) (copyInfo.data.get(form.type))).get(column.field_name.toLowerCase());
                                iteminfo.id = ((HashMap<String, String>) (copyInfo.data.get(form.type))).get(column.field_name.toLowerCase() + "_id");
                                break;
                        }
                        // The hint starts as the initial value.
                        iteminfo.hint = iteminfo.value;
                    } else {
                        // With neither copyInfo nor data, value and hint stay unset.
                        if (info.data != null) {
                            switch (column.field_name) {
                                case "ISBX":
                                    iteminfo.value = "0".equals(info.data.get(column.field_name.toLowerCase())) ? "否" : "是";
                                    break;
                                case "IS_SYNC":
                                    iteminfo.value = "0".equals(info.data.get(column.field_name.toLowerCase())) ? "否" : "是";
                                    break;
                                case "ATTACHMENT":
                                    if (info.data.get(column.field_name.toLowerCase()) != null) {
                                        // Attachment fields show the count of their list, or "0"
                                        // when absent.
                                        iteminfo.value = ((ArrayList) info.data.get(column.field_name.toLowerCase())).size() + "";
                                    } else {
                                        iteminfo.value = "0";
                                    }
                                    break;
                                default:
                                    if ("ATTACHMENT".equalsIgnoreCase(column.field_type)) {
                                        if (info.data.get(column.field_name.toLowerCase()) != null) {
                                            iteminfo.value = ((ArrayList) info.data.get(column.field_name.toLowerCase())).size() + "";
                                        } else {
                                            iteminfo.value = "0";
                                        }
                                    } else {
                                        iteminfo.value = (String) info.data.get(column.field_name.toLowerCase());
                                        iteminfo.id = (String) info.data.get(column.field_name.toLowerCase() + "_id");
                                    }
                                    break;
                            }
                            iteminfo.hint = iteminfo.value;
                        }
                    }
                    iteminfo.last = false;
                    // REQUIRED falls through to EDIT, so it sets both major and editable; other
                    // edit types leave editable at its default.
                    switch (column.edit_type) {
                        case "READ_ONLY":
                            iteminfo.editable = false;
                            break;
                        case "REQUIRED":
                            iteminfo.major = true;
                        case "EDIT":
                            iteminfo.editable = true;
                            break;
                    }
                    // Runs after the edit_type switch, so picker-style types force editable back
                    // to false whatever edit_type said; the value then comes from a picker rather
                    // than typing.
                    switch (column.field_type) {
                        case "USER":
                            iteminfo.arrow = true;
                            iteminfo.isUser = true;
                            iteminfo.editable = false;
                            break;
                        case "DEPT":
                            iteminfo.arrow = true;
                            iteminfo.editable = false;
                            break;
                        // MONEY keeps the editable setting chosen by edit_type.
                        case "MONEY":

                            break;
                        case "DATETIME":
                        case "DATE":
                            iteminfo.arrow = true;
                            iteminfo.editable = false;
                            break;
                        case "SELECT":
                            iteminfo.arrow = true;
                            iteminfo.editable = false;
                            iteminfo.column = column;
                            break;
                        case "RADIO":
                            iteminfo.toggle = true;
                            iteminfo.arrow = false;
                            iteminfo.editable = false;
                            iteminfo.toggle_status = false;
                            break;
                        case "ATTACHMENT":
                            iteminfo.arrow = true;
                            iteminfo.editable = false;
                            // Keeps the raw attachment list for the row, or null with no loaded
                            // data.
                            iteminfo.attachment = info.data == null ? null : info.data.get(column.field_name.toLowerCase());
                            break;
                       case "WINDOW":
                            iteminfo.arrow = true;
                            iteminfo.editable = false;
                            if (!TextUtils.isEmpty(column.e1_field)) {
                                // The column's e1_field JSON is parsed into a Field config for the
                                // pop-up window.
                                iteminfo.field = MainApplication.gson.fromJson(column.e1_field, ScheduleDetailResult.Field.class);
                            }
                            break;
                        // value and id are semicolon lists paired by position: "A;B" with "1;2"
                        // gives two employees; id needs at least as many parts as value or the
                        // index overruns.
                        case "MOREUSER":
                            iteminfo.arrow = true;
                            iteminfo.isUser = true;
                            iteminfo.editable = false;
                            ArrayList<EmployeeInfo> attendence = new ArrayList<>();
                            if (!TextUtils.isEmpty(iteminfo.value)) {
                                String[] items1 = iteminfo.value.split(";");
                                String[] items2 = iteminfo.id.split(";");
                                for (int i = 0; i < items1.length; i++) {
                                    String name_item = items1[i];
                                    String id_item = items2[i];
                                    EmployeeInfo employeeInfo = new EmployeeInfo();
                                    employeeInfo.name = name_item;
                                    employeeInfo.id = id_item;
                                    attendence.add(employeeInfo);
                                }
                            }
                            iteminfo.attachment = attendence;
                            break;
                    }
                    // object holds the field type string for main rows; sub-table rows store their
                    // column list here instead.
                    iteminfo.object = column.field_type;
                    data.add(iteminfo);
                }
                // Flags the final main row so the adapter can treat it as the end of the block.
                if (iteminfo != null) {
                    iteminfo.last = true;
                }
            } else {
                //子表
                Collections.sort(form.columns);
                // A sub-table row: its id is the form id used as sub_id when listing, and status
                // holds the form type that keys its submit entry.
                iteminfo = new ItemInfo();
                iteminfo.type = 3;
                iteminfo.title = form.zh_alias;
                iteminfo.id = form.id;
                iteminfo.object = form.columns;
                iteminfo.arrow = true;
                iteminfo.editable = false;
                iteminfo.show_child = form.sub_is_edit;
                iteminfo.last = true;
                iteminfo.status = form.type;
                // In create/change mode the count comes from subdata already placed in submitInfo
                // by setSubmitInfo.
                if (is_change || is_create) {
                    ArrayList<Object> temp_sub = (ArrayList<Object>) ((HashMap<String, Object>) (submitInfo.data.get(form.type))).get("subdata");
                    if (temp_sub != null && temp_sub.size() > 0)
                        iteminfo.value = temp_sub.size() + "";
                    else
                        iteminfo.value = "0";
                } else {
                    if (detailData == null) detailData = new LinkedList<>();
                    // push adds at the head and getDetailList polls the head, so sub-tables are
                    // fetched in reverse form order.
                    detailData.push(iteminfo);
                }
                data.add(iteminfo);
                if (from_drafts) {
                    if (detail_queue == null) detail_queue = new LinkedList<>();
                    detail_queue.push(iteminfo);
                }
            }
        }
        // Drafts start the copy chain here; it ends by calling finish_load.
        if (from_drafts)
            copyDetailInfo();
        if (detailData != null && detailData.size() > 0) {
            getDetailList();
        }
    }

    /**
     * Precondition: detailData is non-empty. The first request comes from parseDetail, later ones
     * from parseDetailInfoForCount as each response arrives.
     */
    private void getDetailList() {
        cur_iteminfo = detailData.poll();
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.add(GET_DATA_DETAIL);
        sub_id = cur_iteminfo.id;
        // Integer.MAX_VALUE and 1 are passed as the paging arguments so the whole list comes back
        // in a single response.
        ScheduleModel.getScheduleDetailList(info.data_id, sub_id, flow_id, Integer.MAX_VALUE, 1, this);
    }

    /**
     * The activity's existing submit object is reused, or a new one is handed to it, so both
     * always see the same instance.
     */
    private void setSubmitInfo() {
        submitInfo = ((ScheduleDetailActivity) mActivity).getSubmitInfo();
        if (submitInfo == null) {
            submitInfo = new ScheduleSubmitInfo();
            ((ScheduleDetailActivity) mActivity).setSubmitInfo(submitInfo);
        }

        if (MainApplication.userInfo != null) {
            submitInfo.user_id = MainApplication.userInfo.emplid;
        }
        submitInfo.work_id = TextUtils.isEmpty(work_id) ? "" : work_id;
        submitInfo.flow_id = flow_id;
        if (info.data != null) {
            submitInfo.lsh = (String) info.data.get("lsh");
        }

        // The data map is rebuilt on every load, dropping values from any earlier load.
        submitInfo.data = new HashMap<>();
        for (ScheduleDetailResult.Form form : info.forms) {
            if ("main".equals(form.type)) {
                HashMap<String, String> data = new HashMap<>();
                for (ScheduleDetailResult.Column column : form.columns) {
                    // With no source at all, every main column starts as an empty string.
                    if (copyInfo == null && info.data == null) {
                        data.put(column.field_name.toLowerCase(), "");
                    } else {
                        if (copyInfo != null) {
                            if ("YSQDH".equalsIgnoreCase(column.field_name))
                                data.put(column.field_name.toLowerCase(), ((HashMap<String, String>) (copyInfo.data.get(form.type))).get("lsh"));
                            else
                                data.put(column.field_name.toLowerCase(), ((HashMap<String, String>) (copyInfo.data.get(form.type))).get(column.field_name.toLowerCase()));
                        } else {
                            // Attachment columns store their list size as text, or "0" when
                            // absent.
                            if ("ATTACHMENT".equalsIgnoreCase(column.field_type)) {
                                if (info.data.get(column.field_name.toLowerCase()) != null) {
                                    data.put(column.field_name.toLowerCase(), ((ArrayList) info.data.get(column.field_name.toLowerCase())).size() + "");
                                } else {
                                    data.put(column.field_name.toLowerCase(), "0");
                                }
                            } else {
                                data.put(column.field_name.toLowerCase(), (String) info.data.get(column.field_name.toLowerCase()));
                            }
                        }
                    }
                }
                // Each form entry records its form id as datamodelid.
                data.put("datamodelid", form.id);
                submitInfo.data.put(form.type, data);
            } else {
                HashMap<String, Object> data = new HashMap<>();

                // Without lsh, sub rows come from copyInfo or start null; with lsh they come from
                // the loaded data under the form type.
                if (TextUtils.isEmpty(lsh)) {
                    if (copyInfo == null) {
                        data.put("subdata", null);
                    } else {
                        data.put("subdata", ((HashMap<String, Object>) (copyInfo.data.get(form.type))).get("subdata"));
                    }
                } else {
                    data.put("subdata", info.data.get(form.type));
                }
                data.put("datamodelid", form.id);
                submitInfo.data.put(form.type, data);
            }
        }
    }

    /**
     * Drains the whole list, replaying each recorded request in queue order with the saved
     * parameters; a code queued twice is replayed twice.
     */
    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                int type = (Integer) retryList.pollFirst();
                if (type == GET_DATA) {
                    ScheduleModel.getScheduleDetail(request_params, this);
                } else if (type == GET_DATA_DETAIL) {
                    ScheduleModel.getScheduleDetailList(info.data_id, sub_id, flow_id, Integer.MAX_VALUE, 1, this);
                } else if (type == GET_DEPT) {
                    ScheduleModel.getDeptCallBack(dept_id, flow_id, this);
                } else if (type == GET_INFO) {
                    ScheduleModel.getScheduleInfo(work_id, flow_id, this);
                } else if (type == GET_USER) {
                    ScheduleModel.getUserCallBack(emplid, flow_id, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        // Dispatches on the result class, since every ScheduleModel call reports back through this
        // one method.
        if (obj instanceof ScheduleDetailResult) {
            // The Integer cast makes remove drop the matching code; without it remove(int) would
            // delete the element at index 1.
            retryList.remove((Integer) GET_DATA);
            info = (ScheduleDetailResult) obj;
            // A failed status goes to onFailed, but getInfo below still runs.
            if(!info.status) {
                onFailed(obj);
            } else {
                Collections.sort(info.forms);
                // setSubmitInfo must come first: parseDetail reads submitInfo.data for sub-table
                // counts.
                setSubmitInfo();
                parseDetail();
                // Drafts defer finish_load until the copy chain in copyDetailInfo completes.
                if (!from_drafts) {
                    mView.finish_load();
                }
            }
            getInfo();
        } else if (obj instanceof ScheduleDetailListResult) {
            retryList.remove((Integer) GET_DATA_DETAIL);
            ScheduleDetailListResult result = (ScheduleDetailListResult) obj;
            if (!result.status) {
                onFailed(obj);
            } else if (!is_create && !is_change) {
                parseDetailInfoForCount(result.listdata);
            } else {
                if (result.listdata.size() > 0)
                    parseDetailInfo(result.listdata);
                else {
                    copyDetailInfo();
                }
            }
        } else if (obj instanceof DeptCallBackResult) {
            DeptCallBackResult result = (DeptCallBackResult) obj;
            mView.callbackDept(result.list);
        } else if (obj instanceof ScheduleInfoResult) {
            ScheduleInfoResult result = (ScheduleInfoResult) obj;
            mView.showInfo(result.getMessage());
        }
    }

    /**
     * Stores the list under this sub-table's form type, shows its size, and requests the next
     * queued sub-table if one remains.
     */
    private void parseDetailInfoForCount(ArrayList<HashMap<String, String>> subdata) {
        ((HashMap<String, Object>) (submitInfo.data.get(cur_iteminfo.status))).put("subdata", subdata);
        cur_iteminfo.value = subdata.size() + "";
        if (detailData.size() > 0)
            getDetailList();
    }

    /**
     * Same storing as the count path, then advances the copy chain instead of the view chain.
     */
    private void parseDetailInfo(ArrayList<HashMap<String, String>> subdata) {
        ((HashMap<String, Object>) (submitInfo.data.get(cur_iteminfo.status))).put("subdata", subdata);
        cur_iteminfo.value = subdata.size() + "";
        copyDetailInfo();

    }

    /**
     * Copies the first form's column values from the loaded data into the main map, then queues
     * every sub-table row and starts the copy chain, which ends in onCompleteCopy when not from
     * drafts. Needs info.data loaded.
     */
    public void copyInfo() {
        for (ScheduleDetailResult.Column column : info.forms.get(0).columns) {
            ((HashMap<String, String>) (submitInfo.data.get("main"))).put(column.field_name.toLowerCase(), (String) info.data.get(column.field_name.toLowerCase()));
        }
        for (ItemInfo temp : data) {
            if (temp.type == 3) {
                if (detail_queue == null) detail_queue = new LinkedList<>();
                detail_queue.push(temp);
            }
        }
        copyDetailInfo();
    }

    /**
     * Sends one request at a time; the next is triggered from onSuccess. When the queue is empty
     * it ends loading for drafts, otherwise tells the activity the copy finished.
     */
    private void copyDetailInfo() {
        if (detail_queue != null && detail_queue.size() > 0) {
            // This local shadows the info field, hence this.info in the request below.
            ItemInfo info = detail_queue.poll();
            if (info != null) {
                if (retryList == null) {
                    retryList = new LinkedList<>();
                }
                retryList.add(GET_DATA_DETAIL);
                sub_id = info.id;
                cur_iteminfo = info;
                ScheduleModel.getScheduleDetailList(this.info.data_id, sub_id, flow_id, Integer.MAX_VALUE, 1, this);
            }
        } else {
            if (from_drafts) {
                mView.finish_load();
            } else {
                ((ScheduleDetailActivity) mActivity).onCompleteCopy();
            }
        }
    }

    /**
     * After CheckMajorUtils passes, toggle rows must be switched on and every sub-table needs at
     * least one row with no empty value. Other main rows are written into the main map, plus a _id
     * key for user rows. It stops at the first failure with a toast and false, so earlier rows may
     * already have been written.
     */
    public Boolean submit() {
        if (CheckMajorUtils.CheckItemInfo(mContext, data)) {
            for (ItemInfo temp : data) {
                if (temp.type == 2) {
                    if (temp.toggle) {
                        if (!temp.toggle_status) {
                            GardeVikToast.getInstance().makeText(mContext, "请勾选" + temp.title, Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    } else {
                        ((HashMap<String, String>) (submitInfo.data.get("main"))).put(temp.field_name, temp.value);
                        if (temp.isUser) {
                            ((HashMap<String, String>) (submitInfo.data.get("main"))).put(temp.field_name + "_id", temp.id);
                        }
                    }
                } else {
                    ArrayList<AbstractMap<String, String>> subdata = (ArrayList<AbstractMap<String, String>>) ((HashMap<String, Object>) (submitInfo.data.get(temp.status))).get("subdata");
                    if (subdata != null && subdata.size() > 0) {
                        for (AbstractMap<String, String> sub_temp : subdata) {
                            for (String key : sub_temp.keySet()) {
                                // TextUtils.isEmpty treats null as empty, so a null cell also
                                // fails.
                                if (TextUtils.isEmpty(sub_temp.get(key))) {
                                    GardeVikToast.getInstance().makeText(mContext, temp.title + "填写不完整", Toast.LENGTH_SHORT).show();
                                    return false;
                                }
                            }
                        }
                    } else {
                        GardeVikToast.getInstance().makeText(mContext, temp.title + "不可为空", Toast.LENGTH_SHORT).show();
                        return false;
                    }

                }
            }

            return true;
        }
        return false;
    }


    /**
     * Like submit but with no CheckMajorUtils step, no toggle check and no _id keys; every main
     * row, toggles included, is written by value, and sub-tables are checked the same way.
     */
    public Boolean save() {
        for (ItemInfo temp : data) {
            if (temp.type == 2) {
                ((HashMap<String, String>) (submitInfo.data.get("main"))).put(temp.field_name, temp.value);
            } else {
                ArrayList<AbstractMap<String, String>> subdata = (ArrayList<AbstractMap<String, String>>) ((HashMap<String, Object>) (submitInfo.data.get(temp.status))).get("subdata");
                if (subdata != null && subdata.size() > 0) {
                    for (AbstractMap<String, String> sub_temp : subdata) {
                        for (String key : sub_temp.keySet()) {
                            if (TextUtils.isEmpty(sub_temp.get(key))) {
                                GardeVikToast.getInstance().makeText(mContext, temp.title + "填写不完整", Toast.LENGTH_SHORT).show();
                                return false;
                            }
                        }
                    }
                } else {
                    GardeVikToast.getInstance().makeText(mContext, temp.title + "不可为空", Toast.LENGTH_SHORT).show();
                    return false;
                }

            }
        }
        return true;
    }

}
