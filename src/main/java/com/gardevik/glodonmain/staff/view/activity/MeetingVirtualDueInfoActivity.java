/*
 * Shows the details of one booked virtual meeting, held in the presenter's dueInfo, and lets its
 * creator cancel or edit it. initView fills every text view from dueInfo and decides once whether
 * the cancel and edit buttons stay enabled. Cancel asks for confirmation and then calls the
 * presenter under a loading dialog, which success or RequestFailed dismisses. Edit opens
 * MeetingVirtualActivity for a result, and this screen closes with RESULT_OK when that edit
 * succeeds. Long-pressing the meeting id or the password copies it to the clipboard.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.api.db.bean.EmployeeInfo;
import com.gardevik.common.TimeUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.MeetingVirtualDueInfoPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IMeetingVirtualDueInfoView;

import java.text.ParseException;
import java.util.Date;

public class MeetingVirtualDueInfoActivity extends AbsNormalTitlebarActivity implements IMeetingVirtualDueInfoView, View.OnLongClickListener {

    private MeetingVirtualDueInfoPresenter mPresenter;
    private AppCompatTextView title, time, moderator, alternate, participant, zoomId, password;
    private AppCompatButton cancel, edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_meeting_virtual_due_info);
        super.onCreate(savedInstanceState);
        // The presenter must exist before initView, because initView reads mPresenter.dueInfo for
        // every field.
        mPresenter = new MeetingVirtualDueInfoPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_meeting_info);
        title = findViewById(R.id.meeting_virtual_detail_title);
        time = findViewById(R.id.meeting_virtual_detail_time);
        moderator = findViewById(R.id.meeting_virtual_detail_moderator);
        alternate = findViewById(R.id.meeting_virtual_detail_alternate);
        participant = findViewById(R.id.meeting_virtual_detail_participant);
        zoomId = findViewById(R.id.meeting_virtual_detail_id);
        password = findViewById(R.id.meeting_virtual_detail_passwrod);
        cancel = findViewById(R.id.meeting_virtual_detail_btn_cancel);
        edit = findViewById(R.id.meeting_virtual_detail_btn_edit);

        title.setText(mPresenter.dueInfo.meetSubejct);
        // Start and end are stored as "yyyy-MM-dd HH:mm" and reduced to their time, so a start
        // ending in 09:00 and an end ending in 10:30 give "<dueDate> 09:00-10:30".
        String timeStr = mPresenter.dueInfo.dueDate + " ";
        timeStr += TimeUtils.FormatTime(mPresenter.dueInfo.startTime, "yyyy-MM-dd HH:mm", "HH:mm") + "-";
        timeStr += TimeUtils.FormatTime(mPresenter.dueInfo.endTime, "yyyy-MM-dd HH:mm", "HH:mm");
        time.setText(timeStr);
        if (mPresenter.dueInfo.main_Model != null) {
            moderator.setText(mPresenter.dueInfo.main_Model.name);
        }
        if (mPresenter.dueInfo.host_Model != null) {
            alternate.setText(mPresenter.dueInfo.host_Model.name);
        }
        // Uses the same ';' join as the booking screen: each name gets a trailing ';', and the
        // last one is removed when the text is not empty.
        String nameStr = "";
        for (EmployeeInfo info : mPresenter.dueInfo.participants_ListModel) {
            nameStr += info.name + ";";
        }
        if (!TextUtils.isEmpty(nameStr)) {
            nameStr = nameStr.substring(0, nameStr.length() - 1);
        }
        participant.setText(nameStr);
        zoomId.setText(mPresenter.dueInfo.meetingId);
        password.setText(mPresenter.dueInfo.descrShort);

        Date endTime = null;
        try {
            endTime = TimeUtils.getDate(mPresenter.dueInfo.endTime, "yyyy-MM-dd HH:mm");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Both buttons are disabled when the status is "c" in any case, when the current time is
        // past the end time, or when the creator id does not match the signed-in user's domain
        // account.
        if ((mPresenter.dueInfo.meetStatus.equalsIgnoreCase("c") || (new Date()).after(endTime)) || !mPresenter.dueInfo.createOppid.equalsIgnoreCase(MainApplication.userInfo.domain_account)) {
            cancel.setEnabled(false);
            edit.setEnabled(false);
            // Only the cancel button gets white text; both buttons get the grey background.
            cancel.setTextColor(getResources().getColor(R.color.white));
            cancel.setBackgroundResource(R.drawable.bg_round_rect_color_9b9b9b);
            edit.setBackgroundResource(R.drawable.bg_round_rect_color_9b9b9b);
        }
        // Listeners are attached even when the buttons are disabled; a disabled view does not run
        // its click listener.
        cancel.setOnClickListener(this);
        edit.setOnClickListener(this);
        zoomId.setOnLongClickListener(this);
        password.setOnLongClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == cancel) {
            // Cancelling needs confirmation. The negative button only closes the dialog. The
            // positive button closes it, shows the loading dialog and asks the presenter to
            // cancel.
            new CustomDialog.Builder(this).setTitle(R.string.title_dialog).setMessage("是否确定取消会议预订？")
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    showLoadingDialog(null, null);
                    mPresenter.cancel();
                }
            }).create().show();
        } else if (view == edit) {
            // Opens the booking screen in edit mode with the current dueInfo. onActivityResult
            // checks request code 1.
            Intent intent = new Intent(MeetingVirtualDueInfoActivity.this, MeetingVirtualActivity.class);
            intent.putExtra("is_edit", true);
            intent.putExtra("value_info", mPresenter.dueInfo);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // MeetingVirtualActivity sets RESULT_OK only after a successful edit, and it has already
        // opened a new detail screen, so this one passes the result on and closes.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void success() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(MeetingVirtualDueInfoActivity.this, "取消会议成功", Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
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
                GardeVikToast.getInstance().makeText(MeetingVirtualDueInfoActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onLongClick(View view) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            if (view == zoomId) {
                zoomId.setBackgroundColor(getResources().getColor(R.color.colorPrimary_25));
                cm.setPrimaryClip(ClipData.newPlainText(null, mPresenter.dueInfo.meetingId));
                GardeVikToast.getInstance().makeText(MeetingVirtualDueInfoActivity.this, "ZOOM ID已复制到剪切板", Toast.LENGTH_SHORT).show();
            } else if (view == password) {
                password.setBackgroundColor(getResources().getColor(R.color.colorPrimary_25));
                cm.setPrimaryClip(ClipData.newPlainText(null, mPresenter.dueInfo.descrShort));
                GardeVikToast.getInstance().makeText(MeetingVirtualDueInfoActivity.this, "密码已复制到剪切板", Toast.LENGTH_SHORT).show();
            }
        }
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
