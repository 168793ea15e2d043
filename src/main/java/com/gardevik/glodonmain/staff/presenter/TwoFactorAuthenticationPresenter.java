/*
 * Obtains the token secret and the server clock, stores both for the current user, and runs a
 * refresh counter for the displayed password. The constructor loads the user's saved
 * TwoFactorAuthInfo. The is_new flag picks GTokenModel (keyed by user name) or TwoFactorAuthModel
 * for each request. onSuccess converts either kind of reply into a TwoFactorAuthResult, saves the
 * secret with the clock offset, and passes the secret to the view's getPassword. update counts
 * calls toward max, and reset restarts the count.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.TwoFactorAuthInfo;
import com.gardevik.api.db.dao.TwoFactorAuthDao;
import com.gardevik.api.result.GTokenDetailResult;
import com.gardevik.api.result.TwoFactorAuthResult;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.model.GTokenModel;
import com.gardevik.glodonmain.model.TwoFactorAuthModel;
import com.gardevik.glodonmain.staff.view.viewImp.ITwoFactorAuthenticationView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;

public class TwoFactorAuthenticationPresenter extends AbsBasePresenter<ITwoFactorAuthenticationView> {
    private static int GET_SECRET_KEY = 1;
    private static int UPDATE_SECRET_KEY = 2;
    private static int GET_SERVICE_TIME = 3;
    public TwoFactorAuthInfo info;
    public String secret_key;
    public String code;
    /**
     * Upper bound for progress, set to 300 in the constructor.
     */
    public int max;
    public int progress;
    public boolean is_run;
    public boolean is_back;
    public boolean isNew;


    public TwoFactorAuthenticationPresenter(Context context, Activity activity, ITwoFactorAuthenticationView mViews) {
        super(context, activity, mViews);
        isNew = activity.getIntent().getBooleanExtra("is_new", false);
        ArrayList<TwoFactorAuthInfo> data = TwoFactorAuthDao.query(context, AppInfoUtils.getInstance().getString("user_name"));
        if (data != null && data.size() > 0) {
            info = data.get(0);
        } else
            info = null;
        max = 300;
        progress = 0;
    }

    public void getSecretKey() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        // retryList is never cleared in this class, so every request queued since the last replay
        // is resent on a session timeout.
        retryList.add(GET_SECRET_KEY);
        if (isNew) {
            GTokenModel.getSecretKey(AppInfoUtils.getInstance().getString("user_name"), this);
        } else
            TwoFactorAuthModel.getSecretKey(this);
    }

    public void updateSecretKey() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.add(UPDATE_SECRET_KEY);
        TwoFactorAuthModel.updateSecretKey(this);
    }

    public void getServiceTime() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.add(GET_SERVICE_TIME);
        if (isNew)
            GTokenModel.getServiceTime(AppInfoUtils.getInstance().getString("user_name"), this);
        else
            TwoFactorAuthModel.getServiceTime(this);
    }

    public void reset() {
        progress = 0;
    }

    /**
     * The password fires only once progress exceeds max. Starting from 0, the first 301 calls
     * raise progress to 301; every call after that asks the view for the password until reset sets
     * progress back to 0.
     */
    public void update() {
        if (progress > max) {
            mView.getPassword(secret_key);
        } else {
            progress++;
        }
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                int type = (int) retryList.pollFirst();
                if (type == GET_SECRET_KEY) {
                    if (isNew)
                        GTokenModel.getSecretKey(AppInfoUtils.getInstance().getString("user_name"), this);
                    else
                        TwoFactorAuthModel.getSecretKey(this);
                } else if (type == UPDATE_SECRET_KEY) {
                    TwoFactorAuthModel.updateSecretKey(this);
                } else if (type == GET_SERVICE_TIME) {
                    if (isNew)
                        GTokenModel.getServiceTime(AppInfoUtils.getInstance().getString("user_name"), this);
                    else
                        TwoFactorAuthModel.getServiceTime(this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if (o instanceof TwoFactorAuthResult || o instanceof GTokenDetailResult) {
            TwoFactorAuthResult result;
            if (o instanceof TwoFactorAuthResult)
                result = (TwoFactorAuthResult) o;
            else {
                GTokenDetailResult gTokenDetailResult = (GTokenDetailResult) o;
                // A GToken reply is copied into the same result shape, so the rest of the method
                // handles both backends alike.
                result = new TwoFactorAuthResult();
                result.code = gTokenDetailResult.code;
                result.secret = gTokenDetailResult.detail.getSecret();
                result.server_time = gTokenDetailResult.detail.getServer_time();
            }
            BigDecimal serverTime = null;
            // A reply with a secret replaces the stored one. A reply carrying only server_time
            // keeps the earlier secret_key, so a time-only fetch still saves once a secret is
            // known.
            if (!TextUtils.isEmpty(result.secret)) {
                this.secret_key = result.secret;
                serverTime = new BigDecimal(result.server_time);
            } else if (!TextUtils.isEmpty(result.server_time)) {
                serverTime = new BigDecimal(result.server_time);
            }
            if (secret_key != null && serverTime != null) {
                // Re-reads the saved row for the user, keeping the constructor's copy when the
                // query returns nothing.
                ArrayList<TwoFactorAuthInfo> data = TwoFactorAuthDao.query(mContext, AppInfoUtils.getInstance().getString("user_name"));
                if (data != null && data.size() > 0) {
                    info = data.get(0);
                }
                info.secret_key = secret_key;
                // offset of the server clock (seconds) from the local clock, in milliseconds
                info.difference_time = (int) (Double.valueOf(serverTime.toPlainString()) * 1000 - System.currentTimeMillis());
                TwoFactorAuthDao.update(mContext, info);
                mView.getPassword(secret_key);

            }
        }
    }

}
