/*
 * Shows one installation task and lets staff advance its status. initData asks
 * InstallMissionPresenter for the task, and onFinishLoad fills the fields and, unless the
 * presenter's isHistory is set, shows buttons chosen by mPresenter.status. A button press writes
 * the next status into the presenter and then calls updateStatus with the remark. onUpdateSuccess
 * reads that same status to decide whether to reload or finish with RESULT_OK, so status is state
 * shared by all three steps.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.api.db.bean.InstallInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.InstallMissionPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IInstallMissionView;

public class InstallMissionActivity extends AbsNormalTitlebarActivity implements IInstallMissionView {

    private AppCompatTextView info;//申请信息
    private AppCompatTextView code;//资产编码
    private AppCompatTextView time;//申请时间
    private AppCompatTextView system;//操作系统
    private AppCompatTextView format;
    private AppCompatTextView software;//软件列表
    private AppCompatEditText comment;//备注
    /**
     * Its label and the status it leads to both depend on mPresenter.status; see onFinishLoad and
     * onClick.
     */
    private AppCompatButton btn1;
    private AppCompatButton btn2;

    /**
     * Hidden for statuses 103 and 105 and in history mode.
     */
    private LinearLayout info_layout;

    private InstallMissionPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_install_mission);
        super.onCreate(savedInstanceState);
        // Created before initView, because initView reads mPresenter.isHistory.
        mPresenter = new InstallMissionPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_installation);
        info_layout = (LinearLayout) findViewById(R.id.install_mission_info_layout);
        info = (AppCompatTextView) findViewById(R.id.install_mission_info);
        code = (AppCompatTextView) findViewById(R.id.install_mission_code);
        time = (AppCompatTextView) findViewById(R.id.install_mission_time);
        system = (AppCompatTextView) findViewById(R.id.install_mission_system);
        format = (AppCompatTextView) findViewById(R.id.install_mission_format);
        software = (AppCompatTextView) findViewById(R.id.install_mission_select);
        comment = (AppCompatEditText) findViewById(R.id.install_mission_remark);
        btn1 = (AppCompatButton) findViewById(R.id.install_mission_btn1);
        btn2 = (AppCompatButton) findViewById(R.id.install_mission_btn2);
        // Both buttons stay hidden until onFinishLoad decides which ones apply.
        btn1.setVisibility(View.GONE);
        btn2.setVisibility(View.GONE);
        if (mPresenter.isHistory) {
            comment.setEnabled(false);
        } else {
            comment.setEnabled(true);
        }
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
            // Next status from btn1: 101 to 102, 102 or 104 to 103, 103 to 104, 105 to 106; any
            // other value is left as is and sent unchanged.
            if (v == btn1) {
                switch (mPresenter.status) {
                    case "101":
                        mPresenter.status = "102";
                        break;
                    case "102":
                    case "104":
                        mPresenter.status = "103";
                        break;
                    case "103":
                        mPresenter.status = "104";
                        break;
                    case "105":
                        mPresenter.status = "106";
                        break;
                }
            } else {
                // btn2 is only shown at status 103, where it leads to 105.
                mPresenter.status = "105";
            }
            showLoadingDialog(null, null);
            mPresenter.updateStatus(comment.getText().toString());
        }
    }

    @Override
    public void onBackPressed() {
        // Back also reports RESULT_OK to the caller, the same as a finished update.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(InstallMissionActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onFinishLoad(final InstallInfo data) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                String info_str = getString(R.string.install_mission_info);
                info_str = String.format(info_str, data.getDept_desc(), data.getName1());
                SpannableString spannableString = new SpannableString(info_str);
                // Colors the text from the first "[" through the first "]", and the first
                // occurrence of the applicant name.
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), info_str.indexOf("["), info_str.indexOf("]") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), info_str.indexOf(data.getName1()), info_str.indexOf(data.getName1()) + data.getName1().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                info.setText(spannableString);

                String soft = data.getSelect_soft();
                // Semicolon-separated names become a numbered list without a trailing newline,
                // e.g. "A;B" becomes "1、A\n2、B"; an empty string stays empty.
                if (soft.length() > 0) {
                    String[] softs = soft.split(";");
                    soft = "";
                    for (int i = 0; i < softs.length; i++) {
                        String temp = softs[i];
                        soft = soft + (i+1) + "、" + temp + "\n";
                    }
                    if (soft.length() > 0) {
                        soft = soft.substring(0, soft.length() - 1);
                    }
                }

                code.setText(data.getGld_assetid());
                time.setText(data.getSubmit_dt());
                system.setText(data.getGst_opr_system());
                format.setText(data.getGst_format());
                software.setText(soft);
                // Stored comments appear only as a hint, so the remark field starts empty and only
                // newly typed text goes to updateStatus.
                comment.setHint(data.getComments());

                // Labels by status: 101 receipt, 102 or 104 receiving, 103 transfer (btn1) and
                // finish (btn2), 105 recovery; any other status, such as 106, shows no button.
                if (!mPresenter.isHistory) {
                    switch (mPresenter.status) {
                        case "101":
                            btn1.setVisibility(View.VISIBLE);
                            btn1.setText(R.string.receipt_equipment);
                            break;
                        case "102":
                        case "104":
                            btn1.setVisibility(View.VISIBLE);
                            btn1.setText(R.string.receiving_task);
                            break;
                        case "103":
                            info_layout.setVisibility(View.GONE);
                            btn1.setVisibility(View.VISIBLE);
                            btn2.setVisibility(View.VISIBLE);
                            btn1.setText(R.string.transfer);
                            btn2.setText(R.string.finish);
                            break;
                        case "105":
                            info_layout.setVisibility(View.GONE);
                            btn1.setVisibility(View.VISIBLE);
                            btn1.setText(R.string.recovery_equipment);
                            break;
                    }
                } else {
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
                GardeVikToast.getInstance().makeText(InstallMissionActivity.this, "更新任务状态成功", Toast.LENGTH_SHORT).show();
                // After 102 the task is reloaded so the buttons are redrawn for the new status;
                // the later statuses close the screen with RESULT_OK.
                switch (mPresenter.status) {
                    case "102":
                        //重新加载任务信息
                        showLoadingDialog(null, null);
                        mPresenter.getData();
                        break;
                    case "103":
                    case "104":
                    case "105":
                    case "106":
                        setResult(RESULT_OK);
                        finish();
                        break;
                }
            }
        });
    }
}
