/*
 * Drives the login screen: it sends the login request, reacts to each kind of server reply, and
 * feeds username suggestions to an auto-complete list. login() sends the credentials, the chosen
 * system and any stored verify code through UserModel, and replies come back to onSuccess or
 * onFailed. They branch on the type of the result object. A successful login stores session data
 * in AppInfoUtils. It then leads to one of three things: a forced update check, a single page, or
 * an authority fetch that finally opens the home screen. retryList holds the tag of the latest
 * request, and the verify-code callbacks read that tag to decide whether to show the code input or
 * log in again.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.widget.FilterQueryProvider;
import android.widget.SimpleCursorAdapter;

import com.gardevik.api.db.bean.VersionInfo;
import com.gardevik.api.db.dao.LoginDao;
import com.gardevik.api.result.AuthorityResult;
import com.gardevik.api.result.GTokenUserDetailResult;
import com.gardevik.api.result.LoginResult;
import com.gardevik.api.result.VersionDetailResult;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.Environment;
import com.gardevik.common.ErrorUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsBaseActivity;
import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.model.GTokenModel;
import com.gardevik.glodonmain.model.GlobalModel;
import com.gardevik.glodonmain.model.UserModel;
import com.gardevik.glodonmain.platform.view.viewImp.ILoginView;

import java.util.LinkedList;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class LoginPresenter extends AbsBasePresenter<ILoginView> implements SimpleCursorAdapter.CursorToStringConverter, FilterQueryProvider {
    /**
     * Request tags placed in retryList; within this class only SEND_CODE and CHECK_CODE are read
     * back, in the BaseResult branch of onSuccess.
     */
    private final int GET_UPDATE = 2;
    private final int SEND_CODE = 3;
    private final int CHECK_CODE = 4;
    private final int GTOKEN = 5;

    public SimpleCursorAdapter adapter;
    /**
     * Credentials are kept so that sendVerifyCode can use the username and a successful code check
     * can replay login with the same values.
     */
    private String username;
    private String password;
    /**
     * Login system sent with every login request; it starts as "LDAP" and is public so the view
     * can change it.
     */
    public String cur_system = "LDAP";

    /**
     * Handle of the login request in flight; it is set to null once a LoginResult succeeds.
     */
    public Call<ResponseBody> loginCall;

    @Override
    protected void retryOnSessionTimeOut() {

    }

    public LoginPresenter(Context context, Activity activity, ILoginView mViews) {
        super(context, activity, mViews);
    }

    //用户登录
    public void login(String username, String password) {
        try {
            this.username = username;
            this.password = password;
            // The verify code comes from AppInfoUtils, where checkVerifyCode stores it, so a login
            // replayed after a code check carries that code.
            loginCall = UserModel.login(username, password, cur_system, AppInfoUtils.getInstance().getString("verify_code"), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //从服务器获取最新版本信息
    public void CheckUpdate() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        // Clearing first leaves only this request's tag in the list, which is the element a later
        // callback polls.
        retryList.clear();
        retryList.add(GET_UPDATE);
        GlobalModel.getUpdateInfo(this);
    }

    //发送验证码
    private void sendVerifyCode() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(SEND_CODE);
        UserModel.sendVerifyCode(username, AppInfoUtils.getInstance().getString("cid"), this);
    }

    //验证验证码
    public void checkVerifyCode(String verifyCode) {
        // The code is stored before the request so that the login replayed on success reads the
        // same value.
        AppInfoUtils.getInstance().putString("verify_code", verifyCode);
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(CHECK_CODE);
        UserModel.checkVerifyCode(username, AppInfoUtils.getInstance().getString("cid"), AppInfoUtils.getInstance().getString("verify_code"), this);
    }

    /**
     * gToken验证
     */
    public void gToken(String nc_token, String nc_sig, String nc_sessionid) {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(GTOKEN);

        // The domain check uses the stored "user_name" value, not the username field set by login.
        GTokenModel.verificationDomain(AppInfoUtils.getInstance().getString("user_name"),
                nc_token, nc_sig, nc_sessionid, this);
    }

    @Override
    public void onSuccess(Object o) {
        if (o != null) {
            if (o instanceof AuthorityResult) { //获取到用户权限
                AuthorityResult authorityResult = (AuthorityResult) o;
                String newVersion = authorityResult.version;
                String oldVersion = AppInfoUtils.getInstance().getString("auto_version");
                // The authority table is rebuilt only when the server version differs from the
                // stored "auto_version". The version is saved only if the delete succeeded, so a
                // failed delete leaves the old version and the next reply tries again.
                if (!newVersion.equals(oldVersion)) {
                    if (GlobalModel.deleteAllAuthFromDB(mContext)) {
                        GlobalModel.insertAuthToDB(mContext, authorityResult.models);
                        AppInfoUtils.getInstance().putString("auto_version", newVersion);
                    }
                }
                // The dialog is dismissed and home is started after a 1000 ms delay; mActivity
                // must be an AbsBaseActivity or the cast fails.
                UIHandlerUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((AbsBaseActivity) mActivity).dismissLoadingDialog();
                        mView.StartHome();
                    }
                }, 1000);
            } else if (o instanceof LoginResult) { //登录成功
                loginCall = null;
                // Resets the shared login retry counter after a success.
                Environment.RETRY_LOGIN_TIMES = 0;
                LoginResult loginResult = (LoginResult) o;
                //保存用户id与会话信息
                AppInfoUtils.getInstance().putString("oprid", loginResult.detail.emplid);
                AppInfoUtils.getInstance().putString("domain_account", loginResult.detail.oprid);
                AppInfoUtils.getInstance().putString("sessionid", loginResult.session_id);
                AppInfoUtils.getInstance().putString("cas_token", loginResult.cas_token);
                AppInfoUtils.getInstance().putBoolean("login", true);
                // 保存用户信息
                MainApplication.userInfo = loginResult.detail;
                // MainApplication.userInfo is set before SaveUserInfo so the view can read it.
                // Then exactly one path follows: when need_force_update is "Y", CheckUpdate runs.
                // Otherwise a non-empty single_page_id opens that page. Otherwise authorities are
                // fetched after 1 s, and their AuthorityResult leads to home.
                mView.SaveUserInfo();
                //是否强制更新客户端
                if ("Y".equals(loginResult.need_force_update)) {
                    //强制更新客户端
                    CheckUpdate();
                } else if (!TextUtils.isEmpty(loginResult.single_page_id)) {
                    //启动单一页面
                    mView.StartActivity(loginResult.single_page_id);
                } else {
                    //获取权限
                    UIHandlerUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //获取用户权限
                            GlobalModel.getAuth(LoginPresenter.this);
                        }
                    }, 1000);
                }
            } else if (o instanceof VersionDetailResult) {
                VersionDetailResult result = (VersionDetailResult) o;
                VersionInfo info = result.detail;
                //有下载url，则为强制更新
                if (!TextUtils.isEmpty(info.app_url)) {
                    // The update screen is shown only when the reply carries a non-empty app_url;
                    // without one, nothing follows.
                    mView.ForceUpdate(info);
                }
            } else if (o instanceof GTokenUserDetailResult) { //gtoken验证跳转
                GTokenUserDetailResult result = (GTokenUserDetailResult) o;
                mView.onGTokenSuccess(result.detail);
            } else if (o instanceof BaseResult) { //验证码操作结果
                // The tag is removed from the list as it is read. After SEND_CODE succeeds, the
                // code input is shown. After CHECK_CODE succeeds, login runs again with the saved
                // username and password. Any other tag, such as GET_UPDATE, does nothing here.
                int type = (Integer) retryList.pollFirst();
                if (type == SEND_CODE) { //获取验证码
                    mView.showVerifyCode();
                } else if (type == CHECK_CODE) { //校验验证码
                    login(username, password);
                }
            }
        }
    }

    @Override
    public void onFailed(Object o) {
        // A LoginResult with an empty message shows the error mapped from its code. One with a
        // message and code 10042 starts sendVerifyCode instead of showing an error. Any other code
        // shows the message as sent.
        if (o instanceof LoginResult) {
            LoginResult result = (LoginResult) o;
            if (TextUtils.isEmpty(result.message)) {
                mView.RequestFailed(ErrorUtils.CheckErrorFromCode(result.code));
            } else {
                if (result.code == 10042) {
                    sendVerifyCode();
                } else {
                    mView.RequestFailed(result.message);
                }
            }
        } else if (o instanceof BaseResult) {
            // Other BaseResult failures follow the same message-or-mapped-code rule, without the
            // verify-code branch.
            BaseResult result = (BaseResult) o;
            if (TextUtils.isEmpty(result.message)) {
                mView.RequestFailed(ErrorUtils.CheckErrorFromCode(result.code));
            } else {
                mView.RequestFailed(result.message);
            }
        } else {
            // Any other failure object is shown through its toString text.
            mView.RequestFailed(o.toString());
        }
    }

    public void initData() {
        // The adapter starts with no cursor; runQuery supplies one as the user types, and its
        // "username" column is bound to text1.
        adapter = new SimpleCursorAdapter(mContext, android.R.layout.simple_list_item_1, null,
                new String[]{"username"},
                new int[]{android.R.id.text1}, -1);
        // Using this presenter as converter makes a picked suggestion fill the field with its
        // username text.
        adapter.setCursorToStringConverter(this);
        adapter.setFilterQueryProvider(this);
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        // A null cursor yields an empty string instead of a column read.
        if (cursor != null)
            return cursor.getString(cursor.getColumnIndex("username"));
        else
            return "";
    }

    @Override
    public Cursor runQuery(CharSequence constraint) {
        try {
            // An empty constraint returns a null cursor, so no suggestions appear. A query
            // exception is printed and also yields null.
            if (!TextUtils.isEmpty(constraint))
                return LoginDao.query(mContext, constraint.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
