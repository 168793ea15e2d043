/*
 * Runs the fingerprint gate in front of the salary screens, keeping its state in the persisted
 * "biometrics" flag and the static MainApplication.biometricsCancel. When the flag is already set,
 * the buttons are hidden and a prompt starts at once. Otherwise the user either enrols by
 * authenticating or skips to the salary web page. BiometricPromptManager reports back through the
 * callback methods at the end of the class. Success always sets the flag and leaves the screen. A
 * cancel by an enrolled user turns the start button into an SMS verification fallback.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.BiometricPromptManager;
import com.gardevik.common.Constant;
import com.gardevik.common.SalaryUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.presenter.BiometricsPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IBiometricsView;

import java.util.HashMap;
import java.util.Map;

public class BiometricsActivity extends AbsNormalTitlebarActivity implements IBiometricsView, BiometricPromptManager.AuthenticationCallback {

    private BiometricsPresenter mPresenter;
    private AppCompatButton start;
    private AppCompatTextView noUse;
    private AppCompatImageView image;
    private BiometricPromptManager bpm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_biometrics);
        super.onCreate(savedInstanceState);
        // 初始化Presenter
        mPresenter = new BiometricsPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.fingerprint_verification);
        start = findViewById(R.id.biometrics_btn);
        noUse = findViewById(R.id.biometrics_not_btn);
        image = findViewById(R.id.biometrics_image);
        // An enrolled user gets no buttons, only the image tap and the automatic prompt; a new
        // user sees both choices.
        if (AppInfoUtils.getInstance().getBoolean("biometrics")) {
            start.setVisibility(View.INVISIBLE);
            noUse.setVisibility(View.INVISIBLE);
        } else {
            start.setVisibility(View.VISIBLE);
            noUse.setVisibility(View.VISIBLE);
        }
        start.setOnClickListener(this);
        noUse.setOnClickListener(this);
        image.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The manager must be created, given its callback and initialised before auth is called;
        // other paths here call init again before prompting.
        bpm = new BiometricPromptManager(this);
        bpm.setCallback(this);
        bpm.init();
        if (AppInfoUtils.getInstance().getBoolean("biometrics")) {
            bpm.auth();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == start) {
            // The cancel flag is set in onCanceled, at which point this button has been relabelled
            // for SMS verification. Taking that path clears enrolment and moves to
            // SalaryCodeActivity instead of prompting again.
            if (MainApplication.biometricsCancel) {
                AppInfoUtils.getInstance().putBoolean("biometrics", false);
                startActivity(new Intent(this, SalaryCodeActivity.class));
                finish();
            } else {
                bpm.auth();
            }
        } else if (v == noUse) {
            // Skipping clears enrolment, then packs the user's id, photo URL, name and the current
            // time in milliseconds into JSON. This is encrypted by SalaryUtils and passed as the
            // params query of the salary list URL, with detail_type 5. The same payload is built
            // on successful authentication.
            AppInfoUtils.getInstance().putBoolean("biometrics", false);
            Map<String, String> map = new HashMap<>();
            map.put("emplid", MainApplication.userInfo.emplid);
            map.put("header", MainApplication.userInfo.photo_url);
            map.put("name", MainApplication.userInfo.empl_name);
            map.put("time", "" + System.currentTimeMillis());
            String data = MainApplication.gson.toJson(map);
            Intent intent = new Intent(BiometricsActivity.this, SalaryWebViewActivity.class);
            intent.putExtra("url", Constant.GARDEVIK_SALARY_H5 + "?params=" + SalaryUtils.encryptInfo(data) + "/#/salary/list");
            intent.putExtra("detail_type", 5);
            startActivity(intent);
            finish();
        } else if (v == image) {
            // Tapping the image prompts again only for an enrolled user, and the manager is
            // re-initialised first.
            if (AppInfoUtils.getInstance().getBoolean("biometrics")) {
                bpm.init();
                bpm.auth();
            }
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, final String[] permissionName, final int[] grantResults) {

    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(BiometricsActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        // Only error code 7 is acted on: its message is shown and the manager is re-initialised,
        // and every other error is ignored.
        if (errorCode == 7) {
            GardeVikToast.getInstance().makeText(this, errString, Toast.LENGTH_SHORT).show();
            bpm.init();
        }
    }

    @Override
    public void onAuthenticationFailed() {

    }

    @Override
    public void onAuthenticationSucceeded() {
        // A non-null fromClazz means another screen sent the user here, so control returns to that
        // class; otherwise the salary list page opens as in the skip path.
        AppInfoUtils.getInstance().putBoolean("biometrics", true);
        if (MainApplication.fromClazz == null) {
            Map<String, String> map = new HashMap<>();
            map.put("emplid", MainApplication.userInfo.emplid);
            map.put("header", MainApplication.userInfo.photo_url);
            map.put("name", MainApplication.userInfo.empl_name);
            map.put("time", "" + System.currentTimeMillis());
            String data = MainApplication.gson.toJson(map);
            Intent intent = new Intent(BiometricsActivity.this, SalaryWebViewActivity.class);
            intent.putExtra("url", Constant.GARDEVIK_SALARY_H5 + "?params=" + SalaryUtils.encryptInfo(data) + "/#/salary/list");
            intent.putExtra("detail_type", 5);
            startActivity(intent);
        } else {
            startActivity(new Intent(BiometricsActivity.this, MainApplication.fromClazz));
        }
        finish();
    }

    @Override
    public void onCanceled() {
        // An enrolled user who cancels is offered the SMS route through the start button; a new
        // user who cancels just has the manager re-initialised and can try again.
        if (AppInfoUtils.getInstance().getBoolean("biometrics")) {
            MainApplication.biometricsCancel = true;
            start.setText(R.string.title_sms_verification);
            start.setVisibility(View.VISIBLE);
            noUse.setVisibility(View.INVISIBLE);
        } else
            bpm.init();
    }
}
