/*
 * Edits one field of a group profile, its name or its description, as chosen by the presenter's
 * isName flag. initView shapes the single edit box for that mode and shows the current value as a
 * hint. The title-bar save button checks the text and calls the presenter's save, whose outcome
 * comes back through success or RequestFailed. On success the screen returns RESULT_OK to its
 * caller and closes.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.presenter.GroupChangePresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IGroupChangeView;

public class GroupChangeActivity extends AbsNormalTitlebarActivity
        implements IGroupChangeView{

    private AppCompatTextView titlebar_right_tv;
    private AppCompatEditText name;
    private AppCompatImageView clear;
    /**
     * Built in onCreate before initView, which reads isName and groupProfileInfo from it.
     */
    private GroupChangePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_im_group_change);
        super.onCreate(savedInstanceState);
        mPresenter = new GroupChangePresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        // isName picks the title here and the field layout below; description mode turns the box
        // into a four-line, top-left-aligned area with the clear button hidden.
        if (mPresenter.isName) {
            setTitlebar(R.string.group_name);
        } else {
            setTitlebar(R.string.group_desc);
        }
        AppCompatTextView label = findViewById(R.id.im_group_change_label);
        titlebar_right_tv = findViewById(R.id.titlebar_right_tv);
        name = findViewById(R.id.im_group_change_et);
        clear = findViewById(R.id.im_group_change_clear);
        titlebar_right_tv.setText(R.string.save);
        titlebar_right_tv.setVisibility(View.VISIBLE);
        if (mPresenter.isName) {
            name.setSingleLine(true);
            // The current value is only a hint, so saving an untouched box yields empty text and
            // is rejected.
            name.setHint(mPresenter.groupProfileInfo.groupName);
        } else {
            clear.setVisibility(View.GONE);
            label.setText(R.string.group_desc);
            name.setLines(4);
            name.setGravity(Gravity.LEFT | Gravity.TOP);
            name.setPadding(getResources().getDimensionPixelSize(R.dimen.dp12),
                    getResources().getDimensionPixelSize(R.dimen.dp10),
                    getResources().getDimensionPixelSize(R.dimen.dp12),
                    getResources().getDimensionPixelSize(R.dimen.dp10));
            name.setHint(mPresenter.groupProfileInfo.description);
        }
        clear.setOnClickListener(this);
        titlebar_right_tv.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == titlebar_right_tv) {
            String change = name.getText().toString();
            // Empty text is refused in both modes; only names are capped, at 20 UTF-16 units by
            // length, so a 21-character name is refused while a description of any length is sent.
            if (TextUtils.isEmpty(change)) {
                if (mPresenter.isName) {
                    GardeVikToast.getInstance().makeText(GroupChangeActivity.this,
                            "群名称不可为空", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    GardeVikToast.getInstance().makeText(GroupChangeActivity.this,
                            "群描述不可为空", Toast.LENGTH_SHORT)
                            .show();
                }
            } else if (mPresenter.isName && change.length() > 20){
                GardeVikToast.getInstance().makeText(GroupChangeActivity.this,
                        "群名称不可多于20个字", Toast.LENGTH_SHORT)
                        .show();
            }else {
                // Closed again by success or RequestFailed, whichever the presenter reports.
                showLoadingDialog(null, null);
                mPresenter.save(change);
            }
        } else if (v == clear) {
            name.setText("");
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(GroupChangeActivity.this, error_msg,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void success() {
        // Dialog, toast and finish run through UIHandlerUtils.post instead of on the caller's
        // thread.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                if (mPresenter.isName) {
                    GardeVikToast.getInstance().makeText(GroupChangeActivity.this,
                            "修改群名称成功", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    GardeVikToast.getInstance().makeText(GroupChangeActivity.this,
                            "修改群描述成功", Toast.LENGTH_SHORT)
                            .show();
                }
                // Set before finish so the calling screen receives RESULT_OK.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }
}
