/*
 * Launch screen that gates entry on a stored privacy consent and the phone-state permission, then
 * hands control to WelcomePresenter and routes to whichever screen its IWelcomeView callbacks
 * pick. onCreate ends in checkPrivacy. Consent or a granted permission leads through initData, or
 * straight to start, which shows the loading dialog before asking the presenter. The callbacks
 * open home or a deep-linked page, login, a single page, a forced-update prompt or an error toast.
 * The home, login and single-page callbacks finish this activity 2000 ms after starting the next
 * one, and cancelling the loading dialog cancels the presenter's pending login call.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.api.LoginNetWorkListener;
import com.gardevik.api.db.GardevikDBHelper;
import com.gardevik.api.db.bean.VersionInfo;
import com.gardevik.api.request.LoginRequestData;
import com.gardevik.api.result.LoginResult;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.Environment;
import com.gardevik.common.PermissionUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseFragment;
import com.gardevik.glodonmain.platform.presenter.WelcomePresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IWelcomeView;
import com.gardevik.glodonmain.sales.view.activity.CpqActivity;
import com.gardevik.glodonmain.staff.view.activity.WebViewActivity;
import com.gardevik.glodonmain.utils.SignatureUtils;

public class WelcomeActivity extends AbsPlatFormActivity implements IWelcomeView, DialogInterface.OnCancelListener{
    /**
     * Created in onCreate. start() drives it and onCancel reads its loginCall, so both rely on
     * onCreate having run first.
     */
    private WelcomePresenter welcomePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Environment.isAlive = true;
        // Assigned before super.onCreate, so the flag already holds true while the base class's
        // onCreate runs.
        need_FullScreen = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        welcomePresenter = new WelcomePresenter(this, this, this);
        // Cancelling the loading dialog routes to onCancel below, which aborts the presenter's
        // pending login call.
        mLoadingDialog.setOnCancelListener(this);//设置点击Dialog取消

        if (GardevikDBHelper.getDbVersion() < 11) { // 数据库版本较旧时清空记录的auto_version
            AppInfoUtils.getInstance().putString("auto_version", "");
        }
        checkPrivacy();
    }


    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {
        // Only the request code used in checkPrivacy (258), with the first result granted, goes on
        // to initData. Any other code or a denial shows a toast and closes the screen.
        if (requestCode == 258 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initData();
        } else {
            GardeVikToast.getInstance().makeText(this, R.string.request_permission_failed, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//Android7.0之后获取ca_key
            AppInfoUtils.getInstance().putBoolean("ca_key", true);
        }
        start();
    }

    /**
     * 校验隐私
     */
    private void checkPrivacy() {
        // A stored value below 1.0 shows the consent dialog. That includes the 0.0 default on a
        // first run and the 0.0 written by a decline. Only the agree button writes 1.0.
        if (AppInfoUtils.getInstance().getFloat("privacy", 0.0f) < 1.0f) {

            View view = LayoutInflater.from(this).inflate(R.layout.dialog_privacy, null, false);
            AppCompatTextView privacy_content = view.findViewById(R.id.dialog_privacy_content);
            String content = "我们依据最新的监管要求，更新了广企通的" +
                    "<font color=\"#00A0FF\">《隐私政策》</font>，" +
                    "请您务必审慎阅读，充分理解隐私策略条款，" +
                    "包括但不限于用户注意事项、用户行为规范以及为了向你提供服务而收集、" +
                    "使用、存储你个人信息的情况等。" +
                    "你可以阅读" +
                    "<font color=\"#00A0FF\">《隐私政策》</font>" +
                    "了解详细信息。如果你同意，请点击“同意”按钮接受我们的服务。";
            // From API 24 the fromHtml overload that takes a mode flag is used, since older
            // releases only have the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                privacy_content.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
            } else {
                privacy_content.setText(Html.fromHtml(content));
            }
            // A tap anywhere in the text, not only on the coloured titles, opens PrivacyActivity.
            privacy_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(WelcomeActivity.this, PrivacyActivity.class));
                }
            });
            CustomDialog dialog = new CustomDialog.Builder(this)
                    .setTitle(R.string.title_dialog)
                    .setContentView(view)
                    .setNegativeButton(R.string.not_use, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Writing 0.0 before closing makes the dialog appear again on the next
                            // launch.
                            AppInfoUtils.getInstance().putFloat("privacy", 0.0f);
                            finish();
                        }
                    })
                    .setPositiveButton(R.string.agree, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            AppInfoUtils.getInstance().putFloat("privacy", 1.0f);
                            // Agreeing calls start directly, so this launch skips both the
                            // phone-state permission check and initData's ca_key step. Later
                            // launches take the else branch below.
                            start();
                        }
                    }).create();
            // The back key can't dismiss the dialog either, so the user has to pick one of the two
            // buttons.
            dialog.setCancelable(false);
            // 点击弹窗外部不取消弹窗
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            // Consent is already recorded here. A missing permission is requested, and the answer
            // comes back through PermissionDoNext with code 258.
            if (!PermissionUtils.CheckPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                PermissionUtils.RequestPermissions(this, 258, Manifest.permission.READ_PHONE_STATE);
            } else {
                initData();
            }
        }
    }

    private void start() {
        // This is the dialog whose cancel reaches onCancel. The login, single-page, update and
        // failure callbacks dismiss it.
        showLoadingDialog(null, null);
        welcomePresenter.StartActivity();
    }

    @Override
    public void StartHome() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                Intent intent;
                // With no deep-link page id, MainActivity is always the target.
                if (!TextUtils.isEmpty(MainApplication.scheme_page_id)) {
                    // The page id is parsed as hexadecimal, so "1a" gives 26, and a string that
                    // isn't valid hex throws NumberFormatException here. An id with no mapped
                    // class (null) falls back to MainActivity.
                    Class<?> childActivity = AbsBaseFragment.getActivityFromPageId(Integer.valueOf(MainApplication.scheme_page_id, 16));
                    if (childActivity != null) {

                        intent = new Intent(WelcomeActivity.this, childActivity);
                        // The class is matched by its simple name rather than by identity.
                        if (childActivity.getSimpleName().equals(WebViewActivity.class.getSimpleName())) {
                            // For this one page id, the url and key from scheme_map are signed
                            // with SignatureUtils and sent with detail_type 5. Other web pages get
                            // scheme_html with detail_type 4.
                            if (Integer.valueOf(MainApplication.scheme_page_id, 16) == 39321) {

                                String url = MainApplication.scheme_map.get("url");
                                String live_key = MainApplication.scheme_map.get("key");
                                intent.putExtra("url", SignatureUtils.getSignatureUrl(url, live_key));
                                intent.putExtra("detail_type", 5);
                            } else {
                                intent.putExtra("detail_type", 4);
                                intent.putExtra("url", MainApplication.scheme_html);
                            }
                        } else if (childActivity.getSimpleName().equals(SipPhoneActivity.class.getSimpleName())) {
                            // setFlags replaces any flags already on the intent with SINGLE_TOP,
                            // and the type extra is fixed to notification.
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("type", "notification");
                        } else if (childActivity.getSimpleName().equals(CpqActivity.class.getSimpleName())) {
                            // Without scheme_map the CPQ screen opens with no detail extras.
                            if (MainApplication.scheme_map != null) {
                                intent.putExtra("detail_id", MainApplication.scheme_map.get("detail_id"));
                                intent.putExtra("processInstanceId", MainApplication.scheme_map.get("processInstanceId"));
                                intent.putExtra("taskId", MainApplication.scheme_map.get("taskId"));
                            }
                        }
                    } else {
                        intent = new Intent(WelcomeActivity.this, MainActivity.class);
                    }
                } else {
                    intent = new Intent(WelcomeActivity.this, MainActivity.class);
                }
                startActivity(intent);
                // Finishing waits 2000 ms after the next activity is started instead of happening
                // at once.
                UIHandlerUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2000);
            }
        });
    }

    @Override
    public void StartLogin() {
        // Unlike the other callbacks, this one waits 1000 ms before dismissing the loading dialog
        // and opening login. It then finishes 2000 ms after that.
        UIHandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                startActivity(intent);
                UIHandlerUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WelcomeActivity.this.finish();
                    }
                }, 2000);
            }
        }, 1000);
    }

    @Override
    public void StartActivity(final String page_id) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                //启动单独Activity
                Intent intent = new Intent(WelcomeActivity.this, SingleMainActivity.class);
                // page_id is passed through unchanged as a string extra.
                intent.putExtra("single_page_id", page_id);
                startActivity(intent);
                UIHandlerUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WelcomeActivity.this.finish();
                    }
                }, 2000);
            }
        });
    }

    @Override
    public void ForceUpdate(final VersionInfo info) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                CustomDialog.Builder builder = new CustomDialog.Builder(WelcomeActivity.this);
                // Only a positive button is set, and the dialog is not cancelable, so confirming
                // is the only way out of the prompt.
                builder.setTitle(R.string.force_update)
                        .setMessage("最新版本：" + info.app_version + "\n为了不影响您使用，请升级到最新版本！")
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Confirm opens app_url with ACTION_VIEW. This activity is not
                                // finished, so returning to it shows the welcome screen without
                                // the dialog.
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri content_url = Uri.parse(info.app_url);
                                intent.setData(content_url);
                                startActivity(intent);
                            }
                        });
                Dialog dialog = builder.create();
                dialog.setCancelable(false);
                // An exception from show() is printed rather than rethrown, which leaves the
                // welcome screen showing with no dialog.
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // The message is shown exactly as given, and the activity stays open with no
                // retry.
                GardeVikToast.getInstance().makeText(WelcomeActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // 取消网络请求
        if (welcomePresenter.loginCall != null) {
            // A fresh LoginRequestData carrying a LoginNetWorkListener on the presenter is built
            // only to cancel the presenter's existing call. When no call is pending, nothing
            // happens.
            LoginRequestData requestData = new LoginRequestData();
            requestData.setOnNetworkListener(new LoginNetWorkListener(welcomePresenter,
                    LoginResult.class, String.class));
            requestData.CancelCall(welcomePresenter.loginCall);
        }
    }
}
