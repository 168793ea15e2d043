/*
 * Fetches the shake data for the activity whose id arrives in the intent's value_info extra and
 * passes any ShakeResult reply straight to the view. getShake clears retryList and queues the
 * ActivityModel class object as its marker.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.result.ShakeResult;
import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.model.ActivityModel;
import com.gardevik.glodonmain.staff.view.viewImp.IShakeView;

import java.util.LinkedList;

public class ShakePresenter extends AbsBasePresenter<IShakeView> {

    private String activity_id;

    public ShakePresenter(Context context, Activity activity, IShakeView mViews) {
        super(context, activity, mViews);
        activity_id = activity.getIntent().getStringExtra("value_info");
    }

    public void getShake(){
        if (retryList == null){
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(ActivityModel.class);
        ActivityModel.getShake(activity_id,this);
    }
    @Override
    protected void retryOnSessionTimeOut() {

    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        if (obj instanceof ShakeResult){
            ShakeResult result = (ShakeResult) obj;
            mView.onSuccess(result);
        }
    }
}
