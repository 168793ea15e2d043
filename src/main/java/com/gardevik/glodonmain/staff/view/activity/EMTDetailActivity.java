/*
 * Shows one item's details as a list of rows and lets the user edit, save, submit, reply to,
 * delete or revoke it through EMTDetailPresenter. A row tap in edit mode records the row and its
 * adapter position in mPresenter.cur_itemInfo. The picker it opens (year-month picker, department
 * search, participant chooser or value list) then writes its answer back into that same row
 * through onTimeSelect, onActivityResult, onNewIntent or selectCharger, and each path ends with
 * notifyItemChanged. The presenter's callbacks finish_load, success and RequestFailed do their UI
 * work inside UIHandlerUtils.post, and each dismisses the loading dialog that the triggering
 * action showed.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.EmployeeInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.PlatformDeptInfo;
import com.gardevik.api.db.bean.ValueInfo;
import com.gardevik.common.CalendarUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.PickerView.TimePickerView;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.view.activity.SearchDeptActivity;
import com.gardevik.glodonmain.sales.view.activity.ValueListActivity;
import com.gardevik.glodonmain.staff.presenter.EMTDetailPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IEMTDetailView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;

public class EMTDetailActivity extends AbsNormalTitlebarActivity implements IEMTDetailView, AbsBaseViewHolder.OnItemClickListener, TimePickerView.OnTimeSelectListener {

    private EMTDetailPresenter mPresenter;
    private RecyclerView mRecyclerView;
    private AppCompatButton btn, btn2;
    private AppCompatTextView titlebar_right_tv;
    private InputMethodManager imm;
    private TimePickerView timePickerView;

    /**
     * True while rows are editable. It starts false, only the title-bar toggle flips it, and
     * onItemClick and onBackPressed read it.
     */
    private boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_emt_detail);
        super.onCreate(savedInstanceState);
        // The presenter must exist before initView and initData run, since both read
        // mPresenter.info and mPresenter.adapter.
        mPresenter = new EMTDetailPresenter(this, this, this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        // The title is the item's name, and the visibility of the edit toggle and the two buttons
        // follows the item's permission flags.
        setTitlebar(mPresenter.info.getItem_name());

        mRecyclerView = findViewById(R.id.emt_detail_recyclerview);
        btn = findViewById(R.id.emt_detail_btn);
        btn2 = findViewById(R.id.emt_detail_btn2);
        titlebar_right_tv = findViewById(R.id.titlebar_right_tv);
        if (mPresenter.info.isBlag_edit()) {
            titlebar_right_tv.setVisibility(View.VISIBLE);
            titlebar_right_tv.setText(R.string.edit);
        }

        // Each button takes the first flag that is true, so reply outranks submit and delete
        // outranks back. onClick checks the flags in the same order, so the label and the action
        // agree.
        if (mPresenter.info.isBlag_reply()) {
            btn.setVisibility(View.VISIBLE);
            btn.setText("批复修改");
        } else if (mPresenter.info.isBlag_submit()) {
            btn.setVisibility(View.VISIBLE);
            btn.setText("提交");
        } else {
            btn.setVisibility(View.GONE);
        }

        if (mPresenter.info.isBlag_delete()) {
            btn2.setVisibility(View.VISIBLE);
            btn2.setText("删除");
        } else if (mPresenter.info.isBlag_back()) {
            btn2.setVisibility(View.VISIBLE);
            btn2.setText("撤销");
        } else {
            btn2.setVisibility(View.GONE);
        }
        // One year-month picker is built here and reused for every date row; its selections arrive
        // in onTimeSelect.
        timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);
        timePickerView.initPicker();
        timePickerView.setOnTimeSelectListener(this);

        titlebar_right_tv.setOnClickListener(this);
        btn.setOnClickListener(this);
        btn2.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {

        // The presenter runs its own setup before its adapter is attached. The loading dialog
        // shown next is dismissed by finish_load or RequestFailed once getData answers.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        selectCharger(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The title-bar text toggles edit mode. Leaving edit mode saves with the loading dialog
        // up, while entering it only relabels the text to save.
        if (v == titlebar_right_tv) {
            if (isEdit) {
                titlebar_right_tv.setText(R.string.edit);
                try {
                    showLoadingDialog(null, null);
                    mPresenter.save();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                titlebar_right_tv.setText(R.string.save);
            }
            // The adapter gets the new mode before isEdit is flipped, so setEdit(!isEdit) already
            // carries the state being entered. The flip happens even when save threw a
            // JSONException.
            mPresenter.adapter.setEdit(!isEdit);
            mPresenter.adapter.notifyDataSetChanged();
            isEdit = !isEdit;
        } else if (v == btn) {
            if (mPresenter.info.isBlag_reply()) {
                Intent intent = new Intent(this, EMTReplyActivity.class);
                intent.putExtra("value_info", mPresenter.info);
                startActivity(intent);
            } else if (mPresenter.info.isBlag_submit()) {
                showLoadingDialog(null, null);
                mPresenter.submit();
            }
        } else if (v == btn2) {
            // The loading dialog is shown before the flag check. btn2 is only visible when one of
            // the two flags is set, and success or RequestFailed dismisses the dialog.
            showLoadingDialog(null, null);
            if (mPresenter.info.isBlag_delete()) {
                mPresenter.delete();
            } else if (mPresenter.info.isBlag_back()) {
                mPresenter.revoke();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With edit mode on, back asks for confirmation. Confirming finishes without calling save,
        // and cancelling only closes the dialog.
        if (isEdit) {
            new CustomDialog.Builder(this)
                    .setTitle(R.string.title_dialog)
                    .setMessage("信息暂未保存，确定返回上级操作")
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .create().show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        // Taps count only in edit mode and only for ItemInfo rows. The row and its adapter
        // position are stored so the later picker callbacks know which row to update.
        if (isEdit) {
            if (data instanceof ItemInfo) {
                ItemInfo info = (ItemInfo) data;
                mPresenter.cur_itemInfo = info;
                mPresenter.cur_itemInfo.position = position;
                Intent intent = null;
                int request = 0;
                if (info.arrow) {
                    // which picker to open for this item
                    int target;
                    // Titles not listed map to -1, which opens nothing because intent stays null
                    // and nothing is started.
                    switch (info.title) {
                        case "所属年月": target = 0; break;
                        case "事项所属部门": target = 1; break;
                        case "关联集团关键任务&重点工作": target = 3; break;
                        case "负责人": target = 2; break;
                        default: target = -1; break;
                    }
                    switch (target) {
                        case 0:
                            timePickerView.show();
                            break;
                        case 1:
                            // The request codes set in these cases must match the cases in
                            // onActivityResult. The row's current object list or value is passed
                            // along as value_info.
                            intent = new Intent(this, SearchDeptActivity.class);
                            intent.putExtra("search_type", 23);
                            intent.putExtra("value_info", (ArrayList) mPresenter.cur_itemInfo.object);
                            intent.putExtra("is_single_select", false);
                            intent.putExtra("hint", "请输入部门名称...");
                            request = 4132;
                            break;
                        case 2:
                            // Charger results can come back through onActivityResult with 4128 or
                            // through onNewIntent, and both end in selectCharger.
                            MainApplication.fromClazz = this.getClass();
                            intent = new Intent(this, AddParticipantActivity.class);
                            intent.putExtra("value_info", (ArrayList) mPresenter.cur_itemInfo.object);
                            request = 4128;
                            break;
                        case 3:
                            intent = new Intent(this, ValueListActivity.class);
                            intent.putExtra("is_emt", true);
                            intent.putExtra("value_info", mPresenter.cur_itemInfo.value);
                            intent.putExtra("is_array", false);
                            request = 4098;
                            break;
                    }
                } else if (info.editable){
                    // Editable rows without an arrow get focus on their right-side field and the
                    // soft keyboard, but only if that field exists in the tapped view.
                    AppCompatEditText et = v.findViewById(R.id.item_right_et);
                    if (et != null) {
                        et.setFocusable(true);
                        et.setFocusableInTouchMode(true);
                        et.requestFocus();
                        if (imm != null) {
                            imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }
                }
                if (intent != null) {
                    startActivityForResult(intent, request);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK answers are applied. The row at cur_itemInfo.position is refreshed after
        // the switch for any request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4098:
                    // The value list answer replaces both the row's display value and its id.
                    ValueInfo valueInfo = (ValueInfo) data.getSerializableExtra("value_info");
                    mPresenter.cur_itemInfo.value = valueInfo.value;
                    mPresenter.cur_itemInfo.id = valueInfo.id;
                    break;
                case 4128: //负责人
                    selectCharger(data);
                    break;
                case 4132: //事项所属部门
                    ArrayList<PlatformDeptInfo> depts = (ArrayList<PlatformDeptInfo>) data.getSerializableExtra("value_info");
                    mPresenter.cur_itemInfo.object = depts;
                    mPresenter.cur_itemInfo.value = "";
                    // Names are joined with ';' and the trailing separator is cut. Departments A
                    // and B give 'A;B;', then 'A;B'. An empty list leaves an empty string, which
                    // the length check skips.
                    for (PlatformDeptInfo dept: depts) {
                        mPresenter.cur_itemInfo.value += (dept.dept_name + ";");
                    }
                    if (mPresenter.cur_itemInfo.value.length() > 0) {
                        mPresenter.cur_itemInfo.value = mPresenter.cur_itemInfo.value.substring(0, mPresenter.cur_itemInfo.value.length() - 1);
                    }
                    break;
            }
            mPresenter.adapter.notifyItemChanged(mPresenter.cur_itemInfo.position);
        }
    }

    private void selectCharger(Intent data) {
        // Uses the same join as for departments, over employee names, so one charger X gives 'X'.
        // It writes into cur_itemInfo, so it relies on onItemClick having set that row.
        ArrayList<EmployeeInfo> chargers = (ArrayList<EmployeeInfo>) data.getSerializableExtra("value_info");
        mPresenter.cur_itemInfo.object = chargers;
        mPresenter.cur_itemInfo.value = "";
        for (EmployeeInfo employeeInfo: chargers) {
            mPresenter.cur_itemInfo.value += (employeeInfo.name + ";");
        }
        if (mPresenter.cur_itemInfo.value.length() > 0) {
            mPresenter.cur_itemInfo.value = mPresenter.cur_itemInfo.value.substring(0, mPresenter.cur_itemInfo.value.length() - 1);
        }
        mPresenter.adapter.notifyItemChanged(mPresenter.cur_itemInfo.position);
    }

    @Override
    public void finish_load() {
        // finish_load ends getData: the dialog goes away and the whole list redraws from the
        // presenter's data.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void success() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // cur_type names the finished action: SAVE keeps the screen open, while SUBMIT,
                // DELETE and REVOKE return RESULT_OK and close it.
                if (mPresenter.cur_type == EMTDetailPresenter.SAVE) {
                    // After a save the screen stays open and the toggle has already left edit
                    // mode, so only a toast is shown.
                    GardeVikToast.getInstance().makeText(EMTDetailActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                } else if (mPresenter.cur_type == EMTDetailPresenter.DELETE) {
                    GardeVikToast.getInstance().makeText(EMTDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    setResult(Activity.RESULT_OK);
                    finish();
                } else if (mPresenter.cur_type == EMTDetailPresenter.REVOKE) {
                    GardeVikToast.getInstance().makeText(EMTDetailActivity.this, "撤销成功", Toast.LENGTH_SHORT).show();
                    setResult(Activity.RESULT_OK);
                    finish();
                } else if (mPresenter.cur_type == EMTDetailPresenter.SUBMIT) {
                    GardeVikToast.getInstance().makeText(EMTDetailActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        });
    }

    @Override
    public void RequestFailed(String error_msg) {
        // Any failure, including one from getData, only dismisses the dialog and shows the
        // message. Edit mode and row values stay as they are.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(EMTDetailActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onTimeSelect(Date date) {
        Calendar calendar = CalendarUtils.getInstance().getNewCalendar();
        calendar.setTime(date);
        // Calendar.MONTH counts from zero, hence the +1 below. Example: picking December 2023 is
        // stored as "2023-12".
        int month = calendar.get(Calendar.MONTH);
        // Only year and month are kept and the day is dropped. %02d pads single-digit months, so
        // March becomes '03'.
        mPresenter.cur_itemInfo.value = calendar.get(Calendar.YEAR) + "-" + String.format("%02d", (month + 1));
        mPresenter.adapter.notifyItemChanged(mPresenter.cur_itemInfo.position);
    }

}
