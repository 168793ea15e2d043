/*
 * Drives the login screen: it validates the user name and password, hands them to LoginPresenter,
 * and reacts to the presenter's ILoginView callbacks. Those callbacks save the login record, open
 * the next screen, ask for a verification code, force an update or show an error, and each one
 * runs its work inside UIHandlerUtils.post. A second path signs in through a web page hosted in a
 * dialog, whose script reaches back through GTokenInterface, which is given that dialog and the
 * presenter. The LDAP and CRM check boxes act as a pair that sets the presenter's cur_system.
 * Cancelling the loading dialog cancels the presenter's pending login call.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;

import com.gardevik.api.LoginNetWorkListener;
import com.gardevik.api.db.bean.GTokenUserInfo;
import com.gardevik.api.db.bean.LoginInfo;
import com.gardevik.api.db.bean.TwoFactorAuthInfo;
import com.gardevik.api.db.bean.VersionInfo;
import com.gardevik.api.db.dao.LoginDao;
import com.gardevik.api.db.dao.TwoFactorAuthDao;
import com.gardevik.api.request.LoginRequestData;
import com.gardevik.api.result.LoginResult;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.Constant;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseActivity;
import com.gardevik.glodonmain.platform.presenter.LoginPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.ILoginView;
import com.gardevik.glodonmain.staff.view.activity.TwoFactorAuthenticationActivity;
import com.gardevik.glodonmain.staff.view.activity.TwoFactorAuthenticationCodeActivity;
import com.gardevik.glodonmain.utils.GTokenInterface;

import im.delight.android.webview.AdvancedWebView;

import java.util.ArrayList;

/**
 * Registers itself as the listener for clicks, the password editor action, suggestion picks, both
 * account-type check boxes and cancellation of the loading dialog, so each handler below tells
 * apart which view fired by comparing references.
 */
public class LoginActivity extends AbsBaseActivity implements ILoginView,View.OnClickListener, TextView.OnEditorActionListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, DialogInterface.OnCancelListener {

    /**
     * Created in onCreate before initData runs, since initData reads its adapter; it also holds
     * the selected system and the pending login call that other handlers read.
     */
    private LoginPresenter mPresenter;

    private AppCompatAutoCompleteTextView mUserNameView;
    private AppCompatEditText mPasswordView;
    private AppCompatButton login_btn;
    private AppCompatTextView forget_pass;
    private AppCompatTextView unlock;
    private AppCompatTextView g_btn;
    private AppCompatCheckBox remember;
    private AppCompatCheckBox domain_account;
    private AppCompatCheckBox crm_account;
    private AppCompatEditText verifyCodeInput;

    /**
     * The web sign-in dialog, its inflated layout, WebView and script bridge are built together on
     * the first click of g_btn when no two-factor record exists, and later clicks reuse them;
     * dialog stays null until then.
     */
    private Dialog dialog;
    private LinearLayout gLayout;
    private AdvancedWebView webView;
    private GTokenInterface gTokenInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The content view's child is read before setContentView, so it may still be null at this
        // point, which the check below guards; the status bar is made white after the window is
        // allowed to draw system bar backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#FFFFFF"));
            ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);

            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, false);
            }
        }
        setContentView(R.layout.activity_login);

        // The presenter must exist before the cancel listener and initData, because onCancel and
        // initData both read its fields.
        mPresenter = new LoginPresenter(this,this, this);
        // mLoadingDialog comes from the base class; cancelling it routes to onCancel, which stops
        // an in-flight login.
        mLoadingDialog.setOnCancelListener(this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        mUserNameView = (AppCompatAutoCompleteTextView)findViewById(R.id.login_user_name);
        mPasswordView = (AppCompatEditText)findViewById(R.id.login_password);
        login_btn = (AppCompatButton)findViewById(R.id.login_btn);
        remember = (AppCompatCheckBox)findViewById(R.id.login_remember_password);
        forget_pass = (AppCompatTextView)findViewById(R.id.login_foget_password);
        unlock = (AppCompatTextView)findViewById(R.id.login_unlock);
        domain_account = (AppCompatCheckBox)findViewById(R.id.login_ldap_check);
        crm_account = (AppCompatCheckBox)findViewById(R.id.login_crm_check);
        g_btn = (AppCompatTextView) findViewById(R.id.login_g_btn);

        AppCompatImageView icon_password = (AppCompatImageView)findViewById(R.id.login_password_icon);

        // The account icon is tinted and placed as the start compound drawable of the user name
        // field, while the key icon is tinted directly on its own image view.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_login_account);
        DrawableTintUtils.setTintList(drawable, R.color.colorPrimary);
        DrawableTintUtils.setImageTintList(icon_password, R.drawable.ic_login_key, R.color.colorPrimary);

        mUserNameView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable,null,null,null);
        mUserNameView.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.dp10));

        login_btn.setOnClickListener(this);
        mPasswordView.setOnEditorActionListener(this);
        forget_pass.setOnClickListener(this);
        unlock.setOnClickListener(this);
        g_btn.setOnClickListener(this);
        mUserNameView.setOnItemClickListener(this);
        // Both check boxes share onCheckedChanged, which keeps them mutually exclusive.
        domain_account.setOnCheckedChangeListener(this);
        crm_account.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        // The presenter fills its adapter in initData, so the adapter is attached only afterwards;
        // its cursor is also what onItemClick reads.
        mUserNameView.setAdapter(mPresenter.adapter);
    }

    /**
     * Validates the form and starts a login; the user name is trimmed but the password is sent as
     * typed, so leading or trailing spaces in a password stay significant.
     */
    private void attemptLogin() {
        // Reset errors.
        mUserNameView.setError(null);
        mPasswordView.setError(null);

        // Store values at the time of the login attempt.
        String userName = mUserNameView.getText().toString().trim();
        String password = mPasswordView.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // The password is checked before the user name so that, when both are empty, both fields
        // show an error but focusView ends up on the user name, the first field in the form.
        if (TextUtils.isEmpty(password)) {
            mPasswordView.setError(getString(R.string.error_field_required));
            focusView = mPasswordView;
            cancel = true;
        }

        if (TextUtils.isEmpty(userName)) {
            mUserNameView.setError(getString(R.string.error_field_required));
            focusView = mUserNameView;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner, and kick off a background task to
            // perform the user login attempt.
            showLoadingDialog(null,null);
            // The loading dialog stays up until a presenter callback dismisses it or the user
            // cancels it.
            mPresenter.login(userName, password);
        }
    }

    // Converts full-width characters (including the ideographic space) to their half-width forms.
    private String fullToHalf(String s) {
        // 12288 is the ideographic space and becomes an ASCII space; code points 65281 to 65374
        // are the full-width forms of ASCII 33 to 126 and are shifted down by 65248, so full-width
        // A (65313) becomes 65313 - 65248 = 65, an ASCII A. Every other character is left
        // unchanged.
        char[] c = s.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    @Override
    public void onClick(View v) {
        // Each branch compares the clicked view by reference against the fields set in initView.
        if (v == login_btn) {
            attemptLogin();
        } else if (v == forget_pass) {
            startActivity(new Intent(this,ForgetPassActivity.class));
        } else if (v == unlock) {
            // The unlock link opens the same ForgetPassActivity as the forget-password link,
            // differing only by the is_unlock extra set to true.
            Intent intent = new Intent(this,ForgetPassActivity.class);
            intent.putExtra("is_unlock", true);
            startActivity(intent);
        } else if (v == g_btn) {

            // Looks up stored two-factor records for the user name last saved by SaveUserInfo; if
            // any exist, TwoFactorAuthenticationActivity opens directly and the web dialog is
            // skipped.
            ArrayList<TwoFactorAuthInfo> infoList = TwoFactorAuthDao.query(this,AppInfoUtils.getInstance().getString("user_name"));
            if(infoList != null && infoList.size() > 0) {
                Intent intent = new Intent(this, TwoFactorAuthenticationActivity.class);
                intent.putExtra("is_new", true);
                startActivity(intent);
            }else {
                // The dialog and WebView are built only once; a later click takes the else branch,
                // reloading the page and showing the same dialog again.
                if (dialog == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    gLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_login_g,null,false);
                    AlertDialog alertDialog = builder.setView(gLayout).create();
                    dialog = alertDialog;
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    // Clearing these flags after show lets the dialog take focus and the soft
                    // keyboard, which is then requested visible so the web page's inputs can be
                    // typed into.
                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

                    // The bridge is given the dialog and presenter so that script calls from the
                    // page can reach them; it is exposed to JavaScript under the name
                    // GTokenWebView below.
                    gTokenInterface =   new GTokenInterface();
                    gTokenInterface.setDialog(dialog);
                    gTokenInterface.setPresenter(mPresenter);
                    webView = (AdvancedWebView)gLayout.findViewById(R.id.dialog_webview);
                    // The cache is cleared and caching disabled so each load fetches the page from
                    // the network.
                    webView.clearCache(true);
                    webView.getSettings().setUseWideViewPort(true);
                    webView.getSettings().setLoadWithOverviewMode(true);
                    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    webView.setWebViewClient(new WebViewClient(){
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // Links whose host matches the host of GARDEVIK_G_TOKEN_H5 load inside
                            // the WebView; any other link is handed to the system as ACTION_VIEW,
                            // and if no app can handle it the exception is printed and nothing
                            // opens. Returning true in both cases means the WebView never loads a
                            // link on its own.
                            Uri target = Uri.parse(url);
                            if (TextUtils.equals(target.getHost(), Uri.parse(Constant.GARDEVIK_G_TOKEN_H5).getHost())) {
                                view.loadUrl(url);
                            } else {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, target));
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                            return true;
                        }
                    });
                    webView.setWebChromeClient(new WebChromeClient(){
                        @Override
                        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                            System.out.println(consoleMessage.message());                    //输出控制台消息
                            String s = ""+consoleMessage.lineNumber();
                            System.out.println(s);                                          //输出行号
                            System.out.println(consoleMessage.sourceId());                           //输出resource的id

                            return super.onConsoleMessage(consoleMessage);
                        }

                        @Override
                        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                            // Script alerts appear as a short toast instead of a dialog, and the
                            // result is cancelled so the page is not left waiting on the alert.
                            Toast.makeText(LoginActivity.this,message,Toast.LENGTH_SHORT).show();
                            result.cancel();
                            return true;
                        }
                    });
                    // JavaScript is enabled and the interface added before loadUrl, so the bridge
                    // is available from the first page load.
                    webView.getSettings().setJavaScriptEnabled(true);//设置可以支持js
                    webView.addJavascriptInterface(gTokenInterface,"GTokenWebView");
                    webView.loadUrl(Constant.GARDEVIK_G_TOKEN_H5);
                }else {
                    webView.reload();
                    dialog.show();
                }

            }
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Any editor action on the password field, such as the keyboard's done key, submits the
        // form; returning true marks the action as handled.
        if (v == mPasswordView) {
            attemptLogin();
            return true;
        }
        return false;
    }

    /**
     * Called after a successful login: stores the login record, opens MainActivity, and finishes
     * this screen 2000 ms later rather than at once.
     */
    @Override
    public void StartHome() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                String userName = mUserNameView.getText().toString();
                String password = mPasswordView.getText().toString();
                LoginInfo info = new LoginInfo();
                info.username   = userName;
                info.system     = mPresenter.cur_system;
                // The password is stored in the record only when remember is checked; otherwise
                // the record keeps just the user name and system, and onItemClick will not fill a
                // password from it.
                if (remember.isChecked())
                    info.password   = password;
                // When insert reports -1, the record is written with update instead, so a repeat
                // login refreshes the existing entry.
                long rowId = LoginDao.insert(LoginActivity.this, info);
                if (rowId == -1) {
                    LoginDao.update(LoginActivity.this, info);
                }
                Intent intent = new Intent(LoginActivity.this,MainActivity.class);
                startActivity(intent);
                // finish is delayed by 2000 ms, so this activity stays in the back stack for that
                // time after MainActivity starts.
                UIHandlerUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },2000);
            }
        });
    }

    /**
     * Saves the login record exactly as StartHome does, but also dismisses the loading dialog and
     * opens SingleMainActivity with page_id passed as single_page_id.
     */
    @Override
    public void StartActivity(final String page_id) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                String userName = mUserNameView.getText().toString();
                String password = mPasswordView.getText().toString();
                LoginInfo info = new LoginInfo();
                info.username   = userName;
                info.system     = mPresenter.cur_system;
                if (remember.isChecked())
                    info.password   = password;
                long rowId = LoginDao.insert(LoginActivity.this, info);
                if (rowId == -1) {
                    LoginDao.update(LoginActivity.this, info);
                }
                Intent intent = new Intent(LoginActivity.this,SingleMainActivity.class);
                intent.putExtra("single_page_id",page_id);
                startActivity(intent);
                UIHandlerUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },2000);
            }
        });
    }

    @Override
    public void SaveUserInfo() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // Spaces are removed anywhere in the user name here, not only trimmed as in
                // attemptLogin, so " ab c " is saved as "abc"; this saved name is what the g_btn
                // branch of onClick queries. The password is saved whether or not remember is
                // checked.
                AppInfoUtils.getInstance().putString("user_name", mUserNameView.getText().toString().replaceAll(" ",""));
                AppInfoUtils.getInstance().putString("password", mPasswordView.getText().toString());
                AppInfoUtils.getInstance().putString("system", mPresenter.cur_system);
            }
        });
    }

    /**
     * Shows a dialog naming info.app_version that cannot be dismissed by back or an outside touch;
     * its only button opens info.app_url with a VIEW intent.
     */
    @Override
    public void ForceUpdate(final VersionInfo info) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                CustomDialog.Builder builder = new CustomDialog.Builder(LoginActivity.this);
                builder.setTitle(R.string.force_update).setMessage("最新版本：" + info.app_version + "\n为了不影响您使用，请升级到最新版本！");
                Dialog dialog = builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(info.app_url);
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                }).create();
                dialog.setCancelable(false);
                // An exception from show is printed rather than allowed to propagate out of the
                // posted runnable.
                try {
                    dialog.show();
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onGTokenSuccess(final GTokenUserInfo userInfo) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                Intent intent = new Intent(LoginActivity.this, TwoFactorAuthenticationCodeActivity.class);
                intent.putExtra("is_new", true);
                intent.putExtra("value_info",userInfo);
                startActivity(intent);
            }
        });
    }

    /**
     * Each call inflates a fresh layout and repoints verifyCodeInput at its field, so the confirm
     * button reads the field of the dialog it belongs to.
     */
    @Override
    public void showVerifyCode() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                View view = LayoutInflater.from(LoginActivity.this).inflate(R.layout.dialog_verify_code, null);
                verifyCodeInput = (AppCompatEditText) view.findViewById(R.id.login_verity_code_et);
                CustomDialog.Builder builder = new CustomDialog.Builder(LoginActivity.this);
                builder.setTitle(R.string.title_dialog).setContentView(view);
                Dialog dialog = builder.setPositiveButton(R.string.verif, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The loading dialog is shown again before the code goes to the presenter,
                        // whose next callback dismisses it.
                        showLoadingDialog(null,null);
                        mPresenter.checkVerifyCode(verifyCodeInput.getText().toString());
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
                // Not cancelable, so it closes only through its two buttons; the cancel button
                // simply dismisses without contacting the presenter.
                dialog.setCancelable(false);
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void checkVerifyCode() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * Ends any loading state and shows the presenter's error text as a short toast.
     */
    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(LoginActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads the picked suggestion's row from the adapter's cursor at the same position; nothing
     * happens when the cursor is null or the position cannot be reached.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Cursor c = mPresenter.adapter.getCursor();
        if (c != null && c.moveToPosition(position)) {
            String password = c.getString(c.getColumnIndex("password"));
            String system = c.getString(c.getColumnIndex("system"));
            // Only rows with a saved password fill the form: the password is entered, remember is
            // checked and the account type is selected, where system "CRM" picks CRM and any other
            // value, null included, picks LDAP. Checking a box fires onCheckedChanged, which also
            // updates cur_system.
            if (!TextUtils.isEmpty(password)) {
                mPasswordView.setText(password);
                remember.setChecked(true);
                if ("CRM".equals(system)) {
                    crm_account.setChecked(true);
                } else {
                    domain_account.setChecked(true);
                }
            }
        }
    }

    /**
     * Checking one box unchecks the other and sets cur_system to LDAP or CRM; unchecking does
     * nothing, so if the user clears the checked box both stay clear while cur_system keeps its
     * last value.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == domain_account) {
            if (isChecked) {
                crm_account.setChecked(false);
                mPresenter.cur_system = "LDAP";
            }
        } else if (buttonView == crm_account){
            if (isChecked) {
                domain_account.setChecked(false);
                mPresenter.cur_system = "CRM";
            }
        }
    }

    /**
     * Runs when the loading dialog is cancelled; with a pending loginCall, a new request object
     * wired to a listener on the presenter is used to cancel that call. With no pending call
     * nothing happens.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if(mPresenter.loginCall != null) {
            LoginRequestData requestData = new LoginRequestData();
            requestData.setOnNetworkListener(new LoginNetWorkListener(mPresenter, LoginResult.class, String.class));
            requestData.CancelCall(mPresenter.loginCall);
        }
    }
}
