/*
 * Builds a fixed ten-row form from the EMTInfo passed in the launching intent under "value_info",
 * then either turns those rows back into request parameters to save, or sends submit, delete or
 * revoke requests by record id through EMTModel. Each action first replaces the retry queue with
 * its own code and records cur_type. After a session timeout, retryOnSessionTimeOut sends the
 * queued action again; SAVE reuses the map built by the last save(). initData must run before
 * getData, and getData before save, because save reads rows by position. onSuccess reports success
 * to the view for any BaseResult that is not a LoginResult.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.EMTInfo;
import com.gardevik.api.db.bean.EmployeeInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.PlatformDeptInfo;
import com.gardevik.api.result.LoginResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.EMTModel;
import com.gardevik.glodonmain.staff.view.adapter.EMTDetailAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IEMTDetailView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EMTDetailPresenter extends AbsListPresenter<IEMTDetailView> {
    /**
     * Action codes kept in retryList and cur_type; they must stay distinct so
     * retryOnSessionTimeOut can tell the actions apart.
     */
    public static final int SAVE = 1;
    public static final int SUBMIT = 2;
    public static final int DELETE = 3;
    public static final int REVOKE = 4;
    public EMTDetailAdapter adapter;
    /**
     * Rows backing the adapter. Their order is fixed by getData, and save reads them by index (0,
     * 2, 3, 5, 6, 7, 8), so adding, removing or reordering rows there shifts what save sends.
     */
    private ArrayList<ItemInfo> data;
    public EMTInfo info;
    public ItemInfo cur_itemInfo;
    public int cur_type;

    public EMTDetailPresenter(Context context, Activity activity, IEMTDetailView mViews) {
        super(context, activity, mViews);
        // Every later method dereferences info, so the launching intent must carry an EMTInfo
        // under this key.
        info = (EMTInfo) activity.getIntent().getSerializableExtra("value_info");
    }

    public void initData() {
        data = new ArrayList<>();
        // The adapter is given this same list instance, so rows appended by getData show once the
        // view refreshes after finish_load.
        adapter = new EMTDetailAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        ItemInfo itemInfo;
        itemInfo = new ItemInfo();
        // All ten rows use type 2. Rows 0, 5, 6 and 8 set arrow true; rows 1, 4 and 9 are marked
        // not editable.
        itemInfo.type = 2;
        itemInfo.title = "所属年月";
        itemInfo.arrow = true;
        itemInfo.value = info.getBelong_month();
        itemInfo.last = false;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "主管EMT";
        itemInfo.arrow = false;
        itemInfo.editable = false;
        itemInfo.value = info.getManage_emt();
        itemInfo.last = false;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "事项名称";
        itemInfo.arrow = false;
        itemInfo.value = info.getItem_name();
        itemInfo.last = false;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "事项关键进展";
        itemInfo.arrow = false;
        itemInfo.value = info.getItem_progress();
        itemInfo.last = false;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "对其他模块影响";
        itemInfo.arrow = false;
        itemInfo.editable = false;
        itemInfo.value = info.getProduce_influence();
        itemInfo.last = false;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "事项所属部门";
        itemInfo.arrow = true;
        // The row displays the _show form of the department, while save falls back to the raw
        // getItem_belong_department value when nothing new was picked.
        itemInfo.value = info.getItem_belong_department_show();
        itemInfo.last = false;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "负责人";
        itemInfo.arrow = true;
        itemInfo.value = info.getCharge_person_show();
        itemInfo.last = false;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "需要重点关注的部门/人";
        itemInfo.arrow = false;
        itemInfo.value = info.getFocus_department_person();
        itemInfo.last = false;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "关键任务&重点工作";
        itemInfo.arrow = true;
        itemInfo.value = info.getTask_and_work();
        itemInfo.last = false;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "批复意见";
        itemInfo.arrow = false;
        itemInfo.editable = false;
        itemInfo.value = info.getReply_idea();
        // Only the final row is flagged last.
        itemInfo.last = true;
        data.add(itemInfo);

        mView.finish_load();
    }

    /**
     * Kept as a field so a retry after session timeout resends exactly the map built by the last
     * save().
     */
    private HashMap<String, String> parameter;

    public void save() throws JSONException {
        // The queue is emptied first, so it never holds more than the current action.
        if (retryList == null) retryList = new LinkedList<>();
        retryList.clear();
        retryList.add(SAVE);

        cur_type = SAVE;
        parameter = new HashMap<>();
        // Row indexes map to keys: 0 belong_month, 2 item_name, 3 item_progress, 5 department, 6
        // charge person, 7 focus_department_person, 8 task_and_work. Rows 1, 4 and 9 are not read;
        // manage_emt and produce_influence come from info instead.
        parameter.put("belong_month", data.get(0).value);
        parameter.put("item_name", data.get(2).value);
        // A non-null object on row 5 is taken as the newly picked departments and sent as a JSON
        // array string. For example, two departments become
        // [{"name":dept_name,"value":deptid},{...}]. Otherwise the original value from info is
        // sent unchanged.
        if (data.get(5).object != null) {
            // Unchecked cast: if row 5's object holds anything other than a list of
            // PlatformDeptInfo, a ClassCastException surfaces while iterating.
            ArrayList<PlatformDeptInfo> departmentData = (ArrayList<PlatformDeptInfo>) data.get(5).object;
            JSONArray array = new JSONArray();
            for (PlatformDeptInfo platformDeptInfo : departmentData) {
                JSONObject object = new JSONObject();
                object.put("name", platformDeptInfo.dept_name);
                object.put("value", platformDeptInfo.deptid);
                array.put(object);
            }
            parameter.put("item_belong_department", array.toString());
        } else {
            parameter.put("item_belong_department", info.getItem_belong_department());
        }
        parameter.put("task_and_work", data.get(8).value);
        // Same scheme for row 6: picked employees are serialized with the name as "name" and
        // domainAccount as "value", falling back to info's raw charge_person.
        if (data.get(6).object != null) {
            ArrayList<EmployeeInfo> chargeData = (ArrayList<EmployeeInfo>) data.get(6).object;
            JSONArray array = new JSONArray();
            for (EmployeeInfo employeeInfo : chargeData) {
                JSONObject object = new JSONObject();
                object.put("name", employeeInfo.name);
                object.put("value", employeeInfo.domainAccount);
                array.put(object);
            }
            parameter.put("charge_person", array.toString());
        } else {
            parameter.put("charge_person", info.getCharge_person());
        }
        parameter.put("item_progress", data.get(3).value);
        parameter.put("focus_department_person", data.get(7).value);
        parameter.put("id", info.getId());
        parameter.put("manage_emt", info.getManage_emt());
        parameter.put("manage_emt_opr_id", info.getManage_emt_opr_id());
        parameter.put("produce_influence", info.getProduce_influence());

        parameter.put("user_account", MainApplication.userInfo.domain_account);
        // The presenter is passed as the callback, so the result arrives in onSuccess.
        EMTModel.save(parameter, this);
    }

    public void submit() {
        if (retryList == null) retryList = new LinkedList<>();
        retryList.clear();
        retryList.add(SUBMIT);

        cur_type = SUBMIT;
        // Submit, delete and revoke send only the user account and record id; no row values are
        // read.
        EMTModel.submit(MainApplication.userInfo.domain_account, info.getId(), this);
    }

    public void delete() {
        if (retryList == null) retryList = new LinkedList<>();
        retryList.clear();
        retryList.add(DELETE);

        cur_type = DELETE;
        EMTModel.delete(MainApplication.userInfo.domain_account, info.getId(), this);
    }

    public void revoke() {
        if (retryList == null) retryList = new LinkedList<>();
        retryList.clear();
        retryList.add(REVOKE);

        cur_type = REVOKE;
        EMTModel.revoke(MainApplication.userInfo.domain_account, info.getId(), this);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        // Drains the whole queue, issuing each queued action again. SAVE reuses the stored
        // parameter map rather than re-reading the rows.
        if (retryList != null && retryList.size() > 0) {
            do {
                // Integer is unboxed when compared with the int constants, so values are compared,
                // not references.
                Integer i = (Integer) retryList.pollFirst();
                if (i == SUBMIT) {
                    EMTModel.submit(MainApplication.userInfo.domain_account, info.getId(), this);
                } else if (i == SAVE) {
                    EMTModel.save(parameter, this);
                } else if (i == DELETE) {
                    EMTModel.delete(MainApplication.userInfo.domain_account, info.getId(), this);
                } else if (i == REVOKE) {
                    EMTModel.revoke(MainApplication.userInfo.domain_account, info.getId(), this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        // super.onSuccess runs first. Any BaseResult other than a LoginResult then counts as the
        // current action succeeding.
        if (obj instanceof BaseResult && !(obj instanceof LoginResult)) {
            mView.success();
        }
    }
}
