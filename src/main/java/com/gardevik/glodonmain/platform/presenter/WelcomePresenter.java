/*
 * Runs the startup flow. The constructor saves deep-link pageid and meetid values in
 * MainApplication. StartActivity either sends the user to login or logs in again with the stored
 * credentials. A LoginResult stores the session values and then forces an update, opens a single
 * page, or passes on to the base handler. An AuthorityResult refreshes the local auth table when
 * its version has changed and goes home after two seconds. A VersionDetailResult with a download
 * url forces an update. Any failure wipes the two-factor records and returns to login.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.gardevik.api.db.bean.VersionInfo;
import com.gardevik.api.db.dao.TwoFactorAuthDao;
import com.gardevik.api.result.AuthorityResult;
import com.gardevik.api.result.LoginResult;
import com.gardevik.api.result.VersionDetailResult;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.DeviceUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsBaseActivity;
import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.model.GlobalModel;
import com.gardevik.glodonmain.model.UserModel;
import com.gardevik.glodonmain.platform.view.viewImp.IWelcomeView;

import java.util.LinkedList;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * 启动页Presenter
 */
public class WelcomePresenter extends AbsBasePresenter<IWelcomeView> {

    /**
     * Holds the login call while it is in flight; it is set to null once a LoginResult arrives.
     */
    public Call<ResponseBody> loginCall;

    public WelcomePresenter(Context context, Activity activity, IWelcomeView mViews) {
        super(context, activity, mViews);
        Uri url = activity.getIntent().getData();
        if (url != null) {
            // Either parameter is null when the link does not carry it.
            MainApplication.scheme_page_id = url.getQueryParameter("pageid");
            MainApplication.scheme_other_id = url.getQueryParameter("meetid");
        }
    }

    /**
     * Request Code
     */

    /**
     * 获取更新信息
     */
    private final int GET_UPDATE = 2;

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            while (true) {
                Object object = retryList.pollFirst();
                // GlobalModel.class.getClass() is Class itself, so this branch matches any Class
                // entry, such as the GlobalModel marker; Integer entries fall through to the
                // GET_UPDATE check.
                if (object.getClass().equals(GlobalModel.class.getClass())) {
                    GlobalModel.getAuth(this);
                } else if ((Integer) object == GET_UPDATE) {
                    GlobalModel.getUpdateInfo(this);
                }
                if (retryList.size() == 0)
                    break;
            }
        }
    }

    /**
     * 开始登录自动跳转
     */
    public void StartActivity() {
        // With no saved login, account_level is reset and the login screen opens.
        if (!AppInfoUtils.getInstance().getBoolean("login")) {
            AppInfoUtils.getInstance().putString("account_level", "");
            mView.StartLogin();
        } else {
            if (retryList == null)
                retryList = new LinkedList<>();
            retryList.clear();
            // The marker is GlobalModel, so a timeout during this login is retried through
            // GlobalModel.getAuth.
            retryList.add(GlobalModel.class);
            try {
                loginCall = UserModel.login(AppInfoUtils.getInstance().getString("user_name")
                        , AppInfoUtils.getInstance().getString("password")
                        , AppInfoUtils.getInstance().getString("system")
                        , ""
                        , this);
            } catch (Exception e) {
                // Errors while building the call are only printed, so no screen change follows.
                e.printStackTrace();
            }
        }
    }

    private void CheckUpdate() {
        if (retryList == null)
            retryList = new LinkedList<>();
        retryList.clear();
        retryList.add(GET_UPDATE);
        GlobalModel.getUpdateInfo(this);
    }

    @Override
    public void onFailed(Object o) {
        super.onFailed(o);
        // Every failure clears the stored two-factor data before going back to login.
        TwoFactorAuthDao.deleteAll(mContext);
        mView.StartLogin();
    }

    @Override
    public void onSuccess(Object o) {
        if (o != null) {
            if (o instanceof AuthorityResult) {
                AuthorityResult authorityResult = (AuthorityResult) o;
                // The table is replaced only when the server version differs from the stored
                // auto_version. The new version is saved only if the delete succeeded, so a failed
                // delete repeats the refresh on the next launch.
                if (!authorityResult.version.equals(AppInfoUtils.getInstance().getString("auto_version"))) {
                    if (GlobalModel.deleteAllAuthFromDB(mContext)) {
                        GlobalModel.insertAuthToDB(mContext, authorityResult.models);
                        AppInfoUtils.getInstance().putString("auto_version", authorityResult.version);
                    }
                }
                // Waits 2000 ms before closing the loading dialog and opening home; mActivity must
                // be an AbsBaseActivity.
                UIHandlerUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((AbsBaseActivity) mActivity).dismissLoadingDialog();
                        mView.StartHome();
                    }
                }, 2000);
            } else if (o instanceof LoginResult) {
                loginCall = null;
                LoginResult result = (LoginResult) o;
                MainApplication.userInfo = result.detail;
                AppInfoUtils.getInstance().putString("sessionid", result.session_id);
                AppInfoUtils.getInstance().putString("oprid", result.detail.emplid);
                AppInfoUtils.getInstance().putString("domain_account", result.detail.oprid);
                AppInfoUtils.getInstance().putString("cas_token", result.cas_token);
                // An update is forced when the server says "Y" or the installed version code is
                // below 200; code 199 forces it even when the server says "N".
                if ("Y".equals(result.need_force_update) || DeviceUtils.getVersionCode() < 200) {
                    // 需要强制更新
                    CheckUpdate();
                } else {
                    // A non-empty single_page_id opens that page directly instead of taking the
                    // base success path.
                    if (!TextUtils.isEmpty(result.single_page_id)) {
                        mView.StartActivity(result.single_page_id);
                    } else {
                        super.onSuccess(o);
                    }
                }
            } else if (o instanceof VersionDetailResult) {
                VersionDetailResult result = (VersionDetailResult) o;
                VersionInfo versionInfo = result.detail;
                // An empty app_url means no update screen is shown.
                if (!TextUtils.isEmpty(versionInfo.app_url)) {
                    mView.ForceUpdate(versionInfo);
                }
            }
        }
    }
}
