/*
 * Confirmation screen filled from presenter values. It formats a message with mPresenter.id and
 * mPresenter.location and colours the id and the full-width bracketed part. It also shows the
 * chosen software. A tap on one layout opens InstallMustActivity, and the button returns to
 * RepairHomeActivity. All set-up happens in initView, so initData is empty.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.InstallConfirmPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IInstallConfirmView;

public class InstallConfirmActivity extends AbsNormalTitlebarActivity
        implements IInstallConfirmView{

    private InstallConfirmPresenter mPresenter;

    private AppCompatTextView info,software;
    private LinearLayout must;
    private AppCompatButton btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_install_confirm);
        super.onCreate(savedInstanceState);
        mPresenter = new InstallConfirmPresenter(this,this,this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_install_form);
        info= findViewById(R.id.install_confirm_info);
        software= findViewById(R.id.install_confirm_choose);
        must= findViewById(R.id.install_confirm_must_layout);
        btn= findViewById(R.id.install_confirm_btn);
        String str = getString(R.string.install_confirm_info);
        // The resource string takes id then location as its two format arguments.
        str = String.format(str,mPresenter.id,mPresenter.location);
        SpannableString  spannableString = new SpannableString(str);
        //设置文本颜色
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)),
                str.indexOf(mPresenter.id), str.indexOf(mPresenter.id)+mPresenter.id.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The bracketed range includes both brackets: +1 is needed because the span end is
        // exclusive. For example, brackets at 10 and 15 give span 10 to 16. Both brackets must be
        // present, since indexOf returns -1 otherwise.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)),
                str.indexOf("（"), str.indexOf("）")+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        info.setText(spannableString);
        software.setText(mPresenter.software);
        must.setOnClickListener(this);
        btn.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = null;
        if(v == must){
            intent = new Intent(this,InstallMustActivity.class);
        }else if(v == btn){
            intent = new Intent(this,RepairHomeActivity.class);
            // With SINGLE_TOP plus CLEAR_TOP, an existing RepairHomeActivity in the task has every
            // activity above it finished and receives the intent through onNewIntent instead of
            // being recreated.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // Clicks on other views leave intent null, so nothing is started.
        if(intent != null){
            startActivity(intent);
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] list, int[] grantResults) {

    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(InstallConfirmActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
