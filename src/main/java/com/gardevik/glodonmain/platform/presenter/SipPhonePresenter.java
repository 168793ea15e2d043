/*
 * Holds the state of a call screen, read from the launching intent: the call type, the contact,
 * and the CallWrapper found through the JaltatiaSDKManager singleton by call id. It sends no
 * requests, so the retry hook is empty.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.common.avayay.CallWrapper;
import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.platform.view.viewImp.ISipPhoneView;
import com.gardevik.glodonmain.utils.JaltatiaSDKManager;

public class SipPhonePresenter extends AbsBasePresenter<ISipPhoneView> {
    public CallWrapper callWrapper;
    public String type;
    public PlatformContactsInfo info;

    public SipPhonePresenter(Context context, Activity activity, ISipPhoneView mViews) {
        super(context, activity, mViews);
        type = activity.getIntent().getStringExtra("type");
        info = (PlatformContactsInfo) activity.getIntent().getSerializableExtra("value_info");
        // When the intent has no "call_id", id 0 is looked up.
        callWrapper = JaltatiaSDKManager.getInstance(activity).getCallWrapperByCallId(activity.getIntent().getIntExtra("call_id", 0));
    }


    @Override
    protected void retryOnSessionTimeOut() {

    }
}
