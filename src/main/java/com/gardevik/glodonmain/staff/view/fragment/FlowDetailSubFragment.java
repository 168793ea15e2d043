/*
 * Shows the fields of one flow form as a list and edits them in place: a tap on an editable row
 * opens a picker or a search or list screen, chosen by the column's field_type, and the value that
 * comes back is written into that row's map in the presenter. onItemClick stores the tapped item
 * and position in the presenter as curItemInfo and curPosition. onActivityResult, onOptionsSelect
 * and onTimeSelect all read those two fields, so each result applies to the row tapped last. Row
 * maps keep a value under the item's lowercased title, and person and department picks also keep
 * one under that title plus "_id". Each time the fragment becomes visible again, the presenter
 * takes the activity's current form and parses it again.
 */
package com.gardevik.glodonmain.staff.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.EmployeeInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.api.db.bean.PlatformDeptInfo;
import com.gardevik.api.result.ScheduleDetailResult;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.PickerView.OptionsPickerView;
import com.gardevik.common.widget.PickerView.TimePickerView;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsListFragment;
import com.gardevik.glodonmain.platform.view.activity.SearchActivity;
import com.gardevik.glodonmain.staff.presenter.FlowDetailSubPresenter;
import com.gardevik.glodonmain.staff.view.activity.AddParticipantActivity;
import com.gardevik.glodonmain.staff.view.activity.FlowDetailActivity;
import com.gardevik.glodonmain.staff.view.activity.ScheduleAttachmentListActivity;
import com.gardevik.glodonmain.staff.view.activity.WindowListActivity;
import com.gardevik.glodonmain.staff.view.viewImp.IFlowDetailSubView;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FlowDetailSubFragment extends AbsListFragment implements IFlowDetailSubView,
        OptionsPickerView.OnOptionsSelectListener, TimePickerView.OnTimeSelectListener {
    private FlowDetailSubPresenter mPresenter;
    private FlowDetailActivity mActivity;
    /**
     * Shows the option labels of a SELECT row. The chosen index points into both
     * mPresenter.cur_array and mPresenter.arrayList, because the two lists are built together in
     * onItemClick.
     */
    private OptionsPickerView<String> optionsPickerView;
    /**
     * The three time pickers differ only in their Type: date only, hours and minutes, or both
     * together.
     */
    private TimePickerView datePickerView;
    private TimePickerView timePickerView;
    private TimePickerView dateTimePickerView;
    private InputMethodManager imm;
    /**
     * Set in onItemClick just before a time picker is shown, and read by onTimeSelect to choose
     * the output format.
     */
    private boolean isDate;
    private boolean isDateTime;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must exist before initView and initData run, because both of them use it.
        mPresenter = new FlowDetailSubPresenter(getContext(), getActivity(), this);
        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The cast requires the host to be a FlowDetailActivity, whose form onHiddenChanged reads
        // later.
        mActivity = (FlowDetailActivity) getActivity();
        // The formats are built here, before any picker can report, so onTimeSelect never finds
        // them null.
        dateSDF = new SimpleDateFormat("yyyy-MM-dd");
        timeSDF = new SimpleDateFormat("HH:mm");
        dateTimeSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // initView registers this fragment as the presenter's click listener before initData hands
        // the presenter's adapter to the list.
        initView();
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The form is only refreshed on becoming visible. Hiding the fragment leaves the
            // presenter's state as it is.
            mPresenter.form = mActivity.getForm();
            mPresenter.parseDetail();
        }
    }

    @Override
    protected void initView() {
        // The pickers are built once and reused on every tap. All time pickers report to this
        // fragment, and isDate and isDateTime decide which format the result gets.
        optionsPickerView = new OptionsPickerView<>(getContext());
        datePickerView = new TimePickerView(getContext(), TimePickerView.Type.YEAR_MONTH_DAY);
        timePickerView = new TimePickerView(getContext(), TimePickerView.Type.HOURS_MINS);
        dateTimePickerView = new TimePickerView(getContext(), TimePickerView.Type.ALL);
        datePickerView.initPicker();
        timePickerView.initPicker();
        dateTimePickerView.initPicker();
        mPresenter.setOnItemClickListener(this);
        optionsPickerView.setOnoptionsSelectListener(this);
        timePickerView.setOnTimeSelectListener(this);
        datePickerView.setOnTimeSelectListener(this);
        dateTimePickerView.setOnTimeSelectListener(this);
    }

    @Override
    protected void initData() {
        // The presenter sets itself up first so that mPresenter.adapter is ready when it is
        // attached below.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void PermissionDoNext(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    @Override
    public void onItemClick(View v, int position, long id, @Nullable Object data) {
        // Only ItemInfo rows react to a tap. Any other data is ignored.
        if (data instanceof ItemInfo) {
            ItemInfo itemInfo = (ItemInfo) data;
            // Kept on the presenter so that the result callbacks can find the row again after a
            // picker or another screen returns.
            mPresenter.curItemInfo = itemInfo;
            mPresenter.curPosition = itemInfo.position;

            ScheduleDetailResult.Column column = itemInfo.column;
            Intent intent = null;
            int requestCode = 0;
            // A row opens something only when its edit_type is "edit" or "required", ignoring
            // case, or when it is an attachment field, whatever its edit_type. Other rows leave
            // intent null, so nothing starts. The switch below matches field_type exactly, while
            // this test ignores case.
            if (column.edit_type.equalsIgnoreCase("edit") || column.edit_type.equalsIgnoreCase("required") || column.field_type.equalsIgnoreCase("ATTACHMENT")) {
                //隐藏键盘
                if (imm != null) {
                    try {
                        // getCurrentFocus can return null when no view has focus. The exception is
                        // caught, so a failure to hide the keyboard never stops the tap.
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Picker cases show a dialog and leave intent null. Screen cases set an intent and
                // a request code, and the screen is started after the switch.
                switch (column.field_type) {
                    case "USER":
                        //选择日程参与人
                        intent = new Intent(getActivity(), SearchActivity.class);
                        intent.putExtra("search_type", 1);
                        intent.putExtra("need_return", true);
                        intent.putExtra("hint", "姓名/简拼/部门");
                        // Request codes are 4096 plus a case number. onActivityResult subtracts
                        // 4096 again, so 4096 + 32 = 4128 returns as case 32.
                        requestCode = 4096 + 32;
                        break;
                    case "MOREUSER":
                        //其他参与人，多个
                        MainApplication.fromClazz = getActivity().getClass();
                        intent = new Intent(getContext(), AddParticipantActivity.class);
                        // The current attachment is passed as the preselected list, so it must be
                        // an ArrayList or null for this cast to succeed.
                        intent.putExtra("value_info", (ArrayList<EmployeeInfo>) itemInfo.attachment);
                        requestCode = 4096 + 53;
                        break;
                    case "DEPT":
                        //选择部门
                        intent = new Intent(getActivity(), SearchActivity.class);
                        intent.putExtra("search_type", 23);
                        intent.putExtra("hint", "部门名称");
                        requestCode = 4096 + 36;
                        break;
                    case "DATE":
                        //选择日期
                        isDate = true;
                        datePickerView.show();
                        break;
                    case "DATETIME":
                        //选择日期时间
                        isDate = false;
                        isDateTime = true;
                        dateTimePickerView.show();
                        break;
                    case "TIME":
                        //选择时间
                        isDate = false;
                        isDateTime = false;
                        timePickerView.show();
                        break;
                    case "SELECT":
                        //选择下拉菜单
                        mPresenter.arrayList = MainApplication.gson.fromJson(column.e1_field, new TypeToken<ArrayList<HashMap<String, Object>>>() {
                        }.getType());
                        if (mPresenter.cur_array == null) {
                            mPresenter.cur_array = new ArrayList<>();
                        }
                        // The list is cleared so that options from a SELECT row tapped earlier do
                        // not stay in the picker.
                        mPresenter.cur_array.clear();
                        for (HashMap<String, Object> map : mPresenter.arrayList) {
                            mPresenter.cur_array.add(String.valueOf(map.get("key")));
                        }
                        optionsPickerView.setPicker(mPresenter.cur_array);
                        optionsPickerView.setBtnSubmitText(R.string.confirm);
                        optionsPickerView.setOption1Cyclic(false);
                        optionsPickerView.show();
                        break;
                    case "WINDOW":
                        //选择窗口
                        break;
                    case "EMAIL":
                        //地址列表
                        intent = new Intent(getActivity(), SearchActivity.class);
                        intent.putExtra("search_type", 1);
                        intent.putExtra("need_return", true);
                        intent.putExtra("hint", "姓名/简拼/部门");
                        requestCode = 4096 + 67;
                        break;
                    case "DOMAIN":
                        //登录域
                        intent = new Intent(getActivity(), SearchActivity.class);
                        intent.putExtra("search_type", 1);
                        intent.putExtra("need_return", true);
                        intent.putExtra("hint", "姓名/简拼/部门");
                        requestCode = 4096 + 68;
                        break;
                    case "HRUSER":
                        //查询人事系统，人事类型
                        HashMap<String, String> map = new HashMap<>();
                        ArrayList<HashMap<String, String>> callBack = new ArrayList<>();
                        // e1_field is parsed as a JSON object. An entry named "callback" in any
                        // case becomes the callback list, and every other entry is copied as a
                        // string into the params map. For example {"callback":[...],"type":"x"}
                        // gives callBack = [...] and params {type=x}.
                        Map<String, Object> e1_field = MainApplication.gson.fromJson(column.e1_field, new TypeToken<Map<String, Object>>() {
                        }.getType());
                        if (e1_field != null) {
                            Iterator<String> ite = e1_field.keySet().iterator();
                            while (ite.hasNext()) {
                                String key = ite.next();
                                if (key.equalsIgnoreCase("callback")) {
                                    callBack = (ArrayList<HashMap<String, String>>) e1_field.get(key);
                                } else {
                                    map.put(key, (String) e1_field.get(key));
                                }
                            }
                        }
                        intent = new Intent(getActivity(), WindowListActivity.class);
                        intent.putExtra("type", column.field_type);
                        intent.putExtra("title", column.zh_alias);
                        intent.putExtra("field", callBack);
                        intent.putExtra("field_name", itemInfo.title);
                        // An empty or null value is sent as "" rather than null.
                        intent.putExtra("value_info", TextUtils.isEmpty(itemInfo.value) ? "" : itemInfo.value);
                        intent.putExtra("params", map);
                        requestCode = 4096 + 69;
                        break;
                    case "ATTACHMENT":
                        //选择附件
                        if (itemInfo.attachment instanceof ArrayList) {
                            ArrayList<LinkedTreeMap<String, String>> attachments = (ArrayList<LinkedTreeMap<String, String>>) itemInfo.attachment;
                            intent = new Intent(getActivity(), ScheduleAttachmentListActivity.class);
                            intent.putExtra("value_info", attachments);
                            // Editing is allowed only for edit_type "edit". "required" and any
                            // other edit_type open the list read-only.
                            intent.putExtra("is_edit", column.edit_type.equalsIgnoreCase("edit"));
                            requestCode = 4096 + 39;
                        }
                        break;
                }
            }
            if (intent != null) {
                startActivityForResult(intent, requestCode);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are applied. A cancelled screen leaves the row as it was.
        if (resultCode == Activity.RESULT_OK) {
            // Removes the 4096 base added in onItemClick, which leaves the case number.
            switch (requestCode - 4096) {
                case 32:
                    //选择参与人
                    PlatformContactsInfo platformContactsInfo = (PlatformContactsInfo) data.getSerializableExtra("value_info");
                    if (platformContactsInfo != null) {
                        mPresenter.curItemInfo.value = platformContactsInfo.empl_name;
                        mPresenter.curItemInfo.id = platformContactsInfo.emplid;
                        // The row map lives at curPosition in mPresenter.data. It is written only
                        // when it is a Map. For a title "Owner" the keys are "owner" and
                        // "owner_id".
                        Object object = mPresenter.data.get(mPresenter.curPosition);
                        if (object instanceof Map) {
                            Map<String, String> map = (Map<String, String>) object;
                            map.put(mPresenter.curItemInfo.title.toLowerCase(), platformContactsInfo.empl_name);
                            map.put(mPresenter.curItemInfo.title.toLowerCase() + "_id", platformContactsInfo.emplid);
                        }
                    }
                    break;
                case 36:
                    //选择部门
                    PlatformDeptInfo platformDeptInfo = (PlatformDeptInfo) data.getSerializableExtra("value_info");
                    if (platformDeptInfo != null) {
                        mPresenter.curItemInfo.value = platformDeptInfo.full_dept_name;
                        mPresenter.curItemInfo.id = platformDeptInfo.full_deptid;
                        Object object = mPresenter.data.get(mPresenter.curPosition);
                        if (object instanceof Map) {
                            Map<String, String> map = (Map<String, String>) object;
                            map.put(mPresenter.curItemInfo.title.toLowerCase(), platformDeptInfo.full_dept_name);
                            map.put(mPresenter.curItemInfo.title.toLowerCase() + "_id", platformDeptInfo.full_deptid);
                        }
                    }
                    break;
                case 67:
                    //地址列表
                    PlatformContactsInfo platformEmailInfo = (PlatformContactsInfo) data.getSerializableExtra("value_info");
                    if (platformEmailInfo != null) {
                        // Address picks store only the email, with no id.
                        mPresenter.curItemInfo.value = platformEmailInfo.email;
                        Object object = mPresenter.data.get(mPresenter.curPosition);
                        if (object instanceof Map) {
                            Map<String, String> map = (Map<String, String>) object;
                            map.put(mPresenter.curItemInfo.title.toLowerCase(), platformEmailInfo.email);
                        }
                    }
                    break;
                case 68:
                    //系统登录域
                    PlatformContactsInfo platformDomain = (PlatformContactsInfo) data.getSerializableExtra("value_info");
                    if (platformDomain != null) {
                        // The item shows the employee name, but the row map receives
                        // domain_account under the title key.
                        mPresenter.curItemInfo.value = platformDomain.empl_name;
                        Object object = mPresenter.data.get(mPresenter.curPosition);
                        if (object instanceof Map) {
                            Map<String, String> map = (Map<String, String>) object;
                            map.put(mPresenter.curItemInfo.title.toLowerCase(), platformDomain.domain_account);
                        }
                    }
                    break;
                case 53:
                    //日程参与人
                    ArrayList<EmployeeInfo> result = (ArrayList<EmployeeInfo>) data.getSerializableExtra("value_info");
                    // Value and id are cleared first. With an empty or null result they stay empty
                    // and the row map receives the same empty value and id.
                    mPresenter.curItemInfo.value = "";
                    mPresenter.curItemInfo.id = "";
                    if (result != null && result.size() > 0) {
                        for (EmployeeInfo employeeInfo : result) {
                            // Names and ids are joined with ";" and the trailing ";" is then
                            // removed, so picks A and B give "A;B".
                            mPresenter.curItemInfo.value += employeeInfo.name + ";";
                            mPresenter.curItemInfo.id += employeeInfo.id + ";";
                        }
                        if (mPresenter.curItemInfo.value.length() > 0) {
                            mPresenter.curItemInfo.value = mPresenter.curItemInfo.value.substring(0, mPresenter.curItemInfo.value.length() - 1);
                            mPresenter.curItemInfo.id = mPresenter.curItemInfo.id.substring(0, mPresenter.curItemInfo.id.length() - 1);
                        }
                    }
                    Object row = mPresenter.data.get(mPresenter.curPosition);
                    if (row instanceof Map) {
                        Map<String, String> map = (Map<String, String>) row;
                        map.put(mPresenter.curItemInfo.title.toLowerCase(), mPresenter.curItemInfo.value);
                        map.put(mPresenter.curItemInfo.title.toLowerCase() + "_id", mPresenter.curItemInfo.id);
                    }
                    break;
                case 69:
                    //窗口
                    HashMap<String, Object> params = (HashMap<String, Object>) data.getSerializableExtra("value_info");
                    if (params != null) {
                        ArrayList<HashMap<String, String>> callBack = (ArrayList<HashMap<String, String>>) params.get("callback");
                        if (callBack != null) {
                            Map<String, String> curMap = null;
                            Object object = mPresenter.data.get(mPresenter.curPosition);
                            if (object instanceof Map) {
                                curMap = (Map<String, String>) object;
                            }
                            for (HashMap<String, String> callback : callBack) {
                                String field_name = callback.get("field_name");
                                String k = callback.get("data");
                                String v = (String) params.get(k);
                                // An entry whose field_name equals the item title, ignoring case,
                                // sets the item's own value. Every other entry is written into the
                                // row under its lowercased data key. With title "dept" and the
                                // entry {field_name:"Dept", data:"dept_name"}, the row key "dept"
                                // gets the value stored under "dept_name".
                                if (mPresenter.curItemInfo.title.equalsIgnoreCase(field_name)) {
                                    if (curMap != null) curMap.put(mPresenter.curItemInfo.title.toLowerCase(), v);
                                    mPresenter.curItemInfo.value = v;
                                } else {
                                    if (curMap != null) curMap.put(k.toLowerCase(), v);
                                }
                            }
                            // The adapter is given the activity's detail data again because this
                            // result can change several fields at once.
                            mPresenter.adapter.setValueData(mActivity.mPresenter.detailInfo.data);
                        }
                    }
                    break;
                case 37:
                    //人事系统
                    HashMap<String, String> hrUser = (HashMap<String, String>) data.getSerializableExtra("value_info");
                    // Each returned key is copied into the row map unchanged. A key equal to the
                    // title sets the item value, and a key containing the title plus "_" sets the
                    // item id.
                    Iterator<String> ite = hrUser.keySet().iterator();
                    if (ite.hasNext()) {
                        Map<String, String> curMap = null;
                        Object object = mPresenter.data.get(mPresenter.curPosition);
                        if (object instanceof Map) {
                            curMap = (Map<String, String>) object;
                        }
                        do {
                            String k = ite.next();
                            String v = hrUser.get(k);
                            if (mPresenter.curItemInfo.title.equalsIgnoreCase(k)) {
                                mPresenter.curItemInfo.value = v;
                            } else if (k.contains(mPresenter.curItemInfo.title + "_")) {
                                mPresenter.curItemInfo.id = v;
                            }
                            curMap.put(k, v);
                        } while (ite.hasNext());
                    }
                    break;
            }
            // Runs after every RESULT_OK result, whatever the request code, and redraws only the
            // tapped row.
            mPresenter.adapter.notifyItemChanged(mPresenter.curPosition);
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // Posted to the UI thread. The loading dialog is dismissed even when the fragment is
        // detached, but the toast and the list refresh only run while getContext() is not null.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                if (getContext() != null) {
                    GardeVikToast.getInstance().makeText(getContext(), error_msg, Toast.LENGTH_SHORT).show();
                    mPresenter.adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onOptionsSelect(int option1, int option2, int option3) {
        // Only option1 is used. It indexes the label list and the option maps, which were built in
        // the same order.
        String title = mPresenter.cur_array.get(option1);
        HashMap<String, Object> data = mPresenter.arrayList.get(option1);
        if (data.get("callback") != null) {
            ArrayList<LinkedTreeMap<String, String>> callBack = (ArrayList<LinkedTreeMap<String, String>>) data.get("callback");
            if (callBack != null) {
                for (LinkedTreeMap<String, String> callback : callBack) {
                    String field_name = callback.get("field_name");
                    String k = callback.get("data");
                    String edit_type = callback.get("edit_type");
                }
            }
        }
        Object object = mPresenter.data.get(mPresenter.curPosition);
        if (object instanceof Map) {
            Map<String, String> map = (Map<String, String>) object;
            // The row stores the label text under the lowercased title.
            map.put(mPresenter.curItemInfo.title.toLowerCase(), title);
        }
        mPresenter.adapter.notifyItemChanged(mPresenter.curPosition);
    }

    /**
     * Assigned in onActivityCreated and read only by onTimeSelect.
     */
    private SimpleDateFormat dateSDF;
    private SimpleDateFormat timeSDF;
    private SimpleDateFormat dateTimeSDF;

    @Override
    public void onTimeSelect(Date date) {
        //获取日期
        String format;
        // isDate and isDateTime come from the last tap. DATE rows get "yyyy-MM-dd", DATETIME rows
        // "yyyy-MM-dd HH:mm" and TIME rows "HH:mm".
        if (isDate) {
            format = dateSDF.format(date);
        } else if (isDateTime) {
            format = dateTimeSDF.format(date);
        } else {
            format = timeSDF.format(date);
        }
        // The formatted text is stored under the tapped item's lowercased title, replacing any
        // earlier value.
        Object object = mPresenter.data.get(mPresenter.curPosition);
        if (object instanceof Map) {
            Map<String, String> map = (Map<String, String>) object;
            map.put(mPresenter.curItemInfo.title.toLowerCase(), format);
        }
        mPresenter.adapter.notifyItemChanged(mPresenter.curPosition);
    }
}
