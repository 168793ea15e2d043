/*
 * Drives a main screen built around one page. The constructor turns the "single_page_id" extra
 * into page_id, and InitNav builds the home and mine tabs. checkDevice asks the server whether
 * this device is registered for two-factor auth, and onSuccess chooses which auth activity the
 * view sets for the "home" slot. retryList holds a marker, so a session timeout reissues the
 * device check.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.result.CheckTwoFactorAuthResult;
import com.gardevik.common.DeviceUtils;
import com.gardevik.common.widget.navigationbar.BottomNavigation;
import com.gardevik.common.widget.navigationbar.NavigationItem;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.model.TwoFactorAuthModel;
import com.gardevik.glodonmain.platform.view.viewImp.ISingleMainView;
import com.gardevik.glodonmain.staff.view.activity.TwoFactorAuthenticationActivity;
import com.gardevik.glodonmain.staff.view.activity.TwoFactorAuthenticationCodeActivity;

import java.util.LinkedList;

public class SingleMainPresenter extends AbsBasePresenter<ISingleMainView> {

    public NavigationItem nav_home, nav_mine;

    public SingleMainPresenter(Context context, Activity activity, ISingleMainView mViews) {
        super(context, activity, mViews);
        String page_id = activity.getIntent().getStringExtra("single_page_id");
        // Parses the last four characters as hex: an id ending in "1a2F" gives 0x1A2F = 6703. The
        // extra must be present and at least four characters long, or this throws.
        this.page_id = Integer.valueOf(page_id.substring(page_id.length() - 4), 16);
    }

    /**
     * 初始化底部导航栏
     */
    public void InitNav(BottomNavigation bn) {
        // Each tab gets its label and two drawables, with the _select variant passed before the
        // plain one.
        nav_home = new NavigationItem(mContext, mContext.getString(R.string.nav_home),
                mContext.getResources().getDrawable(R.drawable.ic_home_select),
                mContext.getResources().getDrawable(R.drawable.ic_home));
        nav_mine = new NavigationItem(mContext, mContext.getString(R.string.nav_mine),
                mContext.getResources().getDrawable(R.drawable.ic_mine_select),
                mContext.getResources().getDrawable(R.drawable.ic_mine));
        // Both items are added before initialise is called on the bar.
        bn.addItem(nav_home).addItem(nav_mine).initialise();
    }

    public int page_id;

    public void checkDevice() {
        if (retryList == null)
            retryList = new LinkedList<>();
        retryList.clear();
        retryList.add(TwoFactorAuthModel.class);
        // Sends the device IMEI with the platform string "Android"; the reply is handled in
        // onSuccess.
        TwoFactorAuthModel.checkDeviceInfo(DeviceUtils.getIMEI(), "Android", this);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        // Empties the queue, repeating the device check for a TwoFactorAuthModel marker.
        if (retryList != null && retryList.size() > 0) {
            while (true) {
                Class object = (Class) retryList.pollFirst();
                if (object != null) {
                    if (object.getSimpleName().equals(TwoFactorAuthModel.class.getSimpleName())) {
                        TwoFactorAuthModel.checkDeviceInfo(DeviceUtils.getIMEI(), "Android", this);
                    }
                }
                if (retryList.size() == 0)
                    break;
            }
        }
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if (o instanceof CheckTwoFactorAuthResult) {
            CheckTwoFactorAuthResult result = (CheckTwoFactorAuthResult) o;
            // "Y" routes to the code-entry activity; any other value routes to the setup activity.
            if (result.getIs_exist().equals("Y")) {
                mView.setActivity("home", TwoFactorAuthenticationCodeActivity.class);
            } else {
                mView.setActivity("home", TwoFactorAuthenticationActivity.class);
            }
        }
    }
}
