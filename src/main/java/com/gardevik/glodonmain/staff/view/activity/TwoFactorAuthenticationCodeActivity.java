/*
 * Asks the user for a verification code before the one-time code screen is shown, displaying the
 * reserved phone number with its middle digits masked. The phone number comes from the presenter's
 * user info for a new user, or from the application-wide user info otherwise. Confirming sends the
 * entered code to the presenter, which reports back through success or RequestFailed. success
 * opens the one-time code screen and closes this one. Requesting a code again is gated by the
 * presenter's can_get_code flag, which refreshSecond sets back to true when its per-second
 * countdown reaches zero.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.TwoFactorAuthenticationCodePresenter;
import com.gardevik.glodonmain.staff.view.viewImp.ITwoFactorAuthenticationCodeView;

public class TwoFactorAuthenticationCodeActivity extends AbsNormalTitlebarActivity implements ITwoFactorAuthenticationCodeView {
    private TwoFactorAuthenticationCodePresenter mPresenter;

    private AppCompatTextView label, get_code;
    private AppCompatEditText code_et;
    private AppCompatButton comfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it exists while the base class's onCreate
        // runs.
        setContentView(R.layout.activity_two_factor_auth_code);
        super.onCreate(savedInstanceState);

        mPresenter = new TwoFactorAuthenticationCodePresenter(this, this, this);

        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_two_factor_auth);
        // INVISIBLE keeps the left title-bar slot's space while hiding it.
        if (isSinglePage) {
            titlebar_left_tv.setVisibility(View.INVISIBLE);
        }

        label = (AppCompatTextView) findViewById(R.id.two_factor_auth_label);
        code_et = (AppCompatEditText) findViewById(R.id.two_factor_auth_et);
        comfirm = (AppCompatButton) findViewById(R.id.two_factor_auth_btn);
        get_code = (AppCompatTextView) findViewById(R.id.two_factor_auth_tv);
        if (mPresenter.isNew) {
            // The regex keeps the first three and last four of an eleven-digit run: "13812345678"
            // becomes "138****5678"; text with no such run is appended unchanged.
            label.append(mPresenter.userInfo.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        } else {
            if (MainApplication.userInfo != null && !TextUtils.isEmpty(MainApplication.userInfo.phone)) {
                label.append(MainApplication.userInfo.phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
            } else {
                // With no stored phone the label stays without a number and only a toast explains
                // it.
                GardeVikToast.getInstance().makeText(this, "您的预留手机号有误！请联系管理员", Toast.LENGTH_SHORT).show();
            }
        }

        comfirm.setOnClickListener(this);
        get_code.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A new user starts the resend countdown at once; others start it only by tapping
        // get_code.
        if (mPresenter.isNew) {
            mPresenter.Countdown();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == comfirm) {
            String verify_code = code_et.getText().toString();
            // An empty field is rejected locally and never sent to the presenter.
            if (TextUtils.isEmpty(verify_code)) {
                GardeVikToast.getInstance().makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            } else {
                showLoadingDialog(null, null);
                mPresenter.checkCode(verify_code);
            }
        } else if (v == get_code && mPresenter.can_get_code) {
            showLoadingDialog(null, null);
            mPresenter.Countdown();
            mPresenter.initData();
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // Posted to the UI handler so the dialog and toast are handled there whichever thread the
        // presenter calls from.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(TwoFactorAuthenticationCodeActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void success() {

        // The is_new extra carries this screen's isNew state forward; finish removes this screen
        // so back does not return to it.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                Intent intent = new Intent(TwoFactorAuthenticationCodeActivity.this, TwoFactorAuthenticationActivity.class);
                intent.putExtra("is_new", mPresenter.isNew);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void refreshSecond() {
        // Each tick runs one second after scheduling and decrements after drawing, so with second
        // = 3 the button shows "3s" at 1 s, "2s" at 2 s, and at 3 s "1s" is drawn, second hits 0
        // and the label is immediately restored with can_get_code set true.
        UIHandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                get_code.setText(String.valueOf(mPresenter.second));
                get_code.append("s");
                mPresenter.second -= 1;
                if (mPresenter.second > 0) {
                    refreshSecond();
                } else {
                    mPresenter.can_get_code = true;
                    get_code.setText(R.string.get_code);
                }
            }
        }, 1000);
    }
}
