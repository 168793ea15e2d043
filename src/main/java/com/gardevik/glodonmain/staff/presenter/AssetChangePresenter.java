/*
 * Sends an asset change request for the asset passed in through the launching intent, together
 * with a reason and the employee id of the chosen contact. Before the request is sent, change()
 * records AssetsModel in the inherited retryList. If the session times out,
 * retryOnSessionTimeOut() can then send the same request again. A successful response other than a
 * LoginResult tells the view through success().
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.AssetsInfo;
import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.api.result.LoginResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.model.AssetsModel;
import com.gardevik.glodonmain.sales.view.viewImp.IAssetsChangeView;

import java.util.LinkedList;

public class AssetChangePresenter extends AbsBasePresenter<IAssetsChangeView> {

    public AssetsInfo info;
    /**
     * Assigned from outside this class and read without a null check in change() and on retry, so
     * it must be set before change() is called.
     */
    public PlatformContactsInfo contactsInfo;
    /**
     * Kept so that a retry after a session timeout sends the same reason the user entered.
     */
    private String reason;

    public AssetChangePresenter(Context context, Activity activity, IAssetsChangeView mViews) {
        super(context, activity, mViews);
        info = (AssetsInfo) activity.getIntent().getSerializableExtra("value_info");
    }

    public void change(String reason) {
        this.reason = reason;
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        // The list is cleared first so it holds only this request and a retry replays exactly one
        // call.
        retryList.clear();
        retryList.add(AssetsModel.class);
        AssetsModel.setAssetsChange(info.getGld_assetid(), info.getAsset_type(), contactsInfo.emplid, reason, this);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Object object = retryList.pollFirst();
                if (object != null) {
                    if (((Class) object).getSimpleName().equals(AssetsModel.class.getSimpleName())) {
                        AssetsModel.setAssetsChange(info.getGld_assetid(), info.getAsset_type(), contactsInfo.emplid, reason, this);
                    }
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        // A LoginResult is excluded here, so only other BaseResult responses reach success().
        if (o instanceof BaseResult && !(o instanceof LoginResult)) {
            mView.success();
        }
    }
}
