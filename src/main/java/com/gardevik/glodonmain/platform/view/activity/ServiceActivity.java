/*
 * Shows a titled service screen whose view and data setup are empty; it builds a ServicePresenter
 * with this activity as its context and view, and its only behaviour is showing a failed request's
 * message as a short toast.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.presenter.ServicePresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IServiceView;

public class ServiceActivity extends AbsNormalTitlebarActivity implements IServiceView, View.OnClickListener {

    private ServicePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_service);
        super.onCreate(savedInstanceState);
        setTitlebar(R.string.service);

        mPresenter = new ServicePresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void RequestFailed(final String error_msg) {
        // The toast is built inside a Runnable posted through UIHandlerUtils rather than in the
        // caller's own context; error_msg is final so the anonymous Runnable can capture it.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                GardeVikToast.getInstance().makeText(ServiceActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
