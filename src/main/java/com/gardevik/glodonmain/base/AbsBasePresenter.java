/*
 * Base presenter that serves as the network callback for its view. On a login result it stores the
 * session and asks the subclass to repeat the request; on a failure it turns the error into a
 * message for the view or sends the user to the login screen. The two callbacks work together
 * through UserModel.login(…, this): a session-expired code starts a silent re-login, and its
 * result comes back to onSuccess, which then calls retryOnSessionTimeOut. The attempt counter is
 * the static Environment.RETRY_LOGIN_TIMES, so every presenter shares it.
 */
package com.gardevik.glodonmain.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gardevik.api.result.LoginResult;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.Environment;
import com.gardevik.common.ErrorUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.model.UserModel;
import com.gardevik.glodonmain.platform.view.activity.LoginActivity;

import java.util.LinkedList;

/**
 * Description Presenter基类
 **/

public abstract class AbsBasePresenter<T extends IBaseViews> implements NetCallback {
    /**
     * Receives every user-facing error text through RequestFailed.
     */
    protected T mView;
    protected LinkedList<Object> retryList;
    protected Context mContext;
    /**
     * Used to start the login screen and finish itself when the session cannot be restored;
     * mContext only builds the Intent.
     */
    protected Activity mActivity;

    public AbsBasePresenter(Context context, Activity activity, T mViews) {
        this.mContext = context;
        this.mActivity = activity;
        this.mView = mViews;
    }

    @Override
    public void onSuccess(Object result) {
        // Only a LoginResult is handled here. Resetting the shared counter gives a later session
        // expiry its full set of re-login attempts again.
        if (result instanceof LoginResult) {
            Environment.RETRY_LOGIN_TIMES = 0;
            LoginResult loginResult = (LoginResult) result;
            //保存sessionId和cas_token
            AppInfoUtils.getInstance().putString("sessionid", loginResult.session_id);
            AppInfoUtils.getInstance().putString("cas_token", loginResult.cas_token);
            MainApplication.userInfo = loginResult.detail;
            // The retry runs on the UI handler 200 ms later, after the new session id and token
            // have been stored and this callback has returned.
            UIHandlerUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //重新登录成功后再次尝试请求
                    retryOnSessionTimeOut();
                }
            }, 200);
        }
    }

    @Override
    public void onFailed(Object error) {
        //给出错误提示
        if (error instanceof BaseResult) {
            BaseResult mBaseResult = (BaseResult) error;
            //自动尝试重新登录
            if (10000 == mBaseResult.code && Environment.RETRY_LOGIN_TIMES <= 3) {
                try {
                    Environment.RETRY_LOGIN_TIMES++;
                    // Credentials come from stored app info. Passing this as the callback routes
                    // the login result back into this presenter's onSuccess or onFailed.
                    UserModel.login(AppInfoUtils.getInstance().getString("user_name"),
                            AppInfoUtils.getInstance().getString("password"),
                            AppInfoUtils.getInstance().getString("system"),
                            AppInfoUtils.getInstance().getString("verify_code"),
                            this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //在其他地方登录，需要注销
            else if (10042 == mBaseResult.code) {
                try {
                    Environment.RETRY_LOGIN_TIMES++;
                    mView.RequestFailed(mBaseResult.message);
                    // NEW_TASK with CLEAR_TASK starts login in a fresh task without the current
                    // activities, and the current activity is also finished.
                    Intent I = new Intent(mContext, LoginActivity.class);
                    I.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    I.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    I.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    mActivity.startActivity(I);
                    mActivity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //对于10001未经授权的服务请求，跳转到登录界面
            else if (mBaseResult.code == 10001) {
                mView.RequestFailed(ErrorUtils.CheckErrorFromCode(mBaseResult.code));
                // On the login screen itself only the message is shown, so the screen is not
                // relaunched over itself.
                if (!(mActivity instanceof LoginActivity)) {
                    //回到登录界面
                    AppInfoUtils.getInstance().putBoolean("login", false);
                    Intent I = new Intent(mContext, LoginActivity.class);
                    I.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    I.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    I.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    mActivity.startActivity(I);
                    mActivity.finish();
                }
            }
            //返回接口给出的错误提示
            else if (!TextUtils.isEmpty(mBaseResult.message)) {
                mView.RequestFailed(mBaseResult.message);
            }
            //使用自定义错误码提示
            else if (!TextUtils.isEmpty(ErrorUtils.CheckErrorFromCode(mBaseResult.code))) {
                mView.RequestFailed(ErrorUtils.CheckErrorFromCode(mBaseResult.code));
            }
            //错误信息和自定义都为空的情况
            else {
                // Reached when both the server message and the mapped text are empty, so the empty
                // or null message is passed on unchanged.
                mView.RequestFailed(mBaseResult.message);
            }
            //其他错误提示
        } else if (error.toString().equals("timeout")) {
            mView.RequestFailed("请求超时！请稍后重试");
        } else if (error.toString().startsWith("parse")) {
            mView.RequestFailed("解析出错，请稍后重试");
        } else if (error.toString().startsWith("cancel")) {
            mView.RequestFailed("请求被取消");
        } else {
            mView.RequestFailed(error.toString());
        }
    }

    /**
     * Subclasses re-send the request that hit the session timeout. It is called on the UI handler
     * after a successful silent re-login.
     */
    protected abstract void retryOnSessionTimeOut();
}
