/*
 * Sends a reply text for the EMT record passed in the launching intent, together with the chosen
 * contact's domain account and name, through EMTModel.setReply. submit keeps the text and queues
 * the EMTModel class itself, so a retry after session timeout resends the same reply. contactsInfo
 * must be assigned before submit is called.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.EMTInfo;
import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.api.result.LoginResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.model.EMTModel;
import com.gardevik.glodonmain.staff.view.viewImp.IEMTReplyView;

import java.util.LinkedList;

public class EMTReplyPresenter extends AbsBasePresenter<IEMTReplyView> {
    /**
     * Set by the caller before submit; both submit and the retry dereference it.
     */
    public PlatformContactsInfo contactsInfo;
    public EMTInfo info;

    public EMTReplyPresenter(Context context, Activity activity, IEMTReplyView mViews) {
        super(context, activity, mViews);
        info = (EMTInfo) activity.getIntent().getSerializableExtra("value_info");
    }

    /**
     * Stored so the retry resends the text given to the last submit.
     */
    private String reply_idea;

    public void submit(String text) {
        reply_idea = text;

        if (retryList == null) retryList = new LinkedList<>();
        retryList.clear();
        // The queue key is the class object, which is why the retry compares by simple name.
        retryList.add(EMTModel.class);

        EMTModel.setReply(MainApplication.userInfo.domain_account, info.getId(), text, contactsInfo.domain_account, contactsInfo.empl_name, this);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Object o = retryList.pollFirst();
                // the retry queue holds the model class itself, so compare the class's own name
                String simpleName = o instanceof Class ? ((Class<?>) o).getSimpleName() : o.getClass().getSimpleName();
                if (simpleName.equalsIgnoreCase(EMTModel.class.getSimpleName())) {
                    EMTModel.setReply(MainApplication.userInfo.domain_account, info.getId(), reply_idea, contactsInfo.domain_account, contactsInfo.empl_name, this);
                }

            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        // super.onSuccess runs first. Any BaseResult other than a LoginResult counts as the reply
        // succeeding.
        if (obj instanceof BaseResult && !(obj instanceof LoginResult)) {
            mView.success();
        }
    }
}
