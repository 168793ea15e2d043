/*
 * Offers two buttons for choosing which kind of account to reset and opens ResetPassActivity with
 * "type_id" 1 or 2. The account name received as "account_name" is forwarded only with type 1.
 * This screen stays open behind the one it starts, and its other view callbacks are empty.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.view.viewImp.ISelectAccountView;

/**
 * 账号选择Activity
 */
public class SelectAccountActivity extends AbsNormalTitlebarActivity implements ISelectAccountView {

    //域账号
    private AppCompatButton domain_account;
    //管理系统
    private AppCompatButton crm_account;

    /**
     * Read from the launching intent's "account_name" extra; null if the caller did not supply it.
     */
    private String account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_account);
        super.onCreate(savedInstanceState);
        //获得传递的参数
        account = getIntent().getStringExtra("account_name");
        initView();
        initData();
    }

    @Override
    protected void initView() {
        domain_account = (AppCompatButton) findViewById(R.id.select_account_domain);
        crm_account = (AppCompatButton) findViewById(R.id.select_account_crm);

        domain_account.setOnClickListener(this);
        crm_account.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The intent is built before the view check, so a view other than the two buttons still
        // reaches startActivity, without any type_id.
        Intent intent = new Intent(SelectAccountActivity.this, ResetPassActivity.class);
        if (v == domain_account) {
            intent.putExtra("account_name", this.account);
            //域账号
            intent.putExtra("type_id", 1);
        } else if (v == crm_account) {
            //管理系统
            intent.putExtra("type_id", 2);
        }
        startActivity(intent);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void RequestFailed(String error_msg) {

    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }
}
