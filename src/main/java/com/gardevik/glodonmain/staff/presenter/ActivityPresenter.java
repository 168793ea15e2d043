/*
 * Shows one activity's detail and lets the user sign up for it. The id and a "type" come from the
 * launching intent. An empty type or "101" asks for the activity detail, "102" asks for the
 * sign-up detail, and any other type sends no request. Each request records a code in retryList,
 * so retryOnSessionTimeOut can repeat it with the same choice of endpoint. A detail result is
 * stored in info with its listdata sorted. Any other BaseResult that is not a LoginResult counts
 * as sign-up success.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.ActivityInfo;
import com.gardevik.api.result.ActivityDetailResult;
import com.gardevik.api.result.LoginResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.model.ActivityModel;
import com.gardevik.glodonmain.staff.view.viewImp.IActivityView;

import java.util.Collections;
import java.util.LinkedList;

public class ActivityPresenter extends AbsBasePresenter<IActivityView> {
    public String activity_id;
    public String type;
    public ActivityInfo info;
    /**
     * These codes are stored boxed in retryList and unboxed as int when a retry runs.
     */
    private final static int GET_DETAIL = 1;
    private final static int SIGN_UP = 2;

    public ActivityPresenter(Context context, Activity activity, IActivityView mView) {
        super(context, activity, mView);

        activity_id = activity.getIntent().getStringExtra("value_info");
        type = activity.getIntent().getStringExtra("type");
    }

    public void getData() {
        if (retryList == null)
            retryList = new LinkedList<>();
        retryList.clear();
        // GET_DETAIL is recorded before the type check, so a retry takes the same branch even when
        // no request was sent.
        retryList.add(GET_DETAIL);
        if (TextUtils.isEmpty(type)) {
            ActivityModel.getActivityDetail(activity_id, this);
            return;
        }
        switch (type) {
            case "101":
                ActivityModel.getActivityDetail(activity_id, this);
                break;
            case "102":
                ActivityModel.getSignUpDetail(activity_id, this);
                break;
        }
    }

    public void signUp() {
        if (retryList == null)
            retryList = new LinkedList<>();
        retryList.clear();
        retryList.add(SIGN_UP);
        ActivityModel.setSignUp(activity_id, this);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Object value = retryList.pollFirst();
                // This branch repeats getData's choice of endpoint, so a retried detail request
                // hits the same endpoint as the first one.
                if ((int) value == GET_DETAIL) {
                    if (TextUtils.isEmpty(type)) {
                        ActivityModel.getActivityDetail(activity_id, this);
                    } else {
                        switch (type) {
                            case "101":
                                ActivityModel.getActivityDetail(activity_id, this);
                                break;
                            case "102":
                                ActivityModel.getSignUpDetail(activity_id, this);
                                break;
                        }
                    }
                } else if ((int) value == SIGN_UP) {
                    ActivityModel.setSignUp(activity_id, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        if (obj instanceof ActivityDetailResult) {
            ActivityDetailResult result = (ActivityDetailResult) obj;
            info = result.detail;
            if (info.listdata != null && info.listdata.size() > 0)
                Collections.sort(info.listdata);
            mView.finish_load();
        } else if (obj instanceof BaseResult && !(obj instanceof LoginResult)) {
            mView.success();
        }
    }

    @Override
    public void onFailed(Object obj) {
        if (obj instanceof BaseResult) {
            BaseResult result = (BaseResult) obj;
            // Code 20051 shows the server message and tells the view the activity is invalid.
            // Other BaseResult failures go to the base handling, and failures that are not a
            // BaseResult get no handling in this method.
            if (result.code == 20051) {
                mView.RequestFailed(result.message);
                mView.onInvalid();
            } else
                super.onFailed(obj);
        }
    }
}
