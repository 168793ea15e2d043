/*
 * Collects a top-up amount and a target person, asks RechargePresenter to create an order and
 * shows the balance the presenter holds. initView wires the views, and initData shows a loading
 * dialog before calling getData. The presenter answers through onSuccess, rechargeSuccess or
 * RequestFailed, and each of them dismisses that dialog. The target person is kept in
 * mPresenter.userInfo and is replaced by a contact picker result or by a new intent that carries
 * "value_info". onTextChanged trims leading zeros and extra decimals from the amount before
 * onClick parses it.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.RechargePresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IRechargeView;

public class RechargeActivity extends AbsNormalTitlebarActivity implements IRechargeView, TextWatcher {
    private RechargePresenter mPresenter;
    private AppCompatTextView titlebar_right_tv;
    private AppCompatEditText input;
    private AppCompatTextView balance;
    private AppCompatTextView person;
    private RelativeLayout wechat_pay;
    private RelativeLayout alipay_pay;
    private AppCompatTextView tips;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate runs, so it is already in place for whatever
        // the base class does there. The presenter is created before initView because initView
        // reads mPresenter.userInfo.
        setContentView(R.layout.activity_recharge);
        super.onCreate(savedInstanceState);
        mPresenter = new RechargePresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Uses the same "value_info" key and handling as the picker result in onActivityResult. A
        // non-null contact becomes the recharge target and its name is shown; a missing extra
        // keeps the current target.
        PlatformContactsInfo info = (PlatformContactsInfo) intent.getSerializableExtra("value_info");
        if (info != null) {
            mPresenter.userInfo = info;
            person.setText(info.empl_name);
        }
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.restaurant_recharge);
        titlebar_right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
        input = (AppCompatEditText) findViewById(R.id.recharge_input);
        balance = (AppCompatTextView) findViewById(R.id.recharge_balance);
        person = (AppCompatTextView) findViewById(R.id.recharge_person);
        wechat_pay = (RelativeLayout) findViewById(R.id.recharge_pay_wechat);
        alipay_pay = (RelativeLayout) findViewById(R.id.recharge_pay_alipay);
        tips = (AppCompatTextView) findViewById(R.id.recharge_pay_tips);

        titlebar_right_tv.setVisibility(View.VISIBLE);
        titlebar_right_tv.setText(R.string.recharge_record);
        person.setText(mPresenter.userInfo.empl_name);
        // Only the heading up to and including the full-width colon is coloured orange. The span
        // ends at that prefix's length of five characters, so the rest keeps the default colour.
        SpannableString ss = new SpannableString("温馨提示：\n每笔充值，仅可开具一张发票。如需开具多张，请分开充值。");
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8426")),
                0,
                "温馨提示：".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tips.setText(ss);
        input.addTextChangedListener(this);
        titlebar_right_tv.setOnClickListener(this);
        wechat_pay.setOnClickListener(this);
        alipay_pay.setOnClickListener(this);
        person.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // onSuccess and RequestFailed both dismiss this dialog.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }


    private void recharge(String amount) {
        // Compares the chosen target with the logged-in user, ignoring case. Topping up someone
        // else first needs a confirmation that shows their name and domain account. A self top-up
        // goes straight to createOrder. Both paths show the loading dialog before the order call.
        if (!mPresenter.userInfo.emplid.equalsIgnoreCase(MainApplication.userInfo.emplid)) {
            new CustomDialog.Builder(this)
                    .setTitle("是否充值到以下账号")
                    .setMessage("姓名：" + mPresenter.userInfo.empl_name + "\n域账号：" + mPresenter.userInfo.domain_account)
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
                            showLoadingDialog(null, null);
                            mPresenter.createOrder(1, amount);
                        }
                    })
                    .create()
                    .show();
        } else {
            showLoadingDialog(null, null);
            mPresenter.createOrder(1, amount);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == alipay_pay) {
            // The empty check runs before any parsing, so an empty field gives a toast instead of
            // a NumberFormatException.
            String amount = input.getText().toString();
            if (TextUtils.isEmpty(amount)) {
                GardeVikToast.getInstance().makeText(this, "充值金额不可为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (Double.parseDouble(amount) <= 0.0) {
                GardeVikToast.getInstance().makeText(this, "充值金额必须大于0元", Toast.LENGTH_SHORT).show();
                return;
            }

            // Amounts of 500 or more, such as 500.00 or 800, first show a reminder that each
            // top-up gets one invoice. "Continue" goes on to recharge, and "change amount" only
            // closes the dialog and keeps the input. Smaller amounts such as 120 go straight to
            // recharge.
            if (Double.parseDouble(amount) >= 500.0) {
                new CustomDialog.Builder(this)
                        .setTitle(R.string.title_dialog)
                        .setMessage("每笔充值，仅可开具一张发票。如需开具多张，请分开充值。是否继续？")
                        .setPositiveButton("继续充值", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                recharge(amount);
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

            recharge(amount);
        } else if (v == titlebar_right_tv) {
           startActivity(new Intent(this, RechargeRecordListActivity.class));
        } else if (v == person) {
            // Records this class in MainApplication.fromClazz, then opens a single-select picker
            // over all contacts. The pick comes back under request code 4128.
            MainApplication.fromClazz = RechargeActivity.class;
            Intent intent = new Intent(this, AddParticipantActivity.class);
            intent.putExtra("is_all_contacts", true);
            intent.putExtra("is_single_select", true);
            startActivityForResult(intent, 4128);
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // Clearing the input runs onTextChanged with an empty string, and none of its
                // branches act on that.
                balance.setText("余额：" + mPresenter.balance);
                input.setText("");
            }
        });
    }

    @Override
    public void rechargeSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                Intent intent = new Intent(RechargeActivity.this, RechargeSuccessActivity.class);
                // Passes the presenter's amount on under "value_info". Request code 1 makes
                // onActivityResult reload the balance when that screen returns.
                intent.putExtra("value_info", mPresenter.amount);
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 ignores the result code and always refetches. Request 4128 acts only on
        // RESULT_OK with a non-null contact.
        if (requestCode == 1) {
            showLoadingDialog(null, null);
            mPresenter.getData();
        } else if (requestCode == 4128) {
            if (resultCode == RESULT_OK) {
                PlatformContactsInfo info = (PlatformContactsInfo) data.getSerializableExtra("value_info");
                if (info != null) {
                    mPresenter.userInfo = info;
                    person.setText(info.empl_name);
                }
            }
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // A failure also clears the amount, so the user enters it again after the toast.
                input.setText("");
                GardeVikToast.getInstance().makeText(RechargeActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    // Drops redundant leading zeros, prefixes a leading dot with "0" and keeps at most two decimals
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Worked cases: "05" or "00" becomes "0" with the cursor after it, while "0.5" is kept
        // because its second character is the dot. Each setText here calls this method again, but
        // the replaced text passes every check, so the nesting stops after one level.
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1
                && !s.toString().substring(1, 2).equals(".")) {
            input.setText(s.subSequence(0, 1));
            input.setSelection(1);
            return;
        }
        // A typed "." at the start is rewritten to "0." with the cursor after the dot.
        if (s.toString().startsWith(".")) {
            input.setText("0.");
            input.setSelection(2);
            return;
        }
        if (s.toString().contains(".")) {
            // Counts the characters after the dot. For "12.345" that is 6 − 1 − 2 = 3, which is
            // more than two, so the text is cut at indexOf(".") + 3 to give "12.34" and the cursor
            // moves to its end.
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                CharSequence subSequence = s.toString()
                        .subSequence(0,
                                s.toString().indexOf(".") + 2 + 1);
                input.setText(subSequence);
                input.setSelection(subSequence.length());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
