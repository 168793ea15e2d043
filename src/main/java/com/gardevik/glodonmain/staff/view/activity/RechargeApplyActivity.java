/*
 * Builds an invoice request for a recharge from a company name, a tax code and a total, and checks
 * the total against mPresenter.amount before calling RechargeApplyPresenter.submit. initData lets
 * the presenter prepare its amount, shows it with two decimals and then calls getData. The
 * presenter answers through onTips, onSuccess or RequestFailed. The radio group decides whether
 * the name and code are typed in or picked from ValueListActivity. On success the recharge record
 * list is brought forward and this screen finishes.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.api.db.bean.ValueInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.sales.view.activity.ValueListActivity;
import com.gardevik.glodonmain.staff.presenter.RechargeApplyPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IRechargeApplyView;

import java.util.Locale;

public class RechargeApplyActivity extends AbsNormalTitlebarActivity implements IRechargeApplyView, RadioGroup.OnCheckedChangeListener {
    private RechargeApplyPresenter mPresenter;
    private AppCompatButton submit;
    private AppCompatTextView tips;
    private RadioGroup group;
    private RelativeLayout company;
    private AppCompatImageView arrow;
    private AppCompatEditText name;
    private AppCompatEditText code;
    private AppCompatEditText amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout is in place before the base onCreate runs, and the presenter exists before
        // initView and initData use it.
        setContentView(R.layout.activity_recharge_apply);
        super.onCreate(savedInstanceState);
        mPresenter = new RechargeApplyPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.invoice_info);
        tips = (AppCompatTextView) findViewById(R.id.recharge_apply_tips);
        group = (RadioGroup) findViewById(R.id.recharge_apply_group);
        company = (RelativeLayout) findViewById(R.id.recharge_apply_company);
        arrow = (AppCompatImageView) findViewById(R.id.recharge_apply_arrow);
        name = (AppCompatEditText) findViewById(R.id.recharge_apply_name);
        code = (AppCompatEditText) findViewById(R.id.recharge_apply_code);
        amount = (AppCompatEditText) findViewById(R.id.recharge_apply_amount);
        submit = (AppCompatButton) findViewById(R.id.recharge_apply_btn);
        submit.setOnClickListener(this);
        company.setOnClickListener(this);
        group.setOnCheckedChangeListener(this);

    }

    @Override
    protected void initData() {
        mPresenter.initData();
        // mPresenter.initData() runs first, so this shows whatever amount it leaves. Locale.US
        // keeps the decimal separator a dot, so 12.5 shows as "12.50", which Double.parseDouble in
        // onClick can read back.
        amount.setText(String.format(Locale.US, "%.2f", mPresenter.amount));

        mPresenter.getData();

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == submit) {
            String name = this.name.getText().toString();
            String code = this.code.getText().toString();
            String amount = this.amount.getText().toString();
            // Only the name and the total are required; the tax code is sent as typed, even when
            // empty.
            if (TextUtils.isEmpty(name)) {
                GardeVikToast.getInstance().makeText(this, "公司名称不可为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(amount)) {
                GardeVikToast.getInstance().makeText(this, "总金额不可为空", Toast.LENGTH_SHORT).show();
                return;
            }
            // Worked example with a recharge of 100.00: 120 is rejected with a toast, and exactly
            // 100 submits at once. 80 opens a dialog warning that the rest cannot be invoiced
            // through the system later, and it submits only on confirm.
            double a = Double.parseDouble(amount);
            if (a > mPresenter.amount) {
                GardeVikToast.getInstance().makeText(this,
                        "总金额不可大于充值金额",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            if (a < mPresenter.amount) {
                new CustomDialog.Builder(this)
                        .setTitle(R.string.title_dialog)
                        .setMessage("申请开票金额小于订单总金额" + mPresenter.amount + "元，剩余金额无法再次通过系统开票，是否继续？")
                        .setPositiveButton("确定开票", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showLoadingDialog(null, null);
                                mPresenter.submit(name, code, amount);
                            }
                        })
                        .setNegativeButton("修改金额", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
                return;
            }
            showLoadingDialog(null, null);
            mPresenter.submit(name, code, amount);


        } else if (v == company) {
            // The current name goes along under "value_info" with is_invoice set. The choice
            // returns under request code 1.
            Intent intent = new Intent(this, ValueListActivity.class);
            intent.putExtra("is_invoice", true);
            intent.putExtra("value_info", this.name.getText().toString());
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // A picked ValueInfo fills the name from value and the tax code from id. A
                // cancelled pick or a null extra leaves both fields unchanged.
                ValueInfo info = (ValueInfo) data.getSerializableExtra("value_info");
                if (info != null) {
                    name.setText(info.value);
                    code.setText(info.id);
                }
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
                // A failure only closes the loading dialog and shows the message, and the form
                // keeps what was typed.
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(RechargeApplyActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every change first resets the form to the typed-in state. Both fields are enabled with
        // their hints, the name gets a dp16 right margin, the arrow is hidden and the company row
        // is not clickable. Each case then changes only what differs, so switching away from
        // radio1 undoes its locked state.
        name.setHint("请输入公司名称");
        code.setHint("请输入公司税号");
        name.setEnabled(true);
        code.setEnabled(true);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) name.getLayoutParams();
        layoutParams.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.dp16), 0);
        name.setLayoutParams(layoutParams);
        arrow.setVisibility(View.GONE);
        company.setClickable(false);
        switch (checkedId) {
            // radio1 locks both fields, shows the arrow, removes the margin and makes the company
            // row clickable. From then on the ValueListActivity picker reached from onClick is the
            // only way to change them, and they start with fixed sample text.
            case R.id.recharge_apply_radio1:
                name.setEnabled(false);
                code.setEnabled(false);
                arrow.setVisibility(View.VISIBLE);
                layoutParams.setMargins(0, 0, 0, 0);
                name.setLayoutParams(layoutParams);
                company.setClickable(true);

                name.setText("样例单位");
                code.setText("0000 0000 0000 0000 00");

                break;
            // radio2 empties both fields for free entry. radio3 fills in the logged-in user's name
            // and leaves the code empty.
            case R.id.recharge_apply_radio2:
                name.setText(null);
                code.setText(null);
                break;
            case R.id.recharge_apply_radio3:
                name.setText(MainApplication.userInfo.empl_name);
                code.setText("");
                break;
            default:
                break;
        }

    }

    @Override
    public void onSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(RechargeApplyActivity.this, "申请开票成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(RechargeApplyActivity.this, RechargeRecordListActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses a record list already in the task and drops the
                // screens above it instead of stacking a new copy. finish() removes this screen
                // when no such list was open.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onTips(final String tips) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // The span covers the first five characters, the length of the heading prefix. A
                // tips text shorter than that makes setSpan throw an IndexOutOfBoundsException.
                SpannableString ss = new SpannableString(tips);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8426")),
                        0,
                        "温馨提示：".length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                RechargeApplyActivity.this.tips.setText(ss);
            }
        });
    }
}
