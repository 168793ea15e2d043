/*
 * Collects an installation request: office location, asset code, operating system and software are
 * chosen through ValueListActivity pickers, while format and financial options come from two radio
 * groups whose choices go straight into the presenter. Each picked field shows readable text, but
 * the id that gets submitted is stored as the view's tag under R.id.tag_object, and submit reads
 * only those tags. The asset code works in two modes: a picker mode, where the EditText acts as a
 * button, and a typing mode, which the icon turns on. Presenter callbacks post their view work
 * through UIHandlerUtils, and a successful submit opens InstallConfirmActivity.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.api.db.bean.ValueInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.sales.view.activity.ValueListActivity;
import com.gardevik.glodonmain.staff.presenter.InstallFromPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IInstallFromView;

import java.util.ArrayList;

public class InstallFromActivity extends AbsNormalTitlebarActivity implements IInstallFromView, RadioGroup.OnCheckedChangeListener {

    /**
     * Its selection is mapped in onCheckedChanged to mPresenter.cur_format.
     */
    private RadioGroup format_rg;
    /**
     * Its selection is mapped in onCheckedChanged to mPresenter.cur_financial.
     */
    private RadioGroup financial_rg;
    private RelativeLayout location_layout;//办公地点
    private RelativeLayout code_layout;//资产编码
    private RelativeLayout system_layout;//操作系统
    private RelativeLayout software_layout;//软件列表
    private AppCompatImageView code_icon;//改为手动输入资产编码
    private AppCompatTextView location;
    /**
     * Serves both as the picker trigger and as a typed input; its tag holds the asset id that is
     * submitted.
     */
    private AppCompatEditText code;
    private AppCompatTextView software;
    private AppCompatTextView system;
    private AppCompatButton submit;
    private AppCompatEditText comment;

    private InstallFromPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_install_from);
        super.onCreate(savedInstanceState);
        // The presenter must exist before initData, because the default radio checks there fire
        // onCheckedChanged, which writes into it.
        mPresenter = new InstallFromPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_install_form);
        format_rg = (RadioGroup) findViewById(R.id.install_from_format_rg);
        financial_rg = (RadioGroup) findViewById(R.id.install_from_financial_rg);
        location_layout = (RelativeLayout) findViewById(R.id.install_from_location_layout);
        code_layout = (RelativeLayout) findViewById(R.id.install_from_code_layout);
        system_layout = (RelativeLayout) findViewById(R.id.install_from_system_layout);
        software_layout = (RelativeLayout) findViewById(R.id.install_from_software_layout);
        code_icon = (AppCompatImageView) findViewById(R.id.install_from_code_icon);
        location = (AppCompatTextView) findViewById(R.id.install_from_location_tv);
        code = (AppCompatEditText) findViewById(R.id.install_from_code_et);
        software = (AppCompatTextView) findViewById(R.id.install_from_software_tv);
        system = (AppCompatTextView) findViewById(R.id.install_from_system_tv);
        submit = (AppCompatButton) findViewById(R.id.install_from_btn);
        comment = (AppCompatEditText) findViewById(R.id.install_from_comment_ev);

        // Start in picker mode: the field takes clicks but never focus, so a tap opens the picker
        // instead of the keyboard.
        code.setClickable(true);
        code.setFocusable(false);
        code.setFocusableInTouchMode(false);

        format_rg.setOnCheckedChangeListener(this);
        financial_rg.setOnCheckedChangeListener(this);
        location_layout.setOnClickListener(this);
        code_layout.setOnClickListener(this);
        code_icon.setOnClickListener(this);
        system_layout.setOnClickListener(this);
        software_layout.setOnClickListener(this);
        submit.setOnClickListener(this);
        code.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Listeners are already registered, so these calls trigger onCheckedChanged and seed the
        // presenter with "101" and "Y".
        format_rg.check(R.id.install_from_format_c);
        financial_rg.check(R.id.install_from_financial_yes);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = null;
        int requestCode = 0;
        if (v == location_layout) {
            requestCode = 4150;
            intent = new Intent(this, ValueListActivity.class);
            intent.putExtra("is_install", true);
            intent.putExtra("type_id", "LOC");
            intent.putExtra("value_info", (String) location.getTag(R.id.tag_object));
        } else if (v == code_layout || v == code) {
            // Choosing the picker again drops typing mode, so the tag set by the picker result
            // becomes the submitted value.
            code.setClickable(true);
            code.setFocusable(false);
            code.setFocusableInTouchMode(false);
            requestCode = 4151;
            intent = new Intent(this, ValueListActivity.class);
            intent.putExtra("is_install", true);
            intent.putExtra("type_id", "ASST");
            intent.putExtra("value_info", (String) code.getTag(R.id.tag_object));
        } else if (v == code_icon) {
            //手动输入资产编码
            code.setText("");
            // Switch to typing mode: clear the old text, make the field focusable, focus it and
            // raise the soft keyboard. The tag is replaced from the text at submit time.
            code.setClickable(false);
            code.setFocusable(true);
            code.setFocusableInTouchMode(true);
            code.requestFocus();
            code.requestFocusFromTouch();
            InputMethodManager inputManager = (InputMethodManager) code.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(code, 0);
        } else if (v == software_layout) {
            requestCode = 4152;
            intent = new Intent(this, ValueListActivity.class);
            intent.putExtra("is_install", true);
            intent.putExtra("is_array", true);
            intent.putExtra("type_id", "OINS");
            intent.putExtra("value_info", (String) software.getTag(R.id.tag_object));
        } else if (v == system_layout) {
            requestCode = 4153;
            intent = new Intent(this, ValueListActivity.class);
            intent.putExtra("type_id", "GST_OPR_SYSTEM");
            intent.putExtra("is_change", true);
            intent.putExtra("value_info", (String) system.getTag(R.id.tag_object));
        } else if (v == submit) {
            // In typing mode the asset code is whatever the user entered.
            if (code.isFocusable())
                code.setTag(R.id.tag_object, code.getText().toString());
            String location_str = (String) location.getTag(R.id.tag_object);
            String code_str = (String) code.getTag(R.id.tag_object);
            String system_str = (String) system.getTag(R.id.tag_object);
            String software_str = (String) software.getTag(R.id.tag_object);
            // Software ids arrive comma-joined from onActivityResult and are sent
            // semicolon-separated, e.g. "7,9" becomes "7;9"; software is optional and is not
            // validated.
            if (!TextUtils.isEmpty(software_str))
                software_str = software_str.replaceAll(",", ";");
            // Checks run in order location, asset code, system; the first empty one shows a toast
            // and returns without submitting.
            if (TextUtils.isEmpty(location_str)) {
                GardeVikToast.getInstance().makeText(this, "办公地点不可为空", Toast.LENGTH_SHORT).show();
                return;
            } else if (TextUtils.isEmpty(code_str)) {
                GardeVikToast.getInstance().makeText(this, "资产编码不可为空", Toast.LENGTH_SHORT).show();
                return;
            } else if (TextUtils.isEmpty(system_str)) {
                GardeVikToast.getInstance().makeText(this, "操作系统不可为空", Toast.LENGTH_SHORT).show();
                return;
            } else {
                // This dialog is dismissed in RequestFailed or onSuccess.
                showLoadingDialog(null, null);
                mPresenter.submit(location_str, code_str, system_str, software_str, comment.getText().toString());
            }
        }
        if (intent != null)
            startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker leaves the earlier selection untouched.
        if (resultCode == RESULT_OK) {
            ValueInfo valueInfo;
            ArrayList<ValueInfo> valueInfos;
            String id = "", value = "";
            switch (requestCode) {
                case 4150:
                    valueInfo = (ValueInfo) data.getSerializableExtra("value_info");
                    location.setText(valueInfo.value);
                    location.setTag(R.id.tag_object, valueInfo.id);
                    break;
                case 4151:
                    valueInfo = (ValueInfo) data.getSerializableExtra("value_info");
                    // For the asset code, the id itself is both shown and stored, not a
                    // descriptive value.
                    code.setText(valueInfo.id);
                    code.setTag(R.id.tag_object, valueInfo.id);
                    break;
                case 4152:
                    valueInfos = (ArrayList<ValueInfo>) data.getSerializableExtra("value_info");
                    // A null or empty list keeps the previous software selection. Example with A
                    // (id 7) and B (id 9): value "1、A\n2、B\n" is trimmed to "1、A\n2、B" and id
                    // "7,9," to "7,9".
                    if (valueInfos != null && valueInfos.size() > 0) {
                        ValueInfo info;
                        for (int i = 0; i < valueInfos.size(); i++) {
                            info = valueInfos.get(i);
                            value = value + (i + 1) + "、" + info.value + "\n";
                            id = id + info.id + ",";
                        }
                        value = value.substring(0, value.length() - 1);
                        id = id.substring(0, id.length() - 1);
                        software.setText(value);
                        software.setTag(R.id.tag_object, id);
                    }
                    break;
                case 4153:
                    valueInfo = (ValueInfo) data.getSerializableExtra("value_info");
                    system.setText(valueInfo.value);
                    system.setTag(R.id.tag_object, valueInfo.id);
                    break;
            }
        }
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
                GardeVikToast.getInstance().makeText(InstallFromActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Radio ids map to the presenter's code strings; any other id leaves the current code
        // unchanged.
        if (radioGroup == format_rg){
            switch (checkedId){
                case R.id.install_from_format_c:
                    mPresenter.cur_format = "101";
                    break;
                case R.id.install_from_format_all:
                    mPresenter.cur_format = "102";
                    break;
            }
        } else if (radioGroup == financial_rg){
            switch (checkedId){
                case R.id.install_from_financial_yes:
                    mPresenter.cur_financial = "Y";
                    break;
                case R.id.install_from_financial_no:
                    mPresenter.cur_financial = "N";
                    break;
            }
        }
    }

    @Override
    public void onSuccess(final String location) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(InstallFromActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(InstallFromActivity.this, InstallConfirmActivity.class);
                intent.putExtra("asset_code", (String) code.getTag(R.id.tag_object));
                intent.putExtra("value_info", location);
                intent.putExtra("software", software.getText().toString());
                startActivity(intent);
            }
        });
    }

}
