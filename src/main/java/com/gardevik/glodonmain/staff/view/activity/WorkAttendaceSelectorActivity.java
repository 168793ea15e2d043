/*
 * Offers a choice of three attendance actions. Brush card opens ScheduleDetailActivity in create
 * mode with the flow id FillBrushAttendanceCard and passes on the "time" extra from this
 * activity's own intent. Public affairs shows a notice dialog with a single button and opens
 * nothing. Tapping take_vacation reaches only the base class's onClick, because no branch handles
 * it.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.common.widget.CustomDialog;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;

public class WorkAttendaceSelectorActivity extends AbsNormalTitlebarActivity {
    private AppCompatTextView brush_card, public_affairs, take_vacation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_workattendace_select);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {
        brush_card = findViewById(R.id.work_attendance_select_brush_card);
        public_affairs = findViewById(R.id.work_attendance_select_public_affairs);
        take_vacation = findViewById(R.id.work_attendance_select_take_vacation);
        brush_card.setOnClickListener(this);
        public_affairs.setOnClickListener(this);
        take_vacation.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // intent stays null for every view except brush_card, so only that branch starts an
        // activity.
        Intent intent = null;
        if (v == brush_card) {
            intent = new Intent(this, ScheduleDetailActivity.class);
            intent.putExtra("flow_id","FillBrushAttendanceCard");
            // "time" is passed on unchanged as a Serializable. If the caller gave none,
            // getSerializableExtra returns null, and null is what gets put in the new intent.
            intent.putExtra("time",getIntent().getSerializableExtra("time"));
            intent.putExtra("is_create",true);
        } else if (v == public_affairs) {
            // The dialog's only button just dismisses it, and this activity stays open.
            new CustomDialog.Builder(this).setTitle(R.string.title_dialog).setMessage("公出流程已升级，请前往【企业微信-工作台-流程】应用发起申请。").setPositiveButton(R.string.know, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }
}
