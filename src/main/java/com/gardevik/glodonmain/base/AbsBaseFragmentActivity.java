/*
 * Hosts a single loading dialog per activity, created in onCreate, that subclasses and their
 * AbsBaseFragment children show and dismiss. Permission results are sent to PermissionDoNext after
 * the superclass handles them.
 */
package com.gardevik.glodonmain.base;

import android.content.res.ColorStateList;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.gardevik.common.PermissionUtils;
import com.gardevik.common.widget.LoadingDialog;

public abstract class AbsBaseFragmentActivity extends FragmentActivity implements PermissionUtils.onRequestPermissionsResult {
    protected LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoadingDialog = new LoadingDialog(this);
    }

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionDoNext(requestCode, permissions, grantResults);
    }

    public void showLoadingDialog(String msg, ColorStateList tint) {
        // Ignores a second show while the dialog is already visible, so overlapping requests keep
        // one dialog; a null tint keeps the current color.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            if (tint != null) {
                mLoadingDialog.setLoadingColor(tint);
            }
            mLoadingDialog.show(msg);
        }
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
