/*
 * First step of a password reset. It checks that a user name and a phone number of at least 11
 * characters were entered, then asks ForgetPasStepOnePresenter to verify them. On success, the
 * presenter calls success with the account, phone and verify values, and the activity opens
 * VerifyActivity with those values as extras. RequestFailed shows the error instead. The loading
 * dialog shown before the request is dismissed in both callbacks.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.presenter.ForgetPasStepOnePresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IForgetPasStepOneView;

public class ForgetPasStepOneActivity extends AbsNormalTitlebarActivity implements IForgetPasStepOneView {
    private AppCompatButton next_step_btn;
    private AppCompatEditText mUserNameView, mPhoneNumView;
    private ForgetPasStepOnePresenter mPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place when the base
        // title-bar setup runs. setTitlebar comes after that setup.
        setContentView(R.layout.activity_forget_pas_step1);
        super.onCreate(savedInstanceState);
        setTitlebar(R.string.change_pass);
        mPresenter = new ForgetPasStepOnePresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        mUserNameView = findViewById(R.id.forget_pas_user_name);
        mPhoneNumView = findViewById(R.id.forget_pas_id_num);
        next_step_btn = findViewById(R.id.forget_pas_step1_btn);

        Drawable account_icon = getResources().getDrawable(R.drawable.ic_contacts);
        // Both field icons are tinted with the same grey and padded by the same amount, so the
        // user-name and phone rows match.
        account_icon = DrawableTintUtils.setTintList(account_icon, R.color.color_787878);
        mUserNameView.setCompoundDrawablesWithIntrinsicBounds(account_icon, null, null, null);
        mUserNameView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dp10));
        Drawable phone_icon = getResources().getDrawable(R.drawable.ic_phone);
        phone_icon = DrawableTintUtils.setTintList(phone_icon, R.color.color_787878);
        mPhoneNumView.setCompoundDrawablesWithIntrinsicBounds(phone_icon, null, null, null);
        mPhoneNumView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dp10));

        // The click reaches the onClick override below, which first passes it to the base
        // title-bar handler.
        next_step_btn.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * Validates both fields, marks every field that fails, and sends a request only when all
     * checks pass.
     */
    private void attemptNextStep() {
        // Old errors are cleared first so that only the current problems are marked.
        mUserNameView.setError(null);
        mPhoneNumView.setError(null);

        String username = mUserNameView.getText().toString();
        String phonenum = mPhoneNumView.getText().toString();

        View focusView = null;
        boolean cancel = false;

        if (TextUtils.isEmpty(phonenum)) {
            mPhoneNumView.setError(getString(R.string.error_field_required));
            focusView = mPhoneNumView;
            cancel = true;
        } else if (phonenum.length() < 11) {
            mPhoneNumView.setError(getString(R.string.error_field_phone));
            focusView = mPhoneNumView;
            cancel = true;
        }


        // The user name is checked last, so when both fields fail, focus lands on the user name.
        // For example, an empty name and a 10-character phone mark both fields and focus the name.
        if (TextUtils.isEmpty(username)) {
            mUserNameView.setError(getString(R.string.error_field_required));
            focusView = mUserNameView;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        } else {
            showLoadingDialog(null, null);
            mPresenter.nextStep(username, phonenum);
        }
    }

    @Override
    public void onClick(View v) {
        // super.onClick still runs so the base class can handle its own title-bar clicks before
        // this screen checks for its button.
        super.onClick(v);
        if (v == next_step_btn) {
            attemptNextStep();
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(ForgetPasStepOneActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void success(final String account, final String phone, final String verify) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // The activity stays on the back stack after VerifyActivity opens. The three
                // values travel as the "phone", "verify" and "account_name" extras, which
                // VerifyActivity reads by those keys.
                Intent intent = new Intent(ForgetPasStepOneActivity.this, VerifyActivity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("verify",verify);
                intent.putExtra("account_name", account);
                startActivity(intent);
            }
        });
    }
}
