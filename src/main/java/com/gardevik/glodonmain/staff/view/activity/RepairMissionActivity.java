/*
 * Shows one repair task and lets staff move it through its status codes. RepairMissionPresenter
 * loads the task and keeps its current status in a public string field. onFinishLoad fills the
 * text views and chooses which buttons to show from that status, unless the presenter marks the
 * task as history. A button press writes the next status into mPresenter.status, keeps the old one
 * in mPrevStatus, and asks the presenter to send it. onUpdateSuccess closes the screen with
 * RESULT_OK for statuses 102 to 104, while RequestFailed puts the old status back.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.api.db.bean.RepairInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.RepairMissionPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IRepairMissionView;

public class RepairMissionActivity extends AbsNormalTitlebarActivity implements IRepairMissionView {
    private RepairMissionPresenter mPresenter;

    private LinearLayout info_layout;
    private AppCompatTextView code, type, dev_type, error_content, error_des;
    private AppCompatTextView location, person, phone;
    private AppCompatButton btn1, btn2;
    /**
     * The status in effect before the pending update, so RequestFailed can undo the change. It is
     * null until the first button press and again after a rollback.
     */
    private String mPrevStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_repair_mission);
        super.onCreate(savedInstanceState);
        mPresenter = new RepairMissionPresenter(this, this, this);

        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_repair);

        info_layout = findViewById(R.id.repair_mission_info_layout);

        code = findViewById(R.id.repair_mission_code);
        type = findViewById(R.id.repair_mission_type);
        dev_type = findViewById(R.id.repair_mission_dev_type);
        error_content = findViewById(R.id.repair_mission_error_content);
        error_des = findViewById(R.id.repair_mission_error_des);
        location = findViewById(R.id.repair_mission_location);
        person = findViewById(R.id.repair_mission_person);
        phone = findViewById(R.id.repair_mission_phone);

        btn1 = findViewById(R.id.repair_mission_btn1);
        btn2 = findViewById(R.id.repair_mission_btn2);

        // Both buttons start hidden; onFinishLoad reveals them once the status is known.
        btn1.setVisibility(View.GONE);
        btn2.setVisibility(View.GONE);

        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == btn1 || v == btn2) {
            // The new status is written into the presenter before the request, so the old one is
            // saved first for rollback.
            mPrevStatus = mPresenter.status;
            if (v == btn1) {
                // From 101 or 103 the first button moves the task to 102, and from 102 it moves it
                // to 103. For example, a task at 102 shows transfer on btn1 and finish on btn2:
                // btn1 gives 103 and btn2 gives 104.
                switch (mPresenter.status) {
                    case "101":
                    case "103":
                        mPresenter.status = "102";
                        break;
                    case "102":
                        mPresenter.status = "103";
                        break;
                }
            } else {
                mPresenter.status = "104";
            }

            showLoadingDialog(null, null);
            mPresenter.updateStatus();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK, so a caller that refreshes on that result, as
        // RepairHomeActivity does, reloads even when nothing changed.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void PermissionDoNext(int what, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onFinishLoad(final RepairInfo info) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                code.setText(info.getRep_no());
                type.setText(info.getRepair_type());
                dev_type.setText(info.getRep_dev_type());
                error_content.setText(info.getFault_content());
                location.setText(info.getLocation_desc());
                error_des.setText(info.getFault_desc());
                person.setText(info.getName());
                phone.setText(info.getPhone());

                // History tasks get no action buttons and a hidden info_layout. Otherwise 101 and
                // 103 offer only the first button, 102 hides info_layout and offers both, and any
                // other code leaves both buttons hidden.
                if (!mPresenter.isHistory) {
                    switch (mPresenter.status) {
                        case "101":
                        case "103":
                            btn1.setVisibility(View.VISIBLE);
                            btn1.setText(R.string.receiving_repair);
                            break;
                        case "102":
                            info_layout.setVisibility(View.GONE);
                            btn1.setVisibility(View.VISIBLE);
                            btn2.setVisibility(View.VISIBLE);
                            btn1.setText(R.string.transfer);
                            btn2.setText(R.string.finish);
                            break;
                    }
                }
                else{
                    info_layout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onUpdateSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(RepairMissionActivity.this, "更新任务状态成功", Toast.LENGTH_SHORT).show();

                // Statuses 102, 103 and 104 close the screen with RESULT_OK so the caller can
                // reload; any other value keeps it open.
                switch (mPresenter.status) {
                    case "102":
                    case "103":
                    case "104":
                        setResult(RESULT_OK);
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // mPrevStatus is null until a button press, so a failed initial getData leaves the
                // status alone. It is cleared after a rollback so a later failure cannot restore
                // it again.
                if (mPrevStatus != null) {
                    mPresenter.status = mPrevStatus;
                    mPrevStatus = null;
                }

                GardeVikToast.getInstance().makeText(RepairMissionActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
