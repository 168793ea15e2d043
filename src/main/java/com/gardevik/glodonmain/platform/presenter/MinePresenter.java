/*
 * Checks whether a newer app version exists for the personal ("mine") screen. CheckUpdate queues a
 * retry marker and asks for update info, and onSuccess compares the server's version string with
 * the installed version code. The view gets updateApp with the version details when the server's
 * number is higher, and finish_load otherwise.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.VersionInfo;
import com.gardevik.api.result.VersionDetailResult;
import com.gardevik.common.DeviceUtils;
import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.model.GlobalModel;
import com.gardevik.glodonmain.platform.view.viewImp.IMineView;

import java.util.LinkedList;

/**
 * Description :我的界面
 */
public class MinePresenter extends AbsBasePresenter<IMineView> {

    private VersionInfo info;

    public MinePresenter(Context mContext, Activity mActivity, IMineView mView) {
        super(mContext, mActivity, mView);
    }

    /**
     * 检测更新
     */
    public void CheckUpdate() {
        // The queued entry is the GlobalModel Class object itself, used only as a marker of which
        // request to resend.
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(GlobalModel.class);
        GlobalModel.getUpdateInfo(this);
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if (o instanceof VersionDetailResult) {
            VersionDetailResult result = (VersionDetailResult) o;
            info = result.detail;
            if (!TextUtils.isEmpty(info.app_version)) {
                int curVersion = DeviceUtils.getVersionCode();
                // Dots are removed and the remaining digits are read as one integer, so "2.1.5"
                // becomes 215, which is compared with the installed version code; the string must
                // contain only digits and dots, or Integer.valueOf throws.
                int version = Integer.valueOf(info.app_version.replaceAll("\\.", ""));
                if (curVersion < version) {
                    mView.updateApp(info);
                } else {
                    mView.finish_load();
                }
            } else {
                // An empty or missing version string is treated as no update.
                mView.finish_load();
            }
        }
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Object object = retryList.pollFirst();
                // The queued Class object's own class is Class, and GlobalModel.class.getClass()
                // is also Class, so any queued Class entry resends the update check.
                if (object.getClass().equals(GlobalModel.class.getClass())) {
                    GlobalModel.getUpdateInfo(this);
                }
            } while (retryList.size() > 0);
        }
    }
}
