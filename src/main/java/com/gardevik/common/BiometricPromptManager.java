/*
 * Runs fingerprint authentication, using the framework BiometricPrompt on Android 9 (API 28) and
 * above and FingerprintManagerCompat with a CustomDialog below it, and reports the outcome through
 * one AuthenticationCallback. Calls go setCallback, then init to build the prompt, listeners and
 * cancellation signals, then auth to start listening. Every forward to the callback is
 * null-checked, so running without one is allowed. On the older path, init instead offers to open
 * a brand-specific fingerprint settings screen when the hardware exists but no fingerprint is
 * enrolled.
 */
package com.gardevik.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.gardevik.common.widget.CustomDialog;

/**
 * @Description 指纹验证：9.0及以上使用BiometricPrompt，9.0之前使用FingerprintManagerCompat
 **/
public class BiometricPromptManager {

    private Context context;

    /**
     * Outcome events forwarded from either path; onCanceled fires when the user presses the cancel
     * button or a cancellation signal is cancelled.
     */
    public interface AuthenticationCallback{
        void onAuthenticationError(int errorCode, CharSequence errString);
        void onAuthenticationSucceeded();
        void onAuthenticationFailed();
        void onCanceled();
    }
    private AuthenticationCallback callback;

    /**
     * @Description 9.0开始
     **/
    private BiometricPrompt mBiometricPrompt;
    /**
     * Built once in init and passed to every authenticate call on API 28 and above; cancelling it
     * reports onCanceled.
     */
    private android.os.CancellationSignal mCancellationSignal;
    private BiometricPrompt.AuthenticationCallback mAuthenticationCallback;

    /**
     * @Description 9.0之前
     **/
    private CancellationSignal cancellationSignal;
    /**
     * Stays null when no fingerprint hardware is detected, which turns auth into a no-op on the
     * older path.
     */
    private FingerprintManagerCompat fingerprintManager;
    private FingerprintManagerCompat.AuthenticationCallback authenticationCallback;

    /**
     * @Description 弹窗
     **/
    private CustomDialog dialog;

    //各手机厂商品牌
    private final String SONY = "sony";
    /**
     * Lower-case brand keywords compared against DeviceUtils.getBrand() in compareTextSame.
     */
    private final String OPPO = "oppo";
    private final String HUAWEI = "huawei";
    private final String HONOR = "honor";
    private final String KNT = "knt";

    /**
     * Only stores the context; nothing is built until init runs.
     */
    public BiometricPromptManager(Context context) {
        this.context = context;
    }

    public void setCallback(AuthenticationCallback callback) {
        this.callback = callback;
    }

    public void init() {
        // Picks the path by SDK level; auth repeats the same check so it uses whichever objects
        // were built here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            //构建对话框
            mBiometricPrompt = new BiometricPrompt.Builder(context)
                    .setTitle("指纹验证")
                    .setDescription("广企通需要使用您的指纹识别验证权限")
                    .setNegativeButton(context.getString(R.string.picture_cancel), context.getMainExecutor(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Runs on the main executor when the prompt's negative button is
                            // pressed.
                            if (callback != null)
                                callback.onCanceled();
                        }
                    }).build();
            //取消时回调
            mCancellationSignal = new android.os.CancellationSignal();
            mCancellationSignal.setOnCancelListener(new android.os.CancellationSignal.OnCancelListener() {
                @Override
                public void onCancel() {
                    if (callback != null)
                        callback.onCanceled();
                }
            });

            // Each override calls super and then forwards the same event to the caller's callback.
            mAuthenticationCallback = new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    super.onAuthenticationError(errorCode, errString);
                    if (callback != null)
                        callback.onAuthenticationError(errorCode, errString);
                }

                @Override
                public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                    super.onAuthenticationSucceeded(result);
                    if (callback != null)
                        callback.onAuthenticationSucceeded();
                }

                @Override
                public void onAuthenticationFailed() {
                    super.onAuthenticationFailed();
                    if (callback != null)
                        callback.onAuthenticationFailed();
                }
            };

        }else{
            //检查硬件支持、是否存在指纹
            fingerprintManager = FingerprintManagerCompat.from(context);

            // Without hardware nothing is set up and no message is shown.
            if (fingerprintManager.isHardwareDetected()){
                if (fingerprintManager.hasEnrolledFingerprints()){
                    //取消时回调
                    cancellationSignal = createCancellationSignal();
                    //初始化回调接口
                    authenticationCallback = new FingerprintManagerCompat.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationError(int errMsgId, CharSequence errString) {
                            super.onAuthenticationError(errMsgId, errString);
                            // Closes the dialog that auth shows alongside the sensor, since an
                            // error or success ends this attempt.
                            dialog.dismiss();
                            if (callback != null)
                                callback.onAuthenticationError(errMsgId, errString);
                        }

                        @Override
                        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                            super.onAuthenticationSucceeded(result);
                            dialog.dismiss();
                            if (callback != null)
                                callback.onAuthenticationSucceeded();
                        }

                        @Override
                        public void onAuthenticationFailed() {
                            // A non-matching finger leaves the dialog up so the user can try
                            // again.
                            super.onAuthenticationFailed();
                            if (callback != null)
                                callback.onAuthenticationFailed();
                        }
                    };

                }else{  //存在硬件，但是未设置指纹
                    // Hardware exists but no fingerprint is enrolled: only an alert is shown, and
                    // confirming it opens the settings screen chosen by startFingerprint.
                    CustomDialog.Builder builder = new CustomDialog.Builder(context);
                    builder.setTitle(R.string.title_alert)
                            .setMessage("未设置指纹验证，前往手机设置】进行设置")
                            .setPositiveButton(R.string.picture_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startFingerprint();
                                }
                            })
                            .setNegativeButton(R.string.picture_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                }
            }

        }
    }

    /**
     * Starts one authentication attempt; does nothing if init has not built the objects for the
     * current path.
     */
    public void auth(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            if (mBiometricPrompt != null)
                mBiometricPrompt.authenticate(mCancellationSignal,context.getMainExecutor(),mAuthenticationCallback);
        }else{
            if (fingerprintManager != null){
                // A cancelled CancellationSignal stays cancelled, so after the dialog's cancel
                // button a fresh one is made before authenticating again.
                if (cancellationSignal != null && cancellationSignal.isCanceled())
                    cancellationSignal = createCancellationSignal();
                fingerprintManager.authenticate(null,0,cancellationSignal,authenticationCallback,null);
                // The dialog is inflated and built only on the first auth and reused on later
                // calls.
                if (dialog == null){
                    View view = LayoutInflater.from(context).inflate(R.layout.dialog_fingerprint,null,false);

                    dialog = new CustomDialog.Builder(context)
                            .setTitle("指纹识别")
                            .setContentView(view)
                            .setNegativeButton(R.string.picture_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Cancelling stops the sensor and, through the listener from
                                    // createCancellationSignal, reports onCanceled; the field is
                                    // read at click time, so the current signal is the one
                                    // cancelled.
                                    cancellationSignal.cancel();
                                }
                            })
                            .create();

                    // Touching outside cannot close it, leaving the cancel button or a success or
                    // error callback to dismiss it.
                    dialog.setCanceledOnTouchOutside(false);
                }
                dialog.show();
            }
        }
    }

    /**
     * Each signal reports onCanceled to the caller's callback when cancelled.
     */
    private CancellationSignal createCancellationSignal(){
        CancellationSignal signal = new CancellationSignal();
        signal.setOnCancelListener(new CancellationSignal.OnCancelListener() {
            @Override
            public void onCancel() {
                if (callback != null)
                    callback.onCanceled();
            }
        });
        return signal;
    }

    /**
     * 跳转到手机的指纹设置界面
     **/
    private void startFingerprint(){
        // Picks a package and activity by the device brand, falling back to the generic Settings
        // screen for any brand that matches no keyword.
        String pcgName;
        String clsName;

        if (compareTextSame(SONY)){
            pcgName = "com.android.settings";
            clsName = "com.android.settings.Settings$FingerprintEnrollSuggestionActivity";
        }else if (compareTextSame(OPPO)){
            pcgName = "com.coloros.fingerprint";
            clsName = "com.coloros.fingerprint.FingerLockActivity";
        }else if (compareTextSame(HUAWEI)){
            pcgName = "com.android.settings";
            clsName = "com.android.settings.fingerprint.FingerprintSettingsActivity";
        }else if (compareTextSame(HONOR)){
            pcgName = "com.android.settings";
            clsName = "com.android.settings.fingerprint.FingerprintSettingsActivity";
        }else{
            pcgName = "com.android.settings";
            clsName = "com.android.settings.Settings";
        }
        if(!TextUtils.isEmpty(pcgName) && !TextUtils.isEmpty(clsName)){
            Intent intent = new Intent();
            ComponentName component = new ComponentName(pcgName,clsName);
            // An explicit component plus the VIEW action opens that exact settings activity.
            intent.setAction("android.intent.action.VIEW");
            intent.setComponent(component);
            context.startActivity(intent);
        }
    }

    /**
     * @Description 判断当前手机是否属于某厂家
     **/
    private boolean compareTextSame(String beMatch){
        //手机的品牌
        String phoneProduct = DeviceUtils.getBrand();
        // Tests whether the keyword contains the brand, ignoring case; for brand "Honor" the HONOR
        // keyword matches, while HUAWEI does not because "HUAWEI" does not contain "HONOR".
        return beMatch.toUpperCase().contains(phoneProduct.toUpperCase());
    }

}
