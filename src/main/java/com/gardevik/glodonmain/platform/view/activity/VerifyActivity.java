/*
 * Asks the user for a verification code sent to the presenter's phone number and, on submit,
 * compares the entry with the presenter's expected code; a match opens SelectAccountActivity with
 * the presenter's account name, while a mismatch shows a short error toast.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.presenter.VerifyPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IVerifyView;

public class VerifyActivity extends AbsNormalTitlebarActivity implements IVerifyView {

    private VerifyPresenter mPresenter;

    private AppCompatTextView explain;
    private AppCompatEditText code;
    private AppCompatButton submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_verify);
        super.onCreate(savedInstanceState);
        mPresenter = new VerifyPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        explain = (AppCompatTextView)findViewById(R.id.verify_explain);
        code = (AppCompatEditText)findViewById(R.id.verify_code_et);
        submit = (AppCompatButton)findViewById(R.id.verify_btn);

        // The explanatory text embeds mPresenter.phone, so the presenter must be created before
        // initView.
        explain.setText("6位验证码已发送到手机 " + mPresenter.phone +"上");

        // Passing this compiles because a superclass provides the View.OnClickListener whose
        // onClick is overridden below.
        submit.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == submit){
            String code = this.code.getText().toString();
            // The comparison is an exact, case-sensitive equals on the raw text with no trimming,
            // so a stray space fails; the local name code shadows the field, hence this.code
            // above.
            if(mPresenter.verify.equals(code)){
                Intent intent = new Intent(this, SelectAccountActivity.class);
                intent.putExtra("account_name", mPresenter.account);
                startActivity(intent);
            }else{
                GardeVikToast.getInstance().makeText(this, "验证码输入有误，请重新输入", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void RequestFailed(String error_msg) {

    }
}
