/*
 * Shows the confirmation after a successful recharge. The amount held by RechargeSuccessPresenter
 * is displayed behind a yuan sign, and the finish label closes the screen with RESULT_OK, so a
 * caller that started it for a result can go on.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.RechargeSuccessPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IRechargeSuccess;

public class RechargeSuccessActivity extends AbsNormalTitlebarActivity implements IRechargeSuccess {
    private RechargeSuccessPresenter mPresenter;
    private AppCompatTextView amount;
    private AppCompatTextView finish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recharge_success);
        super.onCreate(savedInstanceState);
        // Built before initData, which reads its amount.
        mPresenter = new RechargeSuccessPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar("充值成功");
        amount = findViewById(R.id.recharge_success_amount);
        finish = findViewById(R.id.recharge_success_finish);
        finish.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Plain string concatenation: an amount of 100 shows as ¥100, and a null amount would show
        // as ¥null.
        amount.setText("¥" + mPresenter.amount);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == finish) {
            // RESULT_OK is set before finish so it reaches the activity that started this one.
            setResult(RESULT_OK);
            finish();
        }

    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void RequestFailed(String error_msg) {

    }
}
