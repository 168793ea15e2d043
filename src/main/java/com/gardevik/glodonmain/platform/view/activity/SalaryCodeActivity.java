/*
 * Verifies the user with an SMS code before salary is shown; SalaryCodePresenter requests and
 * checks the codes. initData requests a code for the signed-in user, and success starts the
 * presenter's countdown. The activity is itself the Runnable that redraws the resend label once
 * per second from the presenter's second counter. When the VerificationCode view is full, onFinish
 * submits the code, and verifySuccess then opens the salary web page, the screen in
 * MainApplication.fromClazz, or BiometricsActivity, finishing this screen in each case.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.biometric.BiometricManager;

import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.Constant;
import com.gardevik.common.SalaryUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.VerificationCode;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.presenter.SalaryCodePresenter;
import com.gardevik.glodonmain.platform.view.viewImp.ISalaryCodeView;

import java.util.HashMap;
import java.util.Map;

public class SalaryCodeActivity extends AbsNormalTitlebarActivity implements ISalaryCodeView, VerificationCode.OnVerificationCodeFinish, Runnable {
    private SalaryCodePresenter mPresenter;
    private VerificationCode codeView;
    private AppCompatTextView tips;
    private AppCompatTextView time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_salary_sms);
        super.onCreate(savedInstanceState);
        mPresenter = new SalaryCodePresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending countdown tick so run cannot touch views after the screen is gone.
        UIHandlerUtils.removeCallbacks(this);
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_sms_verification);
        codeView = (VerificationCode) findViewById(R.id.salary_sms_code);
        tips = (AppCompatTextView) findViewById(R.id.salary_sms_tips);
        time = (AppCompatTextView) findViewById(R.id.salary_sms_time);
        time.setOnClickListener(this);
        codeView.setFinishListener(this);
    }

    @Override
    protected void initData() {
        // Without user info, no code is requested and only a message is shown.
        if (MainApplication.userInfo != null) {
            tips.setText(getString(R.string.already_send));
            // Masks the middle four of eleven digits, so 12345678901 shows as 123****8901. A phone
            // with no run of eleven digits is shown unchanged.
            tips.append(MainApplication.userInfo.phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
            showLoadingDialog(null, null);
            mPresenter.getCode();
        } else
            tips.setText("获取手机号失败，请重新登录广企通");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A resend clears any typed digits before asking for a new code; run disables this label
        // while the countdown is running.
        if (v == time) {
            codeView.clearCode();
            showLoadingDialog(null, null);
            mPresenter.getCode();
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
                GardeVikToast.getInstance().makeText(SalaryCodeActivity.this, error_msg, Toast.LENGTH_SHORT).show();
                // When the presenter's cur_type is 1, the resend label is re-enabled so the user
                // can retry; other failures leave it as it is.
                if (mPresenter.cur_type == 1) {
                    time.setEnabled(true);
                    time.setTextColor(getResources().getColor(R.color.colorPrimary));
                    time.setText(R.string.resend);
                }
            }
        });
    }

    @Override
    public void success() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // Starts the presenter's Countdown; refreshSecond on this view schedules each tick
                // of run.
                mPresenter.Countdown();
            }
        });
    }

    @Override
    public void verifySuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // After a cancelled biometric prompt, biometrics is switched off in stored
                // preferences and the user skips biometric setup. biometricsCancel is reset
                // afterwards so that later verifications take the normal path.
                if (MainApplication.biometricsCancel) {
                    AppInfoUtils.getInstance().putBoolean("biometrics", false);
                    // With no return screen recorded, the salary list web page opens. Its params
                    // are the user's emplid, photo, name and current time as JSON, encrypted by
                    // SalaryUtils and placed before the /#/salary/list route, with detail_type 5.
                    if (MainApplication.fromClazz == null) {
                        Map<String, String> map = new HashMap<>();
                        map.put("emplid", MainApplication.userInfo.emplid);
                        map.put("header", MainApplication.userInfo.photo_url);
                        map.put("name", MainApplication.userInfo.empl_name);
                        map.put("time", "" + System.currentTimeMillis());
                        String json = MainApplication.gson.toJson(map);
                        Intent intent = new Intent(SalaryCodeActivity.this, SalaryWebViewActivity.class);
                        intent.putExtra("url", Constant.GARDEVIK_SALARY_H5 + "?params=" + SalaryUtils.encryptInfo(json) + "/#/salary/list");
                        intent.putExtra("detail_type", 5);
                        startActivity(intent);
                    } else
                        startActivity(new Intent(SalaryCodeActivity.this, MainApplication.fromClazz));
                    // finish runs after either branch, so this screen does not stay in the back
                    // stack.
                    finish();
                    MainApplication.biometricsCancel = false;
                    return;
                }
                // Without usable biometric hardware, skip the biometrics setup
                if (BiometricManager.from(SalaryCodeActivity.this).canAuthenticate() == BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE ||
                        BiometricManager.from(SalaryCodeActivity.this).canAuthenticate() == BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE) {
                    // Same routing as the cancelled-prompt branch, except that biometricsCancel is
                    // left untouched.
                    AppInfoUtils.getInstance().putBoolean("biometrics", false);
                    if (MainApplication.fromClazz == null) {
                        Map<String, String> map = new HashMap<>();
                        map.put("emplid", MainApplication.userInfo.emplid);
                        map.put("header", MainApplication.userInfo.photo_url);
                        map.put("name", MainApplication.userInfo.empl_name);
                        map.put("time", "" + System.currentTimeMillis());
                        String json = MainApplication.gson.toJson(map);
                        Intent intent = new Intent(SalaryCodeActivity.this, SalaryWebViewActivity.class);
                        intent.putExtra("url", Constant.GARDEVIK_SALARY_H5 + "?params=" + SalaryUtils.encryptInfo(json) + "/#/salary/list");
                        intent.putExtra("detail_type", 5);
                        startActivity(intent);
                    } else
                        startActivity(new Intent(SalaryCodeActivity.this, MainApplication.fromClazz));
                    finish();
                    return;
                }
                // Biometric hardware is present, so the user continues to BiometricsActivity
                // instead.
                startActivity(new Intent(SalaryCodeActivity.this, BiometricsActivity.class));
                finish();
            }
        });
    }

    @Override
    public void refreshSecond() {
        // Schedules one run call after 1000 ms; run schedules the next one through here while
        // seconds remain.
        UIHandlerUtils.postDelayed(this, 1000);
    }

    @Override
    public void run() {
        // Each tick shows the remaining seconds on a disabled label and then decrements the
        // counter. Starting at 3, the ticks show 3 and then 2, and the third tick replaces its
        // text with resend at once and sets can_get_code.
        String t = getString(R.string.countdown);
        t = String.format(t, String.valueOf(mPresenter.second));
        time.setEnabled(false);
        time.setTextColor(getResources().getColor(R.color.color_666666));
        time.setText(t);
        mPresenter.second--;
        if (mPresenter.second > 0) {
            refreshSecond();
        } else {
            mPresenter.can_get_code = true;
            time.setEnabled(true);
            time.setTextColor(getResources().getColor(R.color.colorPrimary));
            time.setText(R.string.resend);
        }
    }

    @Override
    public void onFinish(String code) {
        showLoadingDialog(null, null);
        mPresenter.verification(code);
    }
}
