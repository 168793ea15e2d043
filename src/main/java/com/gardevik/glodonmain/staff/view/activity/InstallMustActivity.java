/*
 * Lists the software everyone must install. initData shows a loading dialog and asks
 * InstallMustPresenter for the list. finish_load turns each item's return_desc1 into a numbered
 * line and drops the last newline, and RequestFailed shows the error instead. Both callbacks run
 * their view work through UIHandlerUtils and close the dialog.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.api.db.bean.InstallTypeInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.InstallMustPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IInstallMustView;

import java.util.ArrayList;

public class InstallMustActivity extends AbsNormalTitlebarActivity implements IInstallMustView {

    private AppCompatTextView label;
    private AppCompatTextView software;

    private InstallMustPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_install_must);
        super.onCreate(savedInstanceState);
        mPresenter = new InstallMustPresenter(this, this, this);
        initView();
        initData();
    }


    @Override
    protected void initView() {
        setTitlebar(R.string.must_software);
        label = (AppCompatTextView) findViewById(R.id.install_must_label);
        software = (AppCompatTextView) findViewById(R.id.install_must_software);
        // The label joins the "all" string and the must-software string.
        label.setText(getString(R.string.all) + getString(R.string.must_software));
    }

    @Override
    protected void initData() {
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void finish_load(final ArrayList<InstallTypeInfo> arrayList) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                String str_soft = "";
                // Two items A and B produce "1、A\n2、B\n", trimmed to "1、A\n2、B"; an empty list
                // leaves the text empty.
                for (int i = 0; i < arrayList.size(); i++) {
                    InstallTypeInfo info = arrayList.get(i);
                    str_soft = str_soft + (i + 1) + "、" + info.getReturn_desc1() + "\n";
                }
                if (str_soft.length() > 0) {
                    str_soft = str_soft.substring(0, str_soft.length() - 1);
                }
                software.setText(str_soft);
            }
        });
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(InstallMustActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
