/*
 * Shows one schedule or approval form as a RecyclerView list and drives the host
 * ScheduleDetailActivity's title, right button and edit mode, while ScheduleDetailMainPresenter
 * holds the rows, the adapter and the form data. onActivityCreated builds the presenter first.
 * initView then picks the buttons and the date format from the presenter's flags, and initData
 * binds the adapter and starts loading. A row tap stores the tapped ItemInfo as the presenter's
 * cur_iteminfo. Pickers, dialogs or launched activities then write the chosen value back into that
 * item and usually into submitInfo's "main" map, and the row is redrawn. The presenter's view
 * callbacks post their UI work through UIHandlerUtils.
 */
package com.gardevik.glodonmain.staff.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.EmployeeInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.api.db.bean.PlatformDeptInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.PickerView.OptionsPickerView;
import com.gardevik.common.widget.PickerView.TimePickerView;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsListFragment;
import com.gardevik.glodonmain.platform.view.activity.SearchActivity;
import com.gardevik.glodonmain.staff.presenter.ScheduleDetailMainPresenter;
import com.gardevik.glodonmain.staff.view.activity.AddParticipantActivity;
import com.gardevik.glodonmain.staff.view.activity.ScheduleAttachmentListActivity;
import com.gardevik.glodonmain.staff.view.activity.ScheduleDetailActivity;
import com.gardevik.glodonmain.staff.view.activity.WindowListActivity;
import com.gardevik.glodonmain.staff.view.viewImp.IScheduleDetailMainView;
import com.google.gson.internal.LinkedTreeMap;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the presenter's view and as the listener of both pickers. The pickers report to this
 * fragment, which reads cur_iteminfo at that moment, so a picked value lands on whichever row was
 * tapped last.
 */
public class ScheduleDetailMainFragment extends AbsListFragment implements IScheduleDetailMainView, OptionsPickerView.OnOptionsSelectListener, TimePickerView.OnTimeSelectListener {
    /**
     * Created in onActivityCreated, and nearly every other method reads it, so none of those may
     * run before that.
     */
    private ScheduleDetailMainPresenter mPresenter;

    /**
     * Reused for every SELECT row. Its items are the presenter's cur_array, which is refilled on
     * each tap.
     */
    private OptionsPickerView<String> optionsPickerView;
    /**
     * Built in initView together with sdf from flow_id, so the string written in onTimeSelect
     * matches the picker's precision.
     */
    private TimePickerView timePickerView;
    private SimpleDateFormat sdf;

    /**
     * Last title the presenter set, kept so onHiddenChanged can put it back on the activity when
     * this fragment is shown again.
     */
    private String title;

    /**
     * Used to hide the keyboard on pause and to show it for editable rows.
     */
    private InputMethodManager imm;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initView reads the presenter's flags (is_change, is_create, from_drafts, flow_id) right
        // away, so the presenter must exist first.
        mPresenter = new ScheduleDetailMainPresenter(getContext(), getActivity(), this);

        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // initView must run before initData, because the pickers and listeners it sets up serve
        // the rows the adapter shows once data loads.
        initView();

        initData();
    }

    @Override
    protected void initView() {
        // In change or create mode the drafts button is shown and editing is on. Otherwise the
        // form is read-only and the button opens the approval record.
        if ((mPresenter.is_change || mPresenter.is_create)) {
            // These two flows also get the date-time picker below. For them the drafts button is
            // INVISIBLE, so it keeps its space but can't be seen.
            if (mPresenter.flow_id.equals("FillBrushAttendanceCard") || mPresenter.flow_id.equals("gssq")) {
                ((ScheduleDetailActivity) getActivity()).showRightBtn(getString(R.string.drafts), ScheduleDetailActivity.BTN_SAVE_LIST, View.INVISIBLE);
                ((ScheduleDetailActivity) getActivity()).setEdit(true);
            } else {
                ((ScheduleDetailActivity) getActivity()).showRightBtn(getString(R.string.drafts), ScheduleDetailActivity.BTN_SAVE_LIST, View.VISIBLE);
                ((ScheduleDetailActivity) getActivity()).setEdit(true);
            }
        } else {
            ((ScheduleDetailActivity) getActivity()).showRightBtn(getString(R.string.approval_record), ScheduleDetailActivity.BTN_APPROVAL_PROCESS, View.VISIBLE);
            ((ScheduleDetailActivity) getActivity()).setEdit(false);
        }

        // A form opened from drafts hides the drafts button with GONE. This check runs after the
        // one above, so it overrides it.
        if (mPresenter.from_drafts) {
            ((ScheduleDetailActivity) getActivity()).showRightBtn(getString(R.string.drafts), ScheduleDetailActivity.BTN_SAVE_LIST, View.GONE);
        }

        optionsPickerView = new OptionsPickerView<>(getContext());
        // The same two flows pick dates to the minute with the pattern "yyyy-MM-dd HH:mm" and a
        // full date-time picker. All other flows pick a day only.
        if ("FillBrushAttendanceCard".equals(mPresenter.flow_id) || "gssq".equals(mPresenter.flow_id)) {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            timePickerView = new TimePickerView(getContext(), TimePickerView.Type.ALL);
        } else {
            sdf = new SimpleDateFormat("yyyy-MM-dd");
            timePickerView = new TimePickerView(getContext(), TimePickerView.Type.YEAR_MONTH_DAY);
        }
        // Prepares the picker before onItemClick can call show on it.
        timePickerView.initPicker();

        // Row taps from the adapter come back to onItemClick. Option and time choices come back to
        // onOptionsSelect and onTimeSelect.
        mPresenter.setOnItemClickListener(this);
        optionsPickerView.setOnoptionsSelectListener(this);
        timePickerView.setOnTimeSelectListener(this);
    }

    @Override
    protected void initData() {
        // The presenter's initData runs before mPresenter.adapter is handed to the RecyclerView
        // below.
        mPresenter.initData();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The loading dialog stays up until a presenter callback such as finish_load or
        // RequestFailed dismisses it.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onPause() {
        // Hides the keyboard before pausing. If no view has focus, getCurrentFocus gives null; the
        // exception that follows is caught and printed, so the pause still completes.
        if (imm != null) {
            try {
               imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs when this fragment becomes visible again, for example after the sub-list opened
        // from a type 3 row.
        if (!hidden) {
            try {
                // Reads the "subdata" list stored under the last tapped row's status key in
                // submitInfo and shows its size as that row's value. Three sub-entries give "3",
                // and an empty or null list gives "0". A missing entry or an unexpected type
                // throws, is caught, and leaves the value as it was.
                ArrayList<Object> arrayList = (ArrayList<Object>) ((HashMap<String, Object>) (mPresenter.submitInfo.data.get(mPresenter.cur_iteminfo.status))).get("subdata");
                if (arrayList != null && arrayList.size() > 0) {
                    mPresenter.cur_iteminfo.value = "" + arrayList.size();
                } else {
                    mPresenter.cur_iteminfo.value = "0";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Restores the buttons that the sub-list replaced with "add". As in initView, the two
            // date-time flows keep drafts invisible.
            if (mPresenter.is_change || mPresenter.is_create) {
                ((ScheduleDetailActivity) getActivity()).showRightBtn(getString(R.string.drafts), ScheduleDetailActivity.BTN_SAVE_LIST,
                        ("FillBrushAttendanceCard".equals(mPresenter.flow_id) || "gssq".equals(mPresenter.flow_id)) ? View.INVISIBLE : View.VISIBLE);
            } else {
                ((ScheduleDetailActivity) getActivity()).showRightBtn(getString(R.string.approval_record), ScheduleDetailActivity.BTN_APPROVAL_PROCESS, View.VISIBLE);
            }

            if (mPresenter.from_drafts) {
                ((ScheduleDetailActivity) getActivity()).showRightBtn(getString(R.string.drafts), ScheduleDetailActivity.BTN_SAVE_LIST, View.GONE);
            }

            ((ScheduleDetailActivity) getActivity()).setTitleFromFragment(title);

            // Redraws all rows so the new count and any sub-list edits appear.
            mPresenter.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // Dismisses the loading dialog and shows the error as a toast. The context check skips the
        // toast once the fragment has no context.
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
    public void finish_load() {
        // Called by the presenter when loading finishes. It redraws the whole list, not a single
        // row.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void setTitle(final String title) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // The title is stored and shown only while the fragment is still attached to an
                // activity.
                if (getActivity() != null) {
                    ScheduleDetailMainFragment.this.title = title;
                    ((ScheduleDetailActivity) getActivity()).setTitleFromFragment(title);
                }
            }
        });
    }

    @Override
    public Boolean submit() {
        // submit, copyInfo and save only forward to the presenter, which owns the form data.
        return mPresenter.submit();
    }

    @Override
    public void copyInfo() {
        mPresenter.copyInfo();
    }

    @Override
    public void change() {
        // Opens a new ScheduleDetailActivity for the "travelchange" flow with is_change set,
        // passing this form's "lsh" value, so the new screen starts in edit mode.
        startActivity(new Intent(getActivity(), ScheduleDetailActivity.class).putExtra("flow_id", "travelchange").putExtra("lsh", (String) mPresenter.info.data.get("lsh")).putExtra("is_change", true));
    }

    @Override
    public Boolean save() {
        return mPresenter.save();
    }

    @Override
    public void callbackDept(final ArrayList<Map<String, String>> list) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // Only the first department map goes to the presenter's callBack, and null goes
                // there when the list is empty. Any later entries are ignored.
                if (list.size() > 0) {
                    mPresenter.callBack(list.get(0));
                } else {
                    mPresenter.callBack(null);
                }
            }
        });
    }

    @Override
    public void showInfo(final String msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // An empty or null message only dismisses the loading dialog. Any other message
                // opens an alert with a single confirm button.
                if (!TextUtils.isEmpty(msg)) {
                    new CustomDialog.Builder(getContext()).setTitle(R.string.title_alert).setMessage(msg).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                }
            }
        });
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(View v, int position, long id, final Object data) {
        // Only ItemInfo data is handled. The tapped item becomes cur_iteminfo, and its position is
        // saved so later results can redraw just that row.
        if (data != null && data instanceof ItemInfo) {
            ItemInfo tempInfo = (ItemInfo) data;
            mPresenter.cur_iteminfo = tempInfo;
            mPresenter.cur_iteminfo.position = position;
            // Type 3 rows open a sub-list. Their inputs are put as extras on the host activity's
            // own intent, not on a new one, and ShowFragment("list") switches fragments. The right
            // button becomes "add" with id 2, visible only when show_child is set.
            if (tempInfo.type == 3) {
                getActivity().getIntent().putExtra("data_id", mPresenter.info.data_id);
                getActivity().getIntent().putExtra("sub_id", tempInfo.id);
                getActivity().getIntent().putExtra("value_info", (Serializable) tempInfo.object);
                getActivity().getIntent().putExtra("title", tempInfo.title);
                getActivity().getIntent().putExtra("status", tempInfo.status);
                if (tempInfo.show_child) {
                    ((ScheduleDetailActivity) getActivity()).showRightBtn(getString(R.string.add), 2, View.VISIBLE);
                } else {
                    ((ScheduleDetailActivity) getActivity()).showRightBtn(getString(R.string.add), 2, View.INVISIBLE);
                }
                ((ScheduleDetailActivity) getActivity()).ShowFragment("list");
            } else {
                // Arrow rows are dispatched on the string form of their object field, and toggle
                // or editable rows are handled below. A row with none of the three flags does
                // nothing.
                if (tempInfo.arrow) {
                    Intent intent = null;
                    // intent stays null for SELECT, DATE, DATETIME, an ATTACHMENT row without a
                    // list, or an unmatched object. In those cases nothing is started.
                    int requestCode = 0;
                    switch (String.valueOf(tempInfo.object)) {
                        case "SELECT":
                            if (tempInfo.column != null) {
                                // e1_field holds a JSON string array that becomes the picker's
                                // choices; ["A","B"] gives two options. onOptionsSelect maps the
                                // picked index back through cur_array.
                                String[] strings = MainApplication.gson.fromJson(tempInfo.column.e1_field, String[].class);
                                if (mPresenter.cur_array == null) {
                                    mPresenter.cur_array = new ArrayList<String>();
                                }
                                // cur_array is cleared and refilled rather than replaced, so it
                                // stays the same list object from one tap to the next.
                                mPresenter.cur_array.clear();
                                Collections.addAll(mPresenter.cur_array, strings);
                                optionsPickerView.setPicker(mPresenter.cur_array);
                                optionsPickerView.setBtnSubmitText(R.string.confirm);
                                optionsPickerView.setOption1Cyclic(false);
                                optionsPickerView.show();
                            }
                            break;
                        case "ATTACHMENT":
                            // The attachment list is passed on only when it is an ArrayList. The
                            // other screen also gets the presenter's work_id.
                            if (tempInfo.attachment instanceof ArrayList) {
                                ArrayList<LinkedTreeMap<String, String>> attachmentList = (ArrayList<LinkedTreeMap<String, String>>) tempInfo.attachment;

                                intent = new Intent(getActivity(), ScheduleAttachmentListActivity.class);
                                intent.putExtra("value_info", attachmentList);
                                intent.putExtra("work_id", mPresenter.work_id);
                                requestCode = 4135;
                            }
                            break;
                        case "WINDOW":
                            HashMap<String, String> params = new HashMap<String, String>();
                            // Each name in field.params is lower-cased, looked up in the "main"
                            // map and sent as p_1, p_2 and so on by its position. For example,
                            // names "DEPT" and "CODE" with values "D1" and "" give only p_1=D1 for
                            // a CONTRACT_DETAILS field. For any other field type, an empty value
                            // shows a toast and ends the tap without opening anything.
                            for (int i = 0; i < tempInfo.field.params.length; i++) {
                                String param = tempInfo.field.params[i];
                                String value = (String) ((HashMap<String, Object>) mPresenter.submitInfo.data.get("main")).get(param.toLowerCase());
                                if (TextUtils.isEmpty(value)) {
                                    if (!tempInfo.field.type.equalsIgnoreCase("CONTRACT_DETAILS")) {
                                        GardeVikToast.getInstance().makeText(getContext(), "条件不足，请全部填写之前信息", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                } else {
                                    params.put("p_" + (i + 1), value);
                                }
                            }

                            intent = new Intent(getActivity(), WindowListActivity.class);
                            intent.putExtra("title", tempInfo.title);
                            intent.putExtra("field", tempInfo.field);
                            intent.putExtra("field_name", tempInfo.field_name);
                            // A null or empty current value is sent as an empty string.
                            intent.putExtra("value_info", TextUtils.isEmpty(tempInfo.value) ? "" : tempInfo.value);
                            intent.putExtra("params", params);
                            requestCode = 4133;
                            break;
                        case "DEPT":
                            // The chosen department comes back as a PlatformDeptInfo in the 4132
                            // case of onActivityResult.
                            intent = new Intent(getActivity(), SearchActivity.class);
                            intent.putExtra("search_type", 23);
                            intent.putExtra("hint", "部门名称");
                            requestCode = 4132;
                            break;
                        case "DATE":
                        case "DATETIME":
                            // DATE and DATETIME share the one picker built in initView. Its
                            // precision and format follow flow_id, not which of the two cases
                            // matched.
                            timePickerView.show();
                            break;
                        case "USER":
                            // The chosen contact comes back as a PlatformContactsInfo in the 4128
                            // case of onActivityResult.
                            intent = new Intent(getActivity(), SearchActivity.class);
                            intent.putExtra("search_type", 1);
                            intent.putExtra("need_return", true);
                            intent.putExtra("hint", "姓名/简拼/部门");
                            requestCode = 4128;
                            break;
                        case "MOREUSER":
                            // Records the current activity class on the application before
                            // AddParticipantActivity opens. The row's current participant list,
                            // held in attachment, is passed along.
                            MainApplication.fromClazz = getActivity().getClass();
                            intent = new Intent(getContext(), AddParticipantActivity.class);
                            intent.putExtra("value_info", (ArrayList<EmployeeInfo>) tempInfo.attachment);
                            requestCode = 4149;
                            break;
                    }
                    if (intent != null) {
                        startActivityForResult(intent, requestCode);
                    }
                } else if (tempInfo.toggle) {
                    // RADIO toggle rows show the item's value as the dialog message. Agreeing sets
                    // toggle_status and redraws only that row; closing the dialog any other way
                    // leaves toggle_status unchanged.
                    switch (String.valueOf(tempInfo.object)) {
                        case "RADIO":
                            new CustomDialog.Builder(getContext())
                                    .setTitle(tempInfo.title)
                                    .setMessage(tempInfo.value)
                                    .setPositiveButton(R.string.agree, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            mPresenter.cur_iteminfo.toggle_status = true;
                                            mPresenter.adapter.notifyItemChanged(mPresenter.cur_iteminfo.position);
                                        }
                                    }).create().show();
                            break;
                        default:
                            break;
                    }
                } else if (tempInfo.editable) {
                    // The edit field is made focusable only on click, and then the keyboard is
                    // shown for it.
                    AppCompatEditText appCompatEditText = v.findViewById(R.id.item_right_et);
                    // Nothing happens if the tapped row view has no item_right_et.
                    if (appCompatEditText != null) {
                        appCompatEditText.setFocusable(true);
                        appCompatEditText.setFocusableInTouchMode(true);
                        appCompatEditText.requestFocus();
                        if (imm != null) {
                            imm.showSoftInput(appCompatEditText, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are applied only on RESULT_OK, but the current row is redrawn after every
        // result.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4128:
                    PlatformContactsInfo contactsInfo = (PlatformContactsInfo) data.getSerializableExtra("value_info");
                    if (contactsInfo != null) {
                        // The contact's name and id go both to the row and to the "main" map under
                        // field_name and field_name + "_id". A field_name of "leader" stores
                        // "leader" and "leader_id".
                        mPresenter.cur_iteminfo.value = contactsInfo.empl_name;
                        mPresenter.cur_iteminfo.id = contactsInfo.emplid;

                        ((HashMap<String, Object>) mPresenter.submitInfo.data.get("main")).put(mPresenter.cur_iteminfo.field_name, contactsInfo.empl_name);
                        ((HashMap<String, Object>) mPresenter.submitInfo.data.get("main")).put(mPresenter.cur_iteminfo.field_name + "_id", contactsInfo.emplid);
                        // Only the kdsqv2 flow then asks the presenter about the chosen user, with
                        // the loading dialog shown until a callback dismisses it.
                        if ("kdsqv2".equalsIgnoreCase(mPresenter.flow_id)) {
                            showLoadingDialog(null, null);
                            mPresenter.getUserCallBack(contactsInfo.emplid);
                        }
                    }
                    break;
                case 4132:
                    PlatformDeptInfo deptInfo = (PlatformDeptInfo) data.getSerializableExtra("value_info");
                    if (deptInfo != null) {
                        // The row and the map get the full department name and full_deptid. The
                        // presenter call below gets deptid instead.
                        mPresenter.cur_iteminfo.value = deptInfo.full_dept_name;
                        mPresenter.cur_iteminfo.id = deptInfo.full_deptid;

                        ((HashMap<String, Object>) mPresenter.submitInfo.data.get("main")).put(mPresenter.cur_iteminfo.field_name, deptInfo.full_dept_name);
                        ((HashMap<String, Object>) mPresenter.submitInfo.data.get("main")).put(mPresenter.cur_iteminfo.field_name + "_id", deptInfo.full_deptid);

                        // For these three flows the presenter is asked about the department, and
                        // the loading dialog stays up until a callback such as callbackDept
                        // dismisses it.
                        if ("travelapplication".equalsIgnoreCase(mPresenter.flow_id) || "ptycsq".equalsIgnoreCase(mPresenter.flow_id)|| "kdsqv2".equalsIgnoreCase(mPresenter.flow_id)) {
                            showLoadingDialog(null, null);
                            mPresenter.getDeptCallBack(deptInfo.deptid);
                        }
                    }
                    break;
                case 4133:
                    HashMap<String, String> values = (HashMap<String, String>) data.getSerializableExtra("value_info");
                    // Every returned key goes into the "main" map. A key equal to field_name sets
                    // the row's value, and a key containing field_name + "_" sets its id. With
                    // field_name "proj", keys "proj" and "proj_id" fill value and id, while
                    // "other" is only stored in the map.
                    for (String key : values.keySet()) {
                        String value = values.get(key);
                        if (mPresenter.cur_iteminfo.field_name.equals(key)) {
                            mPresenter.cur_iteminfo.value = value;
                        } else if (key.contains(mPresenter.cur_iteminfo.field_name + "_")){
                            mPresenter.cur_iteminfo.id = value;
                        }
                        ((HashMap<String, Object>) mPresenter.submitInfo.data.get("main")).put(key, value);
                    }
                    break;
                case 4149:
                    selectMoreUser(data);
                    break;
            }
        }
        // When no row was tapped before the result, cur_iteminfo is null and the redraw is
        // skipped.
        if (mPresenter.cur_iteminfo != null) {
            mPresenter.adapter.notifyItemChanged(mPresenter.cur_iteminfo.position);
        }
    }

    public void selectMoreUser(Intent data) {
        // Stores the chosen employees on the row and joins their names and ids with ";".
        ArrayList<EmployeeInfo> employeeInfos = (ArrayList<EmployeeInfo>) data.getSerializableExtra("value_info");

        mPresenter.cur_iteminfo.attachment = employeeInfos;
        mPresenter.cur_iteminfo.value = "";
        mPresenter.cur_iteminfo.id = "";
        // Employees A and B with ids 1 and 2 give "A;B;" and "1;2;" here. An empty list leaves
        // both strings empty.
        for (EmployeeInfo info : employeeInfos) {
            mPresenter.cur_iteminfo.value += info.name + ";";
            mPresenter.cur_iteminfo.id += info.id + ";";
        }

        // Cuts the trailing separator from both strings, so "A;B;" becomes "A;B". It checks only
        // value's length before cutting id as well. Unlike the other results, nothing is written
        // to the "main" map.
        if (mPresenter.cur_iteminfo.value.length() > 0) {
            mPresenter.cur_iteminfo.value = mPresenter.cur_iteminfo.value.substring(0, mPresenter.cur_iteminfo.value.length() - 1);
            mPresenter.cur_iteminfo.id = mPresenter.cur_iteminfo.id.substring(0, mPresenter.cur_iteminfo.id.length() - 1);
        }

        mPresenter.adapter.notifyItemChanged(mPresenter.cur_iteminfo.position);
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        // options1 indexes cur_array as the last SELECT tap filled it. Only the row's value
        // changes; the "main" map is not touched here.
        mPresenter.cur_iteminfo.value = mPresenter.cur_array.get(options1);
        mPresenter.adapter.notifyDataSetChanged();
    }

    @Override
    public void onTimeSelect(Date date) {
        // Formats with the pattern initView chose, date only or date with minutes, then redraws
        // every row.
        mPresenter.cur_iteminfo.value = sdf.format(date);
        mPresenter.adapter.notifyDataSetChanged();
    }
}
