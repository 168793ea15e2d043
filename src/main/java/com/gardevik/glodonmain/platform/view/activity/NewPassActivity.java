/*
 * Lets the user set a new password after confirming an SMS code sent to the phone number held by
 * NewPassPresenter. The activity only gathers input and renders state. The presenter owns the
 * phone number, the can_get_code gate and the seconds counter, and reports back through
 * RequestFailed, refreshSecond and success. initData calls the presenter's Countdown when the
 * screen opens, and refreshSecond then advances the code label one second per call until resends
 * are allowed again.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.presenter.NewPassPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.INewPassView;

public class NewPassActivity extends AbsNormalTitlebarActivity implements INewPassView {

    private NewPassPresenter mPresenter;
    /**
     * Set in onDestroy so that a tick already queued by refreshSecond returns without touching the
     * views of a finished screen.
     */
    private boolean mDestroyed;

    private AppCompatEditText new_pass;
    private AppCompatEditText new_pass_second;
    private AppCompatEditText verify_code;
    private AppCompatTextView verify_code_tv;
    private AppCompatButton confirm;
    private AppCompatTextView phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place when the base class's
        // onCreate runs.
        setContentView(R.layout.activity_new_pass);
        super.onCreate(savedInstanceState);

        // The presenter is built before initView because initView reads mPresenter.phone.
        mPresenter = new NewPassPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.new_pass_hint);
        new_pass = (AppCompatEditText) findViewById(R.id.new_pass_first);
        new_pass_second = (AppCompatEditText) findViewById(R.id.new_pass_second);
        verify_code = (AppCompatEditText) findViewById(R.id.new_pass_verify_et);
        verify_code_tv = (AppCompatTextView) findViewById(R.id.new_pass_auth_tv);
        confirm = (AppCompatButton) findViewById(R.id.new_pas_finish_btn);
        phone = (AppCompatTextView) findViewById(R.id.new_pass_phone);

        // With no phone number the click listeners are never attached, so neither the code link
        // nor the confirm button reacts and only the toast is shown.
        if (TextUtils.isEmpty(mPresenter.phone)) {
            GardeVikToast.getInstance().makeText(this, "未获取到手机号", Toast.LENGTH_SHORT).show();
        } else {
            phone.setText("验证码发送到手机：");
            // Masks the middle four digits of an 11-digit run, so 13812345678 becomes 138****5678;
            // a number with no such run matches nothing and is shown unchanged.
            String temp = mPresenter.phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            phone.append(temp);

            verify_code_tv.setOnClickListener(this);
            confirm.setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        mPresenter.Countdown();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == confirm) {
            attemptNewPass();
        } else if (v == verify_code_tv) {
            // can_get_code gates resends, and refreshSecond sets it back to true only when the
            // counter reaches zero, so taps while a countdown is running do nothing.
            if (mPresenter.can_get_code) {
                showLoadingDialog(null, null);
                mPresenter.Countdown();
                mPresenter.getVerify();
            }
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // Closes the loading dialog opened by onClick or attemptNewPass and shows the presenter's
        // message; like every presenter callback in this class, the work goes through
        // UIHandlerUtils.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(NewPassActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void attemptNewPass() {
        // Old errors are cleared first so that only the problems of this attempt are shown.
        new_pass.setError(null);
        new_pass_second.setError(null);
        verify_code.setError(null);

        String pass = new_pass.getText().toString();
        String pass_second = new_pass_second.getText().toString();
        String verify = verify_code.getText().toString();
        boolean cancel = false;
        View focusView = null;
        // Checks run in order and each failing one overwrites focusView, so focus lands on the
        // last failing field: an empty code wins over an empty second password, which wins over
        // the first field. If the first password is filled and the second is empty, the mismatch
        // error set here is replaced by the required-field error below.
        if (TextUtils.isEmpty(pass)) {
            new_pass.setError(getString(R.string.error_field_required));
            focusView = new_pass;
            cancel = true;
        } else if (!pass.equals(pass_second)) {
            new_pass_second.setError(getString(R.string.error_field_pass));
            focusView = new_pass_second;
            cancel = true;
        }

        if (TextUtils.isEmpty(pass_second)) {
            new_pass_second.setError(getString(R.string.error_field_required));
            focusView = new_pass_second;
            cancel = true;
        }

        if (TextUtils.isEmpty(verify)) {
            verify_code.setError(getString(R.string.error_field_required));
            focusView = verify_code;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        } else {
            showLoadingDialog(null, null);
            // Only the first password and the code are sent; the second entry serves only for the
            // match check.
            mPresenter.confirm(pass, verify);
        }
    }

    @Override
    public void refreshSecond() {
        // Each call schedules one tick a second later. With second at 3, the label shows 3s, 2s
        // and 1s on three ticks; after the third the counter is 0, so the label switches to the
        // get-code text and resends are allowed again.
        UIHandlerUtils.postDelayed(new Runnable() {
            public void run() {
                if (mDestroyed) {
                    return;
                }
                verify_code_tv.setText(String.valueOf(mPresenter.second));
                verify_code_tv.append("s");
                mPresenter.second--;
                if (mPresenter.second > 0) {
                    refreshSecond();
                } else {
                    mPresenter.can_get_code = true;
                    verify_code_tv.setText(R.string.get_code);
                }
            }
        }, 1000);
    }

    @Override
    public void success() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                Intent intent = new Intent(NewPassActivity.this, LoginActivity.class);
                // Opens LoginActivity with the clear-top, clear-task and single-top flags, then
                // finishes this screen so that Back does not return to it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        mDestroyed = true;
        super.onDestroy();
    }

    @Override
    public void PermissionDoNext(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }
}
