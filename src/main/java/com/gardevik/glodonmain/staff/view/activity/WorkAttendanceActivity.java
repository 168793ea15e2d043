/*
 * Shows the signed-in user's attendance records in a vertical list, one week or one month at a
 * time, and leaves the loading to a WorkAttendancePresenter. At startup the activity binds its
 * views, hands the presenter's adapter to the RecyclerView and asks for the first period behind a
 * loading dialog. The presenter's isMonth flag is the one piece of shared state: the previous and
 * next buttons read it to decide how far to step, and the title-bar toggle flips it and reloads.
 * The finish_load and RequestFailed callbacks both close the loading dialog and then either
 * refresh the list or show the error. Tapping a record whose final_status is "2" opens a selector
 * screen for the punch times that are missing.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.WorkAttendanceInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.WorkAttendancePresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IWorkAttendance;

import java.util.ArrayList;

public class WorkAttendanceActivity extends AbsNormalTitlebarActivity implements IWorkAttendance, AbsBaseViewHolder.OnItemClickListener {

    private RecyclerView mRecyclerView;
    private WorkAttendancePresenter mPresenter;
    private AppCompatButton last_week;
    private AppCompatButton next_week;
    private AppCompatTextView title_right_tv;
    private AppCompatTextView attention;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_attendance);
        super.onCreate(savedInstanceState);
        setTitlebar(R.string.title_work_attendance);
        // The activity is passed three times, once for each role the presenter's constructor asks
        // for, including the IWorkAttendance view whose callbacks are further down.
        mPresenter = new WorkAttendancePresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.work_attendance_recyclerview);
        last_week = (AppCompatButton) findViewById(R.id.work_attendance_last_week);
        next_week = (AppCompatButton) findViewById(R.id.work_attendance_next_week);
        title_right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
        attention = (AppCompatTextView) findViewById(R.id.work_attendance_attention);
        title_right_tv.setVisibility(View.VISIBLE);
        title_right_tv.setText(getString(R.string.monthly));
        // Html.fromHtml turns the note into styled text with a break and a coloured, underlined
        // span, but the span is not a link. Taps on the whole view go to onClick, which opens the
        // dialog.
        attention.setText(Html.fromHtml("注意：<br\\/>" +
                "如果您请假或公出，请提前做请休假流程或<font color=\"#00A0FF\"><u>公出申请</u>"));

        last_week.setOnClickListener(this);
        next_week.setOnClickListener(this);
        title_right_tv.setOnClickListener(this);
        attention.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The adapter is read only after presenter.initData has run, so the list shows whatever
        // adapter that call leaves in mPresenter.adapter.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // This loading dialog is closed only from finish_load or RequestFailed, so every load must
        // end in one of those two callbacks.
        showLoadingDialog(null, null);
        // getDate runs before getData, the same order the mode toggle uses further down.
        mPresenter.getDate();
        mPresenter.getData();
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The two paging buttons are shared by both modes, and isMonth decides whether a tap steps
        // by a week or by a month.
        if (v == last_week) {
            showLoadingDialog(null, null);
            if (!mPresenter.isMonth)
                mPresenter.lastWeek();
            else
                mPresenter.lastMonth();
        } else if (v == next_week) {
            showLoadingDialog(null, null);
            if (!mPresenter.isMonth)
                mPresenter.nextWeek();
            else
                mPresenter.nextMonth();
        } else if (v == title_right_tv) {
            // The labels are set for the mode being entered, before the flag is flipped. Going
            // from weekly (isMonth false) to monthly, the toggle then reads "weekly", the buttons
            // read previous and next month, and the leave note is hidden.
            if (!mPresenter.isMonth) {
                title_right_tv.setText(getString(R.string.weekly));
                last_week.setText(getString(R.string.last_month));
                next_week.setText(getString(R.string.next_month));
                attention.setVisibility(View.GONE);
            } else {
                title_right_tv.setText(getString(R.string.monthly));
                last_week.setText(R.string.last_week);
                next_week.setText(R.string.next_week);
                attention.setVisibility(View.VISIBLE);
            }
            // The flag is flipped before getDate and getData, so the reload already uses the new
            // period length.
            mPresenter.isMonth = !mPresenter.isMonth;
            showLoadingDialog(null, null);
            mPresenter.getDate();
            mPresenter.getData();
        } else if (v == attention) {
            new CustomDialog.Builder(this)
                    .setTitle(R.string.title_dialog)
                    .setMessage("公出流程已升级，请前往【企业微信-工作台-流程】应用发起申请。")
                    .setPositiveButton(R.string.know, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // The dismissal and the toast run in a runnable posted through UIHandlerUtils rather than
        // inline. finish_load does the same.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(WorkAttendanceActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // The whole list is redrawn, because the callback does not say which rows changed.
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Only records with final_status "2" and a non-empty final_result react to a tap. The isEmpty
     * check also keeps a null status out of the string switch, which would throw on null. With
     * att_date D, a record missing both times sends ["D 08:30", "D 17:30"], a record missing only
     * end_time sends ["D 17:30"], and a complete record sends an empty list.
     */
    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        if (data == null)
            return;
        WorkAttendanceInfo workAttendanceInfo = (WorkAttendanceInfo) data;
        if (TextUtils.isEmpty(workAttendanceInfo.final_status))
            return;
        switch (workAttendanceInfo.final_status) {
            case "2":
                if (TextUtils.isEmpty(workAttendanceInfo.final_result))
                    return;
                Intent intent = new Intent(WorkAttendanceActivity.this, WorkAttendaceSelectorActivity.class);
                ArrayList<String> time = new ArrayList<>();
                if (TextUtils.isEmpty(workAttendanceInfo.start_time)) {
                    time.add(workAttendanceInfo.att_date + " 08:30");
                }
                if (TextUtils.isEmpty(workAttendanceInfo.end_time)) {
                    time.add(workAttendanceInfo.att_date + " 17:30");
                }
                intent.putExtra("time", time);
                startActivity(intent);
                break;
        }
    }
}
