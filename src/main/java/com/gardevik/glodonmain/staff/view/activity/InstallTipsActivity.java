/*
 * Shows a static installation tips screen whose single button closes it; initData loads nothing.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.InstallTipsPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IInstallTipsView;

public class InstallTipsActivity extends AbsNormalTitlebarActivity implements IInstallTipsView {

    private AppCompatButton btn;

    private InstallTipsPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_install_tips);
        super.onCreate(savedInstanceState);
        mPresenter = new InstallTipsPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.install_tips_2);
        btn = (AppCompatButton) findViewById(R.id.install_tips_btn);
        btn.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The tips button just closes the screen and passes no result.
        if (v == btn){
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
