/*
 * Shows one schedule entry as a list of rows and lets its creator switch to an edit mode, change
 * the times, participants, reminder and text fields, and save. The presenter holds the entry
 * (info), the adapter, the isEdit flag and cur_ItemInfo, which is the row tapped last. A row tap
 * sets cur_ItemInfo first; the time picker, the participant result and the reminder result then
 * write their values into that row. Save goes through the presenter, which reports back through
 * save_success, save_failed or RequestFailed, and each of these closes the loading dialog on the
 * UI thread.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.EmployeeInfo;
import com.gardevik.api.db.bean.FeedBackValueInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.PickerView.TimePickerView;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarListActivity;
import com.gardevik.glodonmain.platform.presenter.DailyDetailPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IDailyDetail;
import com.gardevik.glodonmain.staff.view.activity.AddParticipantActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DailyDetailActivity extends AbsTitlebarListActivity implements IDailyDetail, TimePickerView.OnTimeSelectListener{

    private AppCompatTextView title_right_tv;
    private InputMethodManager imm;
    /**
     * Pattern yyyy-MM-dd HH:mm in the device's default time zone. It parses the entry's start for
     * the edit check and formats picked times.
     */
    private SimpleDateFormat sdf;
    private TimePickerView timePickerView;
    private DailyDetailPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new DailyDetailPresenter(this,this,this);
        // Used to hide or show the soft keyboard as rows are tapped. It may be null, and every use
        // checks for that.
        imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        initView();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A participant list that arrives as a new intent, under the same value_info extra as the
        // result path, is applied the same way as in onActivityResult.
        refreshParticipant(intent);
        mPresenter.adapter.notifyDataSetChanged();
    }

    private void refreshParticipant(Intent intent){
        // Replaces the entry's participants with the list from the intent. A missing extra gives
        // null, which clears the row in the else branch.
        mPresenter.info.participant = (ArrayList<EmployeeInfo>) intent.getSerializableExtra("value_info");
        if(mPresenter.info.participant != null && mPresenter.info.participant.size() > 0){
            StringBuilder sb = new StringBuilder();
            StringBuilder sb_id = new StringBuilder();
            // Names are joined with a full-width comma and ids with an ASCII comma, and the
            // trailing separator is removed: employees A (id 7) and B (id 9) give the value A，B
            // and the id 7,9.
            for(EmployeeInfo info : mPresenter.info.participant){
                sb.append(info.name);
                sb.append("，");
                sb_id.append(info.id);
                sb_id.append(",");
            }
            sb.delete(sb.length() - 1, sb.length());
            sb_id.delete(sb_id.length() - 1, sb_id.length());
            // Writes into cur_ItemInfo, so the participant row must be the last row tapped.
            // onItemClick sets it before launching the picker.
            mPresenter.cur_ItemInfo.value = sb.toString();
            mPresenter.cur_ItemInfo.id = sb_id.toString();
        }else{
            mPresenter.cur_ItemInfo.value = "";
            mPresenter.cur_ItemInfo.id = "";
        }

    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_daily_detail);
        title_right_tv = this.findViewById(R.id.titlebar_right_tv);
        // The button shows the action it will take: edit while viewing, save while editing.
        if(!mPresenter.isEdit){
            this.title_right_tv.setText(R.string.edit);
        }else{
            this.title_right_tv.setText(R.string.save);
        }
        this.title_right_tv.setVisibility(View.VISIBLE);
        // One picker serves both the start-time and end-time rows; onTimeSelect tells them apart
        // by cur_ItemInfo.
        timePickerView = new TimePickerView(this, TimePickerView.Type.ALL);
        timePickerView.initPicker();
        this.title_right_tv.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
        timePickerView.setOnTimeSelectListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        //配置RecyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        showLoadingDialog(null,null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == title_right_tv){
            if(!mPresenter.isEdit){
                if(mPresenter.info != null){
                    // The entry's date and start time are joined to match sdf, for example a
                    // yyyy-MM-dd date and 09:30 become yyyy-MM-dd 09:30. A string in any other
                    // form throws ParseException, and edit mode is not entered.
                    String start_time = mPresenter.info.sche_date + " " + mPresenter.info.start_time;
                    try {
                        long l_start = sdf.parse(start_time).getTime();
                        long cur =System.currentTimeMillis();
                        // Editing is refused, in this order, when the start time has passed, when
                        // the user is not the creator, or when the entry is a meeting-room type.
                        // Only when all three checks pass do the button and the adapter switch to
                        // edit mode.
                        if(l_start <= cur){
                            GardeVikToast.getInstance().makeText(DailyDetailActivity.this, "时间已过开始时间！", Toast.LENGTH_SHORT).show();
                        }else if(!mPresenter.info.create_oprid.equals(MainApplication.userInfo.oprid)){
                            GardeVikToast.getInstance().makeText(DailyDetailActivity.this, "非创建人不可操作！", Toast.LENGTH_SHORT).show();
                        }else if(mPresenter.info.sche_type.equals("MEETING")){
                            GardeVikToast.getInstance().makeText(DailyDetailActivity.this, "不可操作会议室类型！", Toast.LENGTH_SHORT).show();
                        }else{
                            title_right_tv.setText(R.string.save);
                            mPresenter.adapter.notifyDataSetChanged();
                            mPresenter.isEdit = !mPresenter.isEdit;
                            mPresenter.adapter.setEdit(true);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }else{
                // While editing, the same button saves. isEdit is flipped back only in
                // save_success, so after a failed save the form stays editable.
                showLoadingDialog(null,null);
                mPresenter.save();
            }
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(DailyDetailActivity.this,error_msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        if(data instanceof ItemInfo){
            ItemInfo info = (ItemInfo) data;
            mPresenter.cur_ItemInfo = info;
            if(mPresenter.isEdit){
                if(info.arrow){
                    // Hides the keyboard before a picker or another screen opens for an arrow row.
                    View focus = getCurrentFocus();
                    if(imm != null && focus != null){
                        imm.hideSoftInputFromWindow(focus.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    Intent intent = null;
                    int result_code = 0;
                    // Rows are identified by their title text. The start and end time rows open
                    // the picker, participants open AddParticipantActivity with request code 1,
                    // and the reminder opens DailyRemindListActivity with request code 2. Any
                    // other title does nothing.
                    switch(info.title){
                        case "开始时间":
                            timePickerView.show();
                            break;
                        case "结束时间":
                            timePickerView.show();
                            break;
                        case "参与人":
                            result_code = 1;
                            MainApplication.fromClazz = getClass();
                            intent = new Intent(this, AddParticipantActivity.class);
                            intent.putExtra("value_info",mPresenter.info.participant);
                            break;
                        case "提醒":
                            intent = new Intent(this, DailyRemindListActivity.class);
                            intent.putExtra("data_id",info.id);
                            result_code = 2;
                            break;
                    }
                    if(intent != null){
                        startActivityForResult(intent,result_code);
                    }
                }else{
                    if(info.editable){
                        AppCompatEditText editText = null;
                        // Type 2 rows keep their input on the right and type 3 rows under the
                        // subtitle. Other types get neither focus nor the keyboard.
                        if(info.type == 2){
                            editText = v.findViewById(R.id.item_right_et);
                        }else if(info.type == 3){
                            editText = v.findViewById(R.id.item_subtitle_et);
                        }
                        if(imm != null && editText != null){
                            editText.requestFocus();
                            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }
                }
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are written into cur_ItemInfo, the row tapped before launching. Request 1
        // carries participants. Request 2 carries a FeedBackValueInfo whose field_value becomes
        // the row id and whose short_descr becomes the shown text.
        switch(requestCode){
            case 1:
                if(resultCode == RESULT_OK){
                    refreshParticipant(data);
                }
                break;
            case 2:
                if(resultCode == RESULT_OK){
                    FeedBackValueInfo info = (FeedBackValueInfo) data.getSerializableExtra("value_info");
                    if(info != null){
                        mPresenter.cur_ItemInfo.id = info.field_value;
                        mPresenter.cur_ItemInfo.value = info.short_descr;
                    }
                }
                break;
        }

        // Redraws after every result, including cancelled ones.
        mPresenter.adapter.notifyDataSetChanged();
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void save_success() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.setEdit(false);
                DailyDetailActivity.this.title_right_tv.setText(R.string.edit);
                mPresenter.adapter.notifyDataSetChanged();
                // Flips isEdit back to false; onClick starts a save only from edit mode.
                mPresenter.isEdit = !mPresenter.isEdit;
            }
        });
    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void save_failed() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onTimeSelect(Date date) {
        String time = sdf.format(date);
        String[] t = time.split(" ");
        // The first picked time fixes the day in presenter.date. A later pick on a different day
        // is rejected and nothing changes, so the start and end times picked here share one day.
        if(!TextUtils.isEmpty(mPresenter.date)){
            if(!t[0].equals(mPresenter.date)){
                GardeVikToast.getInstance().makeText(this,"开始时间或结束时间必须是同一天",Toast.LENGTH_SHORT).show();
                return;
            }
        }else{
            mPresenter.date = t[0];
        }
        // t[0] is the day and t[1] the HH:mm part. A pick at 14:30 stores 14:30 as start_time or
        // end_time, depending on the row tapped, and stores the full date-and-time string as the
        // row's value.
        if(mPresenter.cur_ItemInfo.title.equals("开始时间")){
            mPresenter.start_time = t[1];
        }else{
            mPresenter.end_time = t[1];
        }
        mPresenter.cur_ItemInfo.value = time;
        mPresenter.adapter.notifyDataSetChanged();
    }
}
