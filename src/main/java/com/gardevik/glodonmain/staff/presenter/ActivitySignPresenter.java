/*
 * Signs the user in to one activity. The id, name and type come from the intent extras
 * "value_info", "title" and "type". getSign sends the request and records it for a session-timeout
 * retry. A successful ActivitySignResult goes straight to the view. A failure with code 20057
 * shows the server message and tells the view the activity has expired. Other BaseResult failures
 * go to the base handling.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.result.ActivitySignResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.model.ActivityModel;
import com.gardevik.glodonmain.staff.view.viewImp.IActivitySignView;

import java.util.LinkedList;

public class ActivitySignPresenter extends AbsBasePresenter<IActivitySignView>{
    /**
     * Only activity_id is used here; the name and type are public fields for the view to read.
     */
    public String activity_id, activity_name, activity_type;

    public ActivitySignPresenter(Context context, Activity activity, IActivitySignView mView) {
        super(context, activity, mView);

        activity_id = activity.getIntent().getStringExtra("value_info");
        activity_name = activity.getIntent().getStringExtra("title");
        activity_type = activity.getIntent().getStringExtra("type");
    }

    public void getSign() {
        if (retryList == null)
            retryList = new LinkedList<>();
        retryList.clear();
        retryList.add(ActivityModel.class);
        ActivityModel.getSign(activity_id, this);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                // The value in each entry is not checked, so every queued entry re-sends the
                // sign-in request.
                retryList.pollFirst();
                ActivityModel.getSign(activity_id, this);
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        if (obj instanceof ActivitySignResult) {
            ActivitySignResult result = (ActivitySignResult) obj;
            mView.onSuccess(result);
        }
    }

    @Override
    public void onFailed(Object obj) {
        if (obj instanceof BaseResult) {
            BaseResult result = (BaseResult) obj;
            if (result.code == 20057){
                mView.RequestFailed(result.message);
                mView.onExpired();
            }else
                super.onFailed(obj);
        }
    }
}
