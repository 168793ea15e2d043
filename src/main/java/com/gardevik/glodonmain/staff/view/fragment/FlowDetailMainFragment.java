/*
 * Lets the user edit the fields of a flow detail form shown as a vertical list. Tapping a row
 * picks an editor from the column's field type: an in-place option or time picker, or another
 * activity started for a result. onOptionsSelect, onTimeSelect and onActivityResult write the
 * chosen value into the tapped row's ItemInfo and into the host activity presenter's
 * detailInfo.data map, keyed mostly by the row title in lower case, then refresh the adapter.
 * onItemClick stores the tapped row and position in the presenter's curItemInfo and curPosition,
 * and every later callback reads them, so a tap must come before its result.
 */
package com.gardevik.glodonmain.staff.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.EmployeeInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.api.db.bean.PlatformDeptInfo;
import com.gardevik.api.result.ScheduleDetailResult;
import com.gardevik.common.Constant;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.PickerView.OptionsPickerView;
import com.gardevik.common.widget.PickerView.TimePickerView;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsListFragment;
import com.gardevik.glodonmain.platform.view.activity.SearchActivity;
import com.gardevik.glodonmain.staff.presenter.FlowDetailMainPresenter;
import com.gardevik.glodonmain.staff.view.activity.AddParticipantActivity;
import com.gardevik.glodonmain.staff.view.activity.FlowDetailActivity;
import com.gardevik.glodonmain.staff.view.activity.ReceptionWebViewActivity;
import com.gardevik.glodonmain.staff.view.activity.ScheduleAttachmentListActivity;
import com.gardevik.glodonmain.staff.view.activity.WindowListActivity;
import com.gardevik.glodonmain.staff.view.viewImp.IFlowDetailMainView;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * A single fragment serves as the click listener for rows, the option picker and all three time
 * pickers, so results are routed by request code or by the isDate and isDateTime flags.
 */
public class FlowDetailMainFragment extends AbsListFragment implements IFlowDetailMainView,
        OptionsPickerView.OnOptionsSelectListener,
        TimePickerView.OnTimeSelectListener {
    /**
     * Holds the adapter, the tapped row (curItemInfo, curPosition), the parsed SELECT options and
     * the main form; created in onActivityCreated before anything else reads it.
     */
    private FlowDetailMainPresenter mPresenter;
    /**
     * The host's presenter owns detailInfo.data, the map every editor result is written into and
     * from which the adapter's values are reloaded.
     */
    private FlowDetailActivity mActivity;
    /**
     * Used to hide the soft keyboard before an editor opens.
     */
    private InputMethodManager imm;
    /**
     * Shows the labels in mPresenter.cur_array; the picked index is resolved in onOptionsSelect.
     */
    private OptionsPickerView<String> optionsPickerView;
    private TimePickerView datePickerView;
    private TimePickerView timePickerView;
    private TimePickerView dateTimePickerView;
    /**
     * The three formats match the three pickers: date only, 24-hour time, and date with time.
     */
    private SimpleDateFormat dateSDF;
    private SimpleDateFormat timeSDF;
    private SimpleDateFormat dateTimeSDF;
    /**
     * All time pickers report to the same onTimeSelect, so these flags, set just before a picker is
     * shown, choose between the date, the date-time and the time format.
     */
    private boolean isDate = false;
    private boolean isDateTime = false;
    
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must exist before initView registers the click listener and before
        // initData attaches its adapter.
        mPresenter = new FlowDetailMainPresenter(getContext(), getActivity(), this);
        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The fragment must be hosted by FlowDetailActivity; any other host fails this cast.
        mActivity = (FlowDetailActivity) getActivity();
        dateSDF = new SimpleDateFormat("yyyy-MM-dd");
        timeSDF = new SimpleDateFormat("HH:mm");
        dateTimeSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // initView runs first so the pickers and listeners exist before the list and its adapter
        // are set up.
        initView();
        initData();
    }
    
    @Override
    protected void initView() {
        optionsPickerView = new OptionsPickerView<>(getContext());
        datePickerView = new TimePickerView(getContext(), TimePickerView.Type.YEAR_MONTH_DAY);
        timePickerView = new TimePickerView(getContext(), TimePickerView.Type.HOURS_MINS);
        dateTimePickerView = new TimePickerView(getContext(), TimePickerView.Type.ALL);
        // Each picker is initialised once here and reused for every later tap.
        datePickerView.initPicker();
        timePickerView.initPicker();
        dateTimePickerView.initPicker();
        // The presenter forwards row taps to onItemClick.
        mPresenter.setOnItemClickListener(this);
        optionsPickerView.setOnoptionsSelectListener(this);
        // All time pickers share onTimeSelect, which tells them apart only by the flags set in
        // onItemClick.
        timePickerView.setOnTimeSelectListener(this);
        datePickerView.setOnTimeSelectListener(this);
        dateTimePickerView.setOnTimeSelectListener(this);
    }
    
    public void init() {
        // Rebuilds the rows from the detail; onOptionsSelect makes the same call after a callback
        // option changes edit types.
        mPresenter.parseDetail();
    }
    
    @Override
    protected void initData() {
        // The presenter is initialised before its adapter is attached to the list.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        //设置方向
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //设置适配器
        mRecyclerView.setAdapter(mPresenter.adapter);
        // 设置默认动画效果
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }
    
    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {
    }
    
    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        // Only ItemInfo rows and Form rows react; any other tapped data is ignored.
        if (data instanceof ItemInfo) {
            Intent intent = null;
            int requestCode = 0;
            ItemInfo info = (ItemInfo) data;
            // Stored so the picker and activity callbacks know which row and list position to
            // update.
            mPresenter.curItemInfo = info;
            mPresenter.curPosition = position;
            ScheduleDetailResult.Column column = info.column;
            // Rows with edit_type "edit" or "required" are editable; attachment rows open even
            // when read-only. All other rows ignore taps.
            if (column.edit_type.equalsIgnoreCase("edit") || column.edit_type.equalsIgnoreCase("required") || column.field_type.equalsIgnoreCase("ATTACHMENT")) {
                if (imm != null) {
                    // getCurrentFocus can be null when nothing has focus; the exception is caught
                    // so the editor still opens.
                    try {
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Field types are matched exactly; a type not listed here leaves intent null, so
                // nothing starts.
                switch (column.field_type) {
                    case "USER":
                        intent = new Intent(getActivity(), SearchActivity.class);
                        intent.putExtra("search_type", 1);
                        intent.putExtra("need_return", true);
                        intent.putExtra("hint", "姓名/简拼/部门");
                        // Each request code matches a case in onActivityResult: 4128 stores the
                        // picked person's name and employee id.
                        requestCode = 4128;
                        break;
                    // Only isDate is set; onTimeSelect tests it first, so a leftover isDateTime
                    // value does not change the format.
                    case "DATE":
                        isDate = true;
                        datePickerView.show();
                        break;
                    case "EMAIL":
                        intent = new Intent(getActivity(), SearchActivity.class);
                        intent.putExtra("search_type", 1);
                        intent.putExtra("need_return", true);
                        intent.putExtra("hint", "姓名/简拼/部门");
                        // Same person search as USER, but the result case stores the person's
                        // email.
                        requestCode = 4163;
                        break;
                    case "DOMAIN":
                        intent = new Intent(getActivity(), SearchActivity.class);
                        intent.putExtra("search_type", 1);
                        intent.putExtra("need_return", true);
                        intent.putExtra("hint", "姓名/简拼/部门");
                        // The result case shows the person's name in the row but stores the domain
                        // account in the map.
                        requestCode = 4164;
                        break;
                    case "DEPT":
                        intent = new Intent(getActivity(), SearchActivity.class);
                        // A department search; the result stores the full department name and id.
                        intent.putExtra("search_type", 23);
                        intent.putExtra("hint", "部门名称");
                        requestCode = 4132;
                        break;
                    case "TIME": {
                        // Both flags cleared so onTimeSelect falls through to the HH:mm format.
                        isDate = false;
                        isDateTime = false;
                        timePickerView.show();
                    }
                    break;
                    // DATETIME uses the picker with date and time, so both are stored for it.
                    case "DATETIME": {
                        isDate = false;
                        isDateTime = true;
                        dateTimePickerView.show();
                    }
                    break;
                    case "MOREUSER":
                        // Records the calling activity's class in MainApplication.fromClazz and
                        // passes the row's attachment list as the current participants.
                        MainApplication.fromClazz = getActivity().getClass();
                        intent = new Intent(getContext(), AddParticipantActivity.class);
                        intent.putExtra("value_info", (ArrayList) info.attachment);
                        requestCode = 4149;
                        break;
                    case "HRUSER":
                        HashMap<String, String> params = new HashMap<>();
                        ArrayList<HashMap<String, String>> callBack = new ArrayList<>();
                        // e1_field is JSON; an entry keyed "callback" in any letter case becomes
                        // the callback list, and every other entry is passed on as a string
                        // parameter. Gson returns null for an empty string, which leaves both
                        // empty.
                        Map<String, Object> field = (Map<String, Object>) MainApplication.gson.fromJson(column.e1_field, new TypeToken<Map<String, Object>>() {
                        }.getType());
                        if (field != null) {
                            for (String key : field.keySet()) {
                                if (key.equalsIgnoreCase("callback")) {
                                    callBack = (ArrayList) field.get(key);
                                } else {
                                    params.put(key, (String) field.get(key));
                                }
                            }
                        }
                        intent = new Intent(getActivity(), WindowListActivity.class);
                        intent.putExtra("type", column.field_type);
                        intent.putExtra("title", column.zh_alias);
                        intent.putExtra("field", callBack);
                        intent.putExtra("field_name", info.title);
                        // An empty or null value is sent as "" so the receiver never gets null.
                        intent.putExtra("value_info", TextUtils.isEmpty(info.value) ? "" : info.value);
                        intent.putExtra("params", params);
                        requestCode = 4165;
                        break;
                    case "SELECT":
                        // For these two flow ids, the visitor company row opens a web page instead
                        // of the option picker.
                        if ("swjdsq".equals(mActivity.mPresenter.flow_id) || "othervisitor".equals(mActivity.mPresenter.flow_id)) {
                            if ("来访人单位".equals(column.zh_alias)) {
                                String company = "";
                                // The current value is passed on only if it holds no ';': "A" is
                                // sent, while "A;B" splits into 2 parts and an empty company is
                                // sent.
                                if (info.value.split(";").length == 1) {
                                    company = info.value;
                                }
                                intent = new Intent(getActivity(), ReceptionWebViewActivity.class);
                                // requestCode stays 0 here, so a result from this page matches no
                                // case in onActivityResult and only refreshes the row.
                                intent.putExtra("url", Constant.GARDEVIK_RECEPTION_H5 + "/LaiFangDanWei.html?company=" + Uri.encode(company));
                                break;
                            }
                        }
                        // The options are a JSON list of maps; each map's "key" value becomes one
                        // label.
                        mPresenter.arrayList = MainApplication.gson.fromJson(column.e1_field, new TypeToken<ArrayList<HashMap<String, Object>>>() {
                        }.getType());
                        // cur_array is reused and cleared so label i always matches arrayList
                        // entry i, which onOptionsSelect relies on.
                        if (mPresenter.cur_array == null) {
                            mPresenter.cur_array = new ArrayList<>();
                        }
                        mPresenter.cur_array.clear();
                        for (HashMap<String, Object> item : mPresenter.arrayList) {
                            mPresenter.cur_array.add(String.valueOf(item.get("key")));
                        }
                        optionsPickerView.setPicker(mPresenter.cur_array);
                        optionsPickerView.setBtnSubmitText(R.string.confirm);
                        optionsPickerView.setOption1Cyclic(false);
                        optionsPickerView.show();
                        break;
                    case "ATTACHMENT":
                        // Only opens when the attachment is already a list; otherwise nothing
                        // starts.
                        if (info.attachment instanceof ArrayList) {
                            ArrayList<LinkedTreeMap<String, String>> attachment = (ArrayList<LinkedTreeMap<String, String>>) (info.attachment);
                            intent = new Intent(getActivity(), ScheduleAttachmentListActivity.class);
                            intent.putExtra("value_info", attachment);
                            intent.putExtra("work_id", mActivity.mPresenter.work_id);
                            // is_edit is true only for edit_type "edit"; "required" and read-only
                            // rows open with false.
                            intent.putExtra("is_edit", column.edit_type.equalsIgnoreCase("edit"));
                            requestCode = 4135;
                        }
                        break;
                }
                // Picker cases leave intent null, so only activity cases are started here.
                if (intent != null) {
                    startActivityForResult(intent, requestCode);
                }
            }
        } else if (data instanceof ScheduleDetailResult.Form) {
            ScheduleDetailResult.Form form = (ScheduleDetailResult.Form) data;
            // Columns are sorted by their own ordering before the host shows them in the list
            // fragment.
            Collections.sort(form.columns);
            mActivity.setForm(form);
            mActivity.ShowFragment("list");
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results skip every write, but the row at curPosition is still
        // refreshed at the end.
        if (resultCode == Activity.RESULT_OK) {
            HashMap<String, String> value_info = null;
            switch (requestCode) {
                // The returned attachment list replaces the row's list and is stored under the
                // lower-cased title.
                case 4135:
                    ArrayList<HashMap<String, String>> attachments = (ArrayList<HashMap<String, String>>) data.getSerializableExtra("value_info");
                    if (attachments != null) {
                        mPresenter.curItemInfo.attachment = attachments;
                        mActivity.mPresenter.detailInfo.data.put(mPresenter.curItemInfo.title.toLowerCase(), attachments);
                        mPresenter.adapter.setValueData(mActivity.mPresenter.detailInfo.data);
                    }
                    break;
                case 4128:
                    // The name is stored under the title and the employee id under the title plus
                    // "_id".
                    PlatformContactsInfo contactsInfo = (PlatformContactsInfo) data.getSerializableExtra("value_info");
                    if (contactsInfo != null) {
                        mPresenter.curItemInfo.value = contactsInfo.empl_name;
                        mPresenter.curItemInfo.id = contactsInfo.emplid;
                        mActivity.mPresenter.detailInfo.data.put(mPresenter.curItemInfo.title.toLowerCase(), contactsInfo.empl_name);
                        mActivity.mPresenter.detailInfo.data.put(mPresenter.curItemInfo.title.toLowerCase() + "_id", contactsInfo.emplid);
                        mPresenter.adapter.setValueData(mActivity.mPresenter.detailInfo.data);
                    }
                    break;
                case 4163:
                    PlatformContactsInfo emailInfo = (PlatformContactsInfo) data.getSerializableExtra("value_info");
                    if (emailInfo != null) {
                        mPresenter.curItemInfo.value = emailInfo.email;
                        mActivity.mPresenter.detailInfo.data.put(mPresenter.curItemInfo.title.toLowerCase(), emailInfo.email);
                        mPresenter.adapter.setValueData(mActivity.mPresenter.detailInfo.data);
                    }
                    break;
                case 4164:
                    PlatformContactsInfo domainInfo = (PlatformContactsInfo) data.getSerializableExtra("value_info");
                    if (domainInfo != null) {
                        mPresenter.curItemInfo.value = domainInfo.empl_name;
                        mActivity.mPresenter.detailInfo.data.put(mPresenter.curItemInfo.title.toLowerCase(), domainInfo.domain_account);
                        mPresenter.adapter.setValueData(mActivity.mPresenter.detailInfo.data);
                    }
                    break;
                // The full department name goes under the title and the full department id under
                // the title plus "_id".
                case 4132:
                    PlatformDeptInfo deptInfo = (PlatformDeptInfo) data.getSerializableExtra("value_info");
                    if (deptInfo != null) {
                        mPresenter.curItemInfo.value = deptInfo.full_dept_name;
                        mPresenter.curItemInfo.id = deptInfo.full_deptid;
                        mActivity.mPresenter.detailInfo.data.put(mPresenter.curItemInfo.title.toLowerCase(), deptInfo.full_dept_name);
                        mActivity.mPresenter.detailInfo.data.put(mPresenter.curItemInfo.title.toLowerCase() + "_id", deptInfo.full_deptid);
                        mPresenter.adapter.setValueData(mActivity.mPresenter.detailInfo.data);
                    }
                    break;
                case 4149:
                    ArrayList<EmployeeInfo> employeeInfos = (ArrayList<EmployeeInfo>) data.getSerializableExtra("value_info");
                    // Value and id are reset before the list is read, so a null or empty result
                    // clears the row.
                    mPresenter.curItemInfo.value = "";
                    mPresenter.curItemInfo.id = "";
                    if (employeeInfos != null && employeeInfos.size() > 0) {
                        for (EmployeeInfo info : employeeInfos) {
                            // Names and ids are joined with ';' and the trailing separator is cut
                            // off, e.g. employees A (1) and B (2) give "A;B" and "1;2". An empty
                            // or null list clears the row's value and id and their stored entries.
                            mPresenter.curItemInfo.value += info.name + ";";
                            mPresenter.curItemInfo.id += info.id + ";";
                        }
                        if (mPresenter.curItemInfo.value.length() > 0) {
                            mPresenter.curItemInfo.value = mPresenter.curItemInfo.value.substring(0, mPresenter.curItemInfo.value.length() - 1);
                            mPresenter.curItemInfo.id = mPresenter.curItemInfo.id.substring(0, mPresenter.curItemInfo.id.length() - 1);
                        }
                    }
                    // Both entries are written even when empty, overwriting any earlier
                    // participants.
                    mActivity.mPresenter.detailInfo.data.put(mPresenter.curItemInfo.title.toLowerCase(), mPresenter.curItemInfo.value);
                    mActivity.mPresenter.detailInfo.data.put(mPresenter.curItemInfo.title.toLowerCase() + "_id", mPresenter.curItemInfo.id);
                    mPresenter.adapter.setValueData(mActivity.mPresenter.detailInfo.data);
                    break;
                case 4165:
                    // Each callback entry names, under "data", a key in the returned item. The
                    // value under that key goes to the tapped row when the entry's field_name
                    // equals the title in any case; otherwise it is stored under the lower-cased
                    // key. For example, title "Manager", entry {field_name:"manager", data:"name"}
                    // and item {name:"X"} give data["manager"] = "X" and row value "X".
                    HashMap<String, Object> item = (HashMap<String, Object>) data.getSerializableExtra("value_info");
                    if (item != null) {
                        ArrayList<HashMap<String, String>> callBack = (ArrayList<HashMap<String, String>>) item.get("callback");
                        if (callBack != null) {
                            for (HashMap<String, String> map : callBack) {
                                String k = map.get("data");
                                String v = (String) item.get(k);
                                if (mPresenter.curItemInfo.title.equalsIgnoreCase(map.get("field_name"))) {
                                    mActivity.mPresenter.detailInfo.data.put(mPresenter.curItemInfo.title.toLowerCase(), v);
                                    mPresenter.curItemInfo.value = v;
                                } else {
                                    mActivity.mPresenter.detailInfo.data.put(k.toLowerCase(), v);
                                }
                            }
                            mPresenter.adapter.setValueData(mActivity.mPresenter.detailInfo.data);
                        }
                    }
                    break;
                // Keys equal to the title in any case set the row value; keys containing the title
                // plus "_" set the row id; every key is copied into the map unchanged, not
                // lower-cased.
                case 4133:
                    value_info = (HashMap<String, String>) data.getSerializableExtra("value_info");
                    if (!value_info.isEmpty()) {
                        for (String key : value_info.keySet()) {
                            String value = value_info.get(key);
                            if (mPresenter.curItemInfo.title.equalsIgnoreCase(key)) {
                                mPresenter.curItemInfo.value = value;
                            } else if (key.contains(mPresenter.curItemInfo.title + "_")) {
                                mPresenter.curItemInfo.id = value;
                            }
                            mActivity.mPresenter.detailInfo.data.put(key, value);
                        }
                        mPresenter.adapter.setValueData(mActivity.mPresenter.detailInfo.data);
                    }
                    break;
            }
        }
        // Runs for every result, including cancelled ones, so the tapped row always re-binds.
        mPresenter.adapter.notifyItemChanged(mPresenter.curPosition);
    }
    
    @Override
    public void RequestFailed(final String error_msg) {
        // Posted to the UI thread so the dialog and toast are touched only there; the toast is
        // skipped once the fragment is detached and getContext is null.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                if (getContext() != null) {
                    GardeVikToast.getInstance().makeText(getContext(), error_msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    
    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        // options1 indexes both cur_array and arrayList, which were filled in the same order in
        // onItemClick.
        String value = mPresenter.cur_array.get(options1);
        HashMap<String, Object> data = mPresenter.arrayList.get(options1);
        // An option with a callback changes other fields. Each entry sets the edit_type of every
        // main-form column whose name matches, and stores its data under the lower-cased
        // field_name.
        if (data.get("callback") != null) {
            ArrayList<LinkedTreeMap<String, String>> callBack = (ArrayList<LinkedTreeMap<String, String>>) data.get("callback");
            if (callBack != null) {
                for (LinkedTreeMap<String, String> array : callBack) {
                    String field_name = array.get("field_name").toLowerCase();
                    String item_value = array.get("data");
                    String edit_type = array.get("edit_type");
                    for (ScheduleDetailResult.Column column : mPresenter.mainForm.columns) {
                        if (column.field_name.equalsIgnoreCase(field_name)) {
                            column.edit_type = edit_type;
                        }
                    }
                    mActivity.mPresenter.detailInfo.data.put(field_name, item_value);
                }
            }
            // Written after the callback entries, so the selection wins if a callback names the
            // same field.
            mActivity.mPresenter.detailInfo.data.put(mPresenter.curItemInfo.title.toLowerCase(), value);
            mPresenter.adapter.setValueData(mActivity.mPresenter.detailInfo.data);
            // The rows are rebuilt so the changed edit types take effect; the plain case below
            // only updates the row value and redraws the whole list.
            mPresenter.parseDetail();
        } else {
            mActivity.mPresenter.detailInfo.data.put(mPresenter.curItemInfo.title.toLowerCase(), value);
            mPresenter.adapter.setValueData(mActivity.mPresenter.detailInfo.data);
            mPresenter.curItemInfo.value = value;
            mPresenter.adapter.notifyDataSetChanged();
        }
    }
    
    @Override
    public void onTimeSelect(Date date) {
        String value = "";
        // For example, the date picker gives "yyyy-MM-dd", the date-time picker "yyyy-MM-dd HH:mm"
        // and the time picker gives 24-hour "HH:mm".
        if (isDate) {
            value = dateSDF.format(date);
        } else if (isDateTime) {
            value = dateTimeSDF.format(date);
        } else {
            value = timeSDF.format(date);
        }
        // Stored under the lower-cased title, and only the tapped row is redrawn.
        mActivity.mPresenter.detailInfo.data.put(mPresenter.curItemInfo.title.toLowerCase(), value);
        mPresenter.curItemInfo.value = value;
        mPresenter.adapter.setValueData(mActivity.mPresenter.detailInfo.data);
        mPresenter.adapter.notifyItemChanged(mPresenter.curPosition);
    }
}
