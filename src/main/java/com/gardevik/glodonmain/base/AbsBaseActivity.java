/*
 * Base activity that, on creation, stores the push registration id under "cid", reads the
 * "single_page" intent flag and creates a loading dialog that subclasses show and hide through
 * guarded helpers. Permission results are passed on to PermissionDoNext. initView and initData are
 * left to subclasses, and this class never calls them.
 */
package com.gardevik.glodonmain.base;

import android.content.res.ColorStateList;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.PermissionUtils;
import com.gardevik.common.widget.LoadingDialog;
import com.umeng.message.PushAgent;

/**
 * Activity基类
 * 初始化一些必须的信息
 */

public abstract class AbsBaseActivity extends AppCompatActivity implements PermissionUtils.onRequestPermissionsResult {

    protected boolean isSinglePage;

    protected LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //存入推送生成的cid通道号
        AppInfoUtils.getInstance().putString("cid", PushAgent.getInstance(this).getRegistrationId());
        // The flag is false when the intent has no "single_page" extra.
        isSinglePage = getIntent().getBooleanExtra("single_page", false);

        //创建等待框
        mLoadingDialog = new LoadingDialog(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The framework handling runs first, then PermissionDoNext gets the same request code and
        // arrays.
        PermissionDoNext(requestCode, permissions, grantResults);
    }

    public void showLoadingDialog(String msg, ColorStateList color) {
        // If the dialog is already showing, nothing changes: no new message and no recolor. A null
        // color keeps the current one.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            if (color != null) {
                mLoadingDialog.setLoadingColor(color);
            }
            mLoadingDialog.show(msg);
        }
    }

    public void dismissLoadingDialog() {
        // Dismissal is skipped while the activity is finishing. Any exception from dismiss is
        // printed and swallowed.
        if (!isFinishing()) {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                try {
                    mLoadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    protected abstract void initView();

    protected abstract void initData();
}
