/*
 * Shows a QR-code login confirmation screen. On creation it asks QRLoginPresenter for the login
 * info and keeps the info and button areas hidden until an answer arrives. The presenter answers
 * through the IQRLoginView callbacks: onResult reveals both areas, and RequestFailed shows only
 * the info area, with the error text. onConfirm and onCancel show a toast with the outcome and
 * close the screen. The login and cancel buttons each raise a loading dialog that one of these
 * callbacks dismisses.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.QRLoginPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IQRLoginView;

public class QRLoginActivity extends AbsNormalTitlebarActivity implements IQRLoginView {
    private AppCompatTextView notice;
    private AppCompatButton login;
    private AppCompatTextView cancel;
    private LinearLayout info_layout;
    private LinearLayout btn_layout;

    private QRLoginPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_qr_login);
        super.onCreate(savedInstanceState);

        // The presenter is built before initView and initData, since initData calls getInfo on it
        // and the callbacks that follow use the views found in initView.
        mPresenter = new QRLoginPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        notice = (AppCompatTextView) findViewById(R.id.qr_login_notice);
        login = (AppCompatButton) findViewById(R.id.qr_login_btn);
        cancel = (AppCompatTextView) findViewById(R.id.qr_login_cancel);
        info_layout = (LinearLayout) findViewById(R.id.qr_login_info_layout);
        btn_layout = (LinearLayout) findViewById(R.id.qr_login_btn_layout);

        // Both areas start hidden, so nothing can be tapped until onResult or RequestFailed
        // decides what to show.
        info_layout.setVisibility(View.GONE);
        btn_layout.setVisibility(View.GONE);

        login.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.getInfo();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A loading dialog goes up before each request, and only onConfirm, onCancel or
        // RequestFailed takes it down.
        if (v == login) {
            showLoadingDialog(null, null);
            mPresenter.login();
        } else if (v == cancel) {
            showLoadingDialog(null, null);
            mPresenter.unLogin();
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }


    @Override
    public void onResult() {
        // The view work is posted through UIHandlerUtils instead of done in place, so the view
        // changes do not depend on which thread the presenter calls back from.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                info_layout.setVisibility(View.VISIBLE);
                btn_layout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onConfirm() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(QRLoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                QRLoginActivity.this.finish();
            }
        });
    }

    @Override
    public void onCancel() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(QRLoginActivity.this, "取消登录", Toast.LENGTH_SHORT).show();
                QRLoginActivity.this.finish();
            }
        });
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                info_layout.setVisibility(View.VISIBLE);
                // On failure the buttons stay hidden, which leaves only the error text in the
                // notice view.
                btn_layout.setVisibility(View.GONE);
                notice.setText(error_msg);
            }
        });
    }
}
