/*
 * Screen for booking a new virtual meeting or editing an existing one. The presenter owns the form
 * rows, their adapter and the request logic, while this activity turns taps into date and time
 * pickers, contact selection, checkbox toggles and keyboard focus. A tap records the tapped row
 * and its position in the presenter's curItemInfo and curPosition. Each later callback (picker
 * selection, selection result or new intent) writes its value into that row and refreshes only
 * that position. The submit button shows a loading dialog and calls edit or book. The success or
 * failure callback dismisses the dialog, and success opens the meeting detail screen and finishes
 * this one.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.EmployeeInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.MeetingDueInfo;
import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.PickerView.TimePickerView;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.MeetingVirtualPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IMeetingVirtualView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MeetingVirtualActivity extends AbsNormalTitlebarActivity implements IMeetingVirtualView, AbsBaseViewHolder.OnItemClickListener, TimePickerView.OnTimeSelectListener {

    private MeetingVirtualPresenter mPresenter;
    private AppCompatButton btn;
    private RecyclerView mRecyclerView;
    /**
     * One formatter shared by both pickers; onTimeSelect applies its pattern on every selection,
     * so it is never used with the default pattern it is built with.
     */
    private SimpleDateFormat sdf;
    private InputMethodManager imm;
    private TimePickerView datePicker;
    private TimePickerView timePicker;
    /**
     * Set in onItemClick just before a picker is shown and read in onTimeSelect. Both pickers
     * report to this same listener, so this flag is the only record of which one fired: true
     * formats as a date, false as a time.
     */
    private boolean isDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_virtual_meeting);
        super.onCreate(savedInstanceState);
        mPresenter = new MeetingVirtualPresenter(this, this, this);
        sdf = new SimpleDateFormat();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_book_virtual);
        btn = findViewById(R.id.virtual_meeting_btn);
        mRecyclerView = findViewById(R.id.virtual_meeting_recyclerview);
        datePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        timePicker = new TimePickerView(this, TimePickerView.Type.HOURS_MINS);
        datePicker.initPicker();
        // Only 0 and 30 are handed to the time picker as its minute list, and this happens before
        // its initPicker call; the date picker gets no such list.
        List<Integer> minList = new ArrayList<>();
        minList.add(0);
        minList.add(30);
        timePicker.setMinList(minList);
        timePicker.initPicker();
        datePicker.setOnTimeSelectListener(this);
        timePicker.setOnTimeSelectListener(this);
        // Clicks on the submit button reach the onClick override below; row taps reach onItemClick
        // through the presenter.
        btn.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is taken from the presenter only after the presenter's initData has run, and
        // getData is called last, once the list has its layout manager and adapter.
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mPresenter.getData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            Object valueObj = intent.getSerializableExtra("value_info");
            if (valueObj instanceof PlatformContactsInfo) {
                PlatformContactsInfo contactsInfo = (PlatformContactsInfo) valueObj;
                EmployeeInfo employeeInfo = new EmployeeInfo();
                employeeInfo.name = contactsInfo.empl_name;
                employeeInfo.id = contactsInfo.emplid;
                employeeInfo.email = contactsInfo.email;
                employeeInfo.domainAccount = contactsInfo.domain_account;
                mPresenter.curItemInfo.object = employeeInfo;
                mPresenter.curItemInfo.value = employeeInfo.name;
                mPresenter.curItemInfo.id = employeeInfo.id;
            } else {
                // Any payload other than a single contact is cast to the participant list and
                // stored on the presenter, replacing the previous list.
                mPresenter.participants = (ArrayList<EmployeeInfo>) intent.getSerializableExtra("value_info");
                if (mPresenter.participants != null && mPresenter.participants.size() > 0) {
                    // Names are joined with ';' and the trailing separator is cut off, e.g.
                    // participants A and B build "A;B;" and end as "A;B".
                    String nameStr = "";
                    for (EmployeeInfo info : mPresenter.participants) {
                        nameStr += info.name + ";";
                    }
                    if (!TextUtils.isEmpty(nameStr)) {
                        nameStr = nameStr.substring(0, nameStr.length() - 1);
                    }
                    mPresenter.curItemInfo.value = nameStr;
                } else {
                    // An empty or missing list puts the placeholder prompt string into the row
                    // instead of leaving it blank.
                    mPresenter.curItemInfo.value = getString(R.string.meeting_reserve_option_participant_info);
                }
            }
        }
        mPresenter.adapter.notifyItemChanged(mPresenter.curPosition);
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The loading dialog is shown before the request and is dismissed by success or
        // RequestFailed. The presenter's isEdit flag chooses edit over book.
        if (view == btn) {
            showLoadingDialog(null, null);
            if (mPresenter.isEdit) {
                mPresenter.edit();
            } else {
                mPresenter.book();
            }
        }
    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        if (data instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) data;
            mPresenter.curItemInfo = info;
            mPresenter.curPosition = position;
            AppCompatEditText et = null;
            if (info.type == 3) {
                et = v.findViewById(R.id.item_meeting_virtual_sub_et);
            } else if (info.type == 1) {
                et = v.findViewById(R.id.item_meeting_virtual_et);
            } else {
                et = v.findViewById(R.id.item_right_et);
            }
            // Arrow rows open another input. The date row opens the date picker, the start and end
            // rows share the time picker, and the alternate-host and participant rows open
            // AddParticipantActivity. Before a picker opens, the edit field is made unfocusable
            // and the keyboard is hidden, so the tap does not also start typing.
            if (info.arrow) {
                switch (info.title) {
                    case "预定日期":
                        if (et != null) {
                            et.setFocusable(false);
                            et.setFocusableInTouchMode(false);
                            imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
                        }
                        isDate = true;
                        datePicker.show();
                        break;
                    case "开始时间":
                    case "结束时间":
                        if (et != null) {
                            et.setFocusable(false);
                            et.setFocusableInTouchMode(false);
                            imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
                        }
                        isDate = false;
                        timePicker.show();
                        break;
                    case "备选主持人":
                    case "参会人":
                        // Stores this class in the shared MainApplication.fromClazz before
                        // launching. The alternate-host row asks for a single pick. The
                        // participant row asks for several and passes the current participant list
                        // along. onActivityResult matches request code 5.
                        MainApplication.fromClazz = this.getClass();
                        Intent intent = new Intent(MeetingVirtualActivity.this, AddParticipantActivity.class);
                        if (info.title.equals("备选主持人")) {
                            intent.putExtra("is_single_select", true);
                        } else {
                            intent.putExtra("is_single_select", false);
                            intent.putExtra("value_info", mPresenter.participants);
                        }
                        startActivityForResult(intent, 5);
                        break;
                }
            } else {
                // Rows without an arrow: only the three checkbox titles listed here change state.
                // Every non-arrow tap then goes on to the editable check and the row refresh.
                switch (info.title) {
                    case "设置会议密码":
                    case "发送会议邀请（邮件）":
                        // these items also switch their text field's editability, then update the checkbox
                        info.editable = !info.editable;
                    case "允许在主持人入会前加入":
                        // The icon follows the new state. Toggle false becomes checked and true;
                        // toggle true becomes unchecked and false, and switching a row off also
                        // clears its value.
                        if (!info.toggle) {
                            info.icon_res = R.mipmap.checkbox_checked;
                        } else {
                            info.icon_res = R.mipmap.checkbox_uncheck;
                        }
                        info.toggle = !info.toggle;
                        if (!info.toggle) {
                            info.value = "";
                        }
                        break;
                }
                // An editable row gets focus and an implicit soft keyboard request. A row that is
                // not editable keeps its current focus state, and the row at position is redrawn
                // either way.
                if (info.editable) {
                    if (et != null) {
                        et.setFocusable(true);
                        et.setFocusableInTouchMode(true);
                        et.requestFocus();
                        if (imm != null) {
                            imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }
                }
                mPresenter.adapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void success(final int type, final MeetingDueInfo dueInfo) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                if (type == 1) {
                    GardeVikToast.getInstance().makeText(MeetingVirtualActivity.this, "预订虚拟会议室成功", Toast.LENGTH_SHORT).show();
                } else {
                    GardeVikToast.getInstance().makeText(MeetingVirtualActivity.this, "修改虚拟会议室成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                }
                Intent intent = new Intent(MeetingVirtualActivity.this, MeetingVirtualDueInfoActivity.class);
                intent.putExtra("value_info", dueInfo);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(MeetingVirtualActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 5 with RESULT_OK changes the row, but the row at curPosition is
        // refreshed in every case.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            Object valueObj = data.getSerializableExtra("value_info");
            if (valueObj instanceof PlatformContactsInfo) {
                // The alternate host arrives as a single PlatformContactsInfo. Its name, id, email
                // and domain account are copied into a new EmployeeInfo, which is kept as the
                // row's object; the row shows the name and stores the id.
                PlatformContactsInfo contactsInfo = (PlatformContactsInfo) valueObj;
                EmployeeInfo employeeInfo = new EmployeeInfo();
                employeeInfo.name = contactsInfo.empl_name;
                employeeInfo.id = contactsInfo.emplid;
                employeeInfo.email = contactsInfo.email;
                employeeInfo.domainAccount = contactsInfo.domain_account;
                mPresenter.curItemInfo.object = employeeInfo;
                mPresenter.curItemInfo.value = employeeInfo.name;
                mPresenter.curItemInfo.id = employeeInfo.id;
            } else {
                mPresenter.participants = (ArrayList<EmployeeInfo>) data.getSerializableExtra("value_info");
                if (mPresenter.participants != null && mPresenter.participants.size() > 0) {
                    String nameStr = "";
                    for (EmployeeInfo info : mPresenter.participants) {
                        nameStr += info.name + ";";
                    }
                    if (!TextUtils.isEmpty(nameStr)) {
                        nameStr = nameStr.substring(0, nameStr.length() - 1);
                    }
                    mPresenter.curItemInfo.value = nameStr;
                } else {
                    mPresenter.curItemInfo.value = getString(R.string.meeting_reserve_option_participant_info);
                }
            }
        }
        mPresenter.adapter.notifyItemChanged(mPresenter.curPosition);
    }

    @Override
    public void onTimeSelect(Date date) throws ParseException {
        if (isDate) {
            sdf.applyPattern("yyyy-MM-dd");
            mPresenter.curItemInfo.value = sdf.format(date);
        } else {
            sdf.applyPattern("HH:mm");
            mPresenter.curItemInfo.value = sdf.format(date);
        }
        mPresenter.adapter.notifyItemChanged(mPresenter.curPosition);
    }
}
