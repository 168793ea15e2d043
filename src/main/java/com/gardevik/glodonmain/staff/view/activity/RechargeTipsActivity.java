/*
 * Fetches the invoice rules text through RechargeTipsPresenter and shows it with its opening
 * prompt coloured. initData opens a loading dialog and asks the presenter for the text. The
 * presenter answers with onSuccess or RequestFailed, and both post their view work through
 * UIHandlerUtils and close the dialog. The button only goes back.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.RechargeTipsPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IRechargeTipsView;

public class RechargeTipsActivity extends AbsNormalTitlebarActivity implements IRechargeTipsView {
    private RechargeTipsPresenter mPresenter;
    private AppCompatButton btn;
    /**
     * This field shares its name with onSuccess's parameter, which is why the callback reaches it
     * through RechargeTipsActivity.this.
     */
    private AppCompatTextView tips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recharge_tips);
        super.onCreate(savedInstanceState);
        mPresenter = new RechargeTipsPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar("发票领取规则");
        tips = findViewById(R.id.recharge_tips_tips);
        btn = findViewById(R.id.recharge_tips_btn);
        btn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The dialog is closed by onSuccess or RequestFailed, whichever the presenter calls.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btn) {
            onBackPressed();
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onSuccess(final String tips) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // The colour span covers the first five characters, the length of the literal
                // prefix measured below, whatever the text actually begins with, so setSpan needs
                // the text to be at least that long.
                SpannableString ss = new SpannableString(tips);
                //设置字体颜色
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8426")), 0, "温馨提示：".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                RechargeTipsActivity.this.tips.setText(ss);
            }
        });
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // On failure the dialog closes and the message is toasted; the tips view keeps
                // whatever it showed before.
                GardeVikToast.getInstance().makeText(RechargeTipsActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
