/*
 * Fetches recharge tip text from the server and passes it to the view. getData records the single
 * GET_TIPS tag before the request so a session-timeout retry can send it again. onSuccess forwards
 * the tips only when the response carries a detail.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.result.RechargeTipsResult;
import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.model.RechargeModel;
import com.gardevik.glodonmain.staff.view.viewImp.IRechargeTipsView;

import java.util.LinkedList;

public class RechargeTipsPresenter extends AbsBasePresenter<IRechargeTipsView> {

    /**
     * 获取充值提示
     */
    public final int GET_TIPS = 1;

    public RechargeTipsPresenter(Context context, Activity activity, IRechargeTipsView view) {
        super(context, activity,view);
    }

    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        // Clearing keeps one tag, so a retry fetches the tips only once.
        retryList.clear();
        retryList.add(GET_TIPS);
        RechargeModel.getTips(this);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Integer object = (Integer) retryList.pollFirst();
                if (object == null) {
                    continue;
                }
                if (object == GET_TIPS) {
                    RechargeModel.getTips(this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if (o instanceof RechargeTipsResult) {
            RechargeTipsResult result = (RechargeTipsResult) o;
            // A response without detail leaves the view without any callback.
            if (result.getDetail() != null) {
                mView.onSuccess(result.getDetail().getTips());
            }
        }
    }
}
