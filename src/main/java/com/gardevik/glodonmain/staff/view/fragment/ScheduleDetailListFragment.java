/*
 * Shows a list of ItemInfo detail rows whose data and values are held by
 * ScheduleDetailListPresenter. When the presenter's is_create or is_change flag is set, the rows
 * are editable. Tapping a type-1 row asks for confirmation and deletes it. Tapping a type-2 row
 * opens a picker chosen by the row's object kind (lookup window, options list, date or date-time
 * picker, or city screen) or focuses its text field. Each edit goes through the presenter's
 * cur_iteminfo and cur_position, which are set on click and read by the picker and activity-result
 * callbacks; these write the value back and redraw that row. Outside edit mode the list refreshes
 * and loads more, only WINDOW rows still open, and save reports success without asking the
 * presenter.
 */
package com.gardevik.glodonmain.staff.view.fragment;

import android.app.Activity;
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

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.PickerView.OptionsPickerView;
import com.gardevik.common.widget.PickerView.TimePickerView;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsRefreshListFragment;
import com.gardevik.glodonmain.staff.presenter.ScheduleDetailListPresenter;
import com.gardevik.glodonmain.staff.view.activity.CitySelectActivity;
import com.gardevik.glodonmain.staff.view.activity.WindowListActivity;
import com.gardevik.glodonmain.staff.view.viewImp.IScheduleDetailListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

public class ScheduleDetailListFragment extends AbsRefreshListFragment implements IScheduleDetailListView
        , TimePickerView.OnTimeSelectListener, OptionsPickerView.OnOptionsSelectListener {

    private ScheduleDetailListPresenter mPresenter;
    private TimePickerView timePickerView;
    private OptionsPickerView<String> optionsPickerView;
    /**
     * Formats a picked date into the row's value. Its pattern is chosen in initView to match the
     * picker mode, so minutes are included only for the date-time picker.
     */
    private SimpleDateFormat sdf;
    private InputMethodManager imm;
    /**
     * Set when a CITY row is opened. onActivityResult reads it to decide whether the returned city
     * should trigger a travel-standard lookup; it is true only for the ddcs field.
     */
    private boolean isArrive;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter = new ScheduleDetailListPresenter(getContext(), getActivity(), this);
        isArrive = false;
        // Used in onItemClick to raise the soft keyboard for editable rows; getContext must be
        // non-null at this point.
        imm = (InputMethodManager) getContext().getSystemService(getContext().INPUT_METHOD_SERVICE);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        mRecyclerView.setPadding(0, getContext().getResources().getDimensionPixelSize(R.dimen.dp10), 0, 0);
        // flow_id is read from the presenter, which is why the presenter is created before
        // initView runs. FillBrushAttendanceCard gets a full date-time picker; every other flow
        // gets year-month-day only.
        if ("FillBrushAttendanceCard".equals(mPresenter.flow_id)) {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            timePickerView = new TimePickerView(getContext(), TimePickerView.Type.ALL);
        } else {
            sdf = new SimpleDateFormat("yyyy-MM-dd");
            timePickerView = new TimePickerView(getContext(), TimePickerView.Type.YEAR_MONTH_DAY);
        }
        // The picker is initialised before onItemClick can call show on it.
        timePickerView.initPicker();
        optionsPickerView = new OptionsPickerView<>(getContext());
        mPresenter.setOnItemClickListener(this);
        timePickerView.setOnTimeSelectListener(this);
        optionsPickerView.setOnoptionsSelectListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Unlike the fetch in onHiddenChanged, this only attaches the adapter and starts no
        // request.
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            // Every time the fragment becomes visible, reinit is called and the data is refetched.
            // The dialog is closed by whichever presenter callback ends the fetch.
            mPresenter.reinit();
            showLoadingDialog(null, null);
            mPresenter.getData();
        }
    }

    @Override
    public void onRefresh() {
        // While rows are being created or changed, a pull-to-refresh just stops the spinners
        // through finish_load, so no refetch is requested during editing.
        if (mPresenter.is_create || mPresenter.is_change) {
            finish_load();
        } else {
            showLoadingDialog(null, null);
            mPresenter.onRefresh();
            refreshView.setLoadComplete(false);
        }
    }

    @Override
    public void onRefresh(boolean b) {

    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // Load-more is requested only outside edit mode.
        if (!mPresenter.is_create && !mPresenter.is_change) {
            showLoadingDialog(null, null);
            mPresenter.onLoadMore();
        }
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // When the fragment is detached, both the toast and the spinner stops are skipped;
                // only the dialog is closed.
                if (getContext() != null) {
                    GardeVikToast.getInstance().makeText(getContext(), error_msg, Toast.LENGTH_SHORT).show();
                    refreshView.stopRefresh();
                    refreshView.stopLoadMore();
                }
            }
        });
    }

    @Override
    public void finish_load() {
        // Unlike OnLoadComplete, this leaves the load-complete flag unchanged and stops both
        // spinners.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
            }
        });
    }

    @Override
    public void OnLoadComplete() {
        // Sets setLoadComplete(true) to mark the list fully loaded after redrawing, then stops the
        // refresh spinner.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                refreshView.setLoadComplete(true);
                refreshView.stopRefresh();
            }
        });
    }

    @Override
    public void addEmptyItem() {
        mPresenter.addEmptyItem();
        // Scrolls to the last adapter position. For example, with 3 items after the add it scrolls
        // to index 2.
        mRecyclerView.smoothScrollToPosition(mPresenter.adapter.getAdapterItemCount() - 1);
    }

    @Override
    public void deleteItem(int position) {
        // Removes by list index. onItemClick passes info.position here, so that value must equal
        // the row's index in data. The whole set is redrawn because every later row shifts up by
        // one.
        mPresenter.data.remove(position);
        mPresenter.adapter.notifyDataSetChanged();
    }

    @Override
    public void onStandardLoad() {
        // Closes the dialog and redraws only the row at cur_position, which is the row last
        // clicked.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyItemChanged(mPresenter.cur_position);
            }
        });
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public Boolean save() {
        // Outside edit mode there is nothing to save, so success is reported without calling the
        // presenter.
        if (!mPresenter.is_create && !mPresenter.is_change) {
            return true;
        }
        return mPresenter.save();
    }

    @Override
    public void onItemClick(View view, int position, long id, Object object) {
        if (object != null) {
            final ItemInfo info = (ItemInfo) object;
            // These hold the clicked row for the picker callbacks and onActivityResult, which run
            // later and write their value into it.
            mPresenter.cur_iteminfo = info;
            mPresenter.cur_position = info.position;
            if (mPresenter.is_create || mPresenter.is_change) {

                // Type-1 rows are deleted after confirmation. The dialog text depends on whether
                // flow_id equals kdsqv2 case-insensitively.
                if (info.type == 1) {
                    new CustomDialog.Builder(getContext())
                            .setTitle(R.string.delete)
                            .setMessage("kdsqv2".equalsIgnoreCase(mPresenter.flow_id)?"您是否真的要删除该快递申请明细？":"您是否真的要删除该行程明细？")
                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteItem(info.position);
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                } else if (info.type == 2) {
                    // Rows with an arrow open a picker or another screen; editable rows without an
                    // arrow get their inline text field focused instead.
                    if (info.arrow) {
                        Intent intent = null;
                        int requestCode = 0;
                        // String.valueOf turns a null object into "null", which matches no case
                        // and leaves intent null, so nothing opens.
                        switch (String.valueOf(info.object)) {
                            case "WINDOW":
                            case "ADDRESS":
                                HashMap<String, String> map_params = new HashMap<>();
                                // Each non-empty value named in field.params is sent as p_ plus
                                // its 1-based index; empty values are skipped but keep their
                                // number. For example, params a, b, c with b empty gives p_1 and
                                // p_3.
                                if (info.field != null && info.field.params != null && info.field.params.length > 0) {
                                    for (int i=0; i<info.field.params.length; i++) {
                                        String key = info.field.params[i];
                                        String value = mPresenter.getValue(info.position, key);
                                        if (!TextUtils.isEmpty(value)) {
                                            map_params.put("p_" + (i + 1), value);
                                        }
                                    }
                                }
                                intent = new Intent(getActivity(), WindowListActivity.class);
                                intent.putExtra("title", info.title);
                                intent.putExtra("field", info.field);
                                intent.putExtra("field_name", info.field_name);
                                // A null or empty value is sent as "" rather than null.
                                intent.putExtra("value_info", TextUtils.isEmpty(info.value)?"":info.value);
                                intent.putExtra("params", map_params);
                                requestCode = 4133;
                                break;
                            case "SELECT":
                                // A jdlx row can be picked only once the same row's ddcs item has
                                // a value; otherwise a toast is shown and no picker opens.
                                if (info.field_name.equalsIgnoreCase("jdlx")) {
                                    ArrayList<ItemInfo> itemInfos = mPresenter.data.get(mPresenter.cur_position).get("content");
                                    if (itemInfos != null) {
                                        for(ItemInfo item : itemInfos) {
                                            if (item.field_name.equalsIgnoreCase("ddcs")) {
                                                if (TextUtils.isEmpty(item.value)) {
                                                    GardeVikToast.getInstance().makeText(getContext(), "到达城市不可为空", Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                                if (info.column != null) {
                                    // e1_field is parsed as a JSON string array into cur_array.
                                    // The array is reused across clicks, so it is cleared first;
                                    // onOptionsSelect later indexes it by the chosen option.
                                    String[] array = MainApplication.gson.fromJson(info.column.e1_field, String[].class);
                                    if (mPresenter.cur_array == null) mPresenter.cur_array = new ArrayList<>();
                                    mPresenter.cur_array.clear();
                                    Collections.addAll(mPresenter.cur_array, array);
                                    optionsPickerView.setPicker(mPresenter.cur_array);
                                    optionsPickerView.setOption1Cyclic(false);
                                    optionsPickerView.show();
                                }
                                break;
                            case "DATATIME":
                            case "DATE":
                                // The picker's mode was fixed in initView from flow_id, not by
                                // which of these two cases matched.
                                timePickerView.show();
                                break;
                            case "CITY":
                                isArrive = info.field_name.equalsIgnoreCase("ddcs")?true:false;
                                intent = new Intent(getActivity(), CitySelectActivity.class);
                                requestCode = 4134;
                                break;
                        }

                        // SELECT and date rows use pickers inside this fragment and leave intent
                        // null, so only WINDOW, ADDRESS and CITY start an activity.
                        if (intent != null) {
                            startActivityForResult(intent, requestCode);
                        }
                    } else if(info.editable) {
                        // The text field is made focusable just before focus is requested, then
                        // the keyboard is shown if the input manager was obtained.
                        AppCompatEditText appCompatEditText = ((AppCompatEditText) view.findViewById(R.id.item_right_et));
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
            } else if (info.type == 2 && info.arrow) {
                // read-only mode: only lookup-window fields can still be opened
                if ("WINDOW".equals(String.valueOf(info.object))) {
                    // Builds the same p_n parameters as the edit branch. Any result is discarded,
                    // because onActivityResult writes values only in edit mode.
                    HashMap<String, String> map_params = new HashMap<>();
                    if (info.field != null && info.field.params != null && info.field.params.length > 0) {
                        for (int i=0; i<info.field.params.length; i++) {
                            String key = info.field.params[i];
                            String value = mPresenter.getValue(info.position, key);
                            if (!TextUtils.isEmpty(value)) {
                                map_params.put("p_" + (i + 1), value);
                            }
                        }
                    }
                    Intent intent = new Intent(getActivity(), WindowListActivity.class);
                    intent.putExtra("title", info.title);
                    intent.putExtra("field", info.field);
                    intent.putExtra("field_name", info.field_name);
                    intent.putExtra("value_info", TextUtils.isEmpty(info.value)?"":info.value);
                    intent.putExtra("params", map_params);
                    startActivityForResult(intent, 4133);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are applied only in edit mode. Request 4133 returns a map of field names to
        // values, each written into the clicked row through updateItem. Request 4134 returns a
        // single string, stored as the clicked row's value.
        if (mPresenter.is_create || mPresenter.is_change) {
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case 4133:
                        HashMap<String,String> value_info = (HashMap<String,String>) data.getSerializableExtra("value_info");
                        for (String key : value_info.keySet()) {
                            String value = value_info.get(key);
                            mPresenter.updateItem(mPresenter.cur_iteminfo.position, key, value);
                        }
                        break;
                    case 4134:
                        mPresenter.cur_iteminfo.value = data.getStringExtra("value_info");
                        // A city returned for the ddcs field also fetches the travel standard;
                        // onStandardLoad later redraws the row.
                        if (isArrive) {
                            showLoadingDialog(null, null);
                            mPresenter.getTravelStandard();
                        }
                        break;
                }
            }
            // The clicked row is redrawn even when the result was not RESULT_OK.
            mPresenter.adapter.notifyItemChanged(mPresenter.cur_iteminfo.position);
        }
    }

    @Override
    public void onTimeSelect(Date date) {
        // Writes the picked date into the clicked row's value using the pattern chosen in
        // initView.
        mPresenter.cur_iteminfo.value = sdf.format(date);
        mPresenter.adapter.notifyItemChanged(mPresenter.cur_iteminfo.position);
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int option3) {
        // options1 indexes cur_array, which was filled from e1_field when this picker opened. A
        // jdlx row then also fetches the travel standard before the row is redrawn.
        mPresenter.cur_iteminfo.value = mPresenter.cur_array.get(options1);
        if (mPresenter.cur_iteminfo.field_name.equalsIgnoreCase("jdlx")) {
            showLoadingDialog(null, null);
            mPresenter.getTravelStandard();
        }
        mPresenter.adapter.notifyItemChanged(mPresenter.cur_iteminfo.position);
    }
}
