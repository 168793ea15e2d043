/*
 * Backs a web view screen: it reads the page address from the launching intent and, on request,
 * gets one device location and sends it to the view as JSON. getLocation registers this presenter
 * with the shared LocationUtils. The listener callback then stops location updates after the first
 * non-null fix, while a null location is ignored and updates keep running.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.gardevik.common.LocationUtils;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IBlackWebView;

import java.util.HashMap;
import java.util.Map;

public class BlackWebViewPresenter extends AbsBasePresenter<IBlackWebView>
        implements AMapLocationListener {

    public String url;
    public String function;

    public BlackWebViewPresenter(Context mContext, Activity mActivity, IBlackWebView mViews) {
        super(mContext, mActivity, mViews);
        url = mActivity.getIntent().getStringExtra("url");
    }

    public void getLocation() {
        LocationUtils.getInstance().getLocation(this);
    }

    @Override
    protected void retryOnSessionTimeOut() {

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            Map<String, String> params = new HashMap<>();
            params.put("user_address", aMapLocation.getAoiName());
            // user_locate holds longitude then latitude joined by a comma, so longitude 116.3 and
            // latitude 39.9 give "116.3,39.9".
            params.put("user_locate", aMapLocation.getLongitude() + "," + aMapLocation.getLatitude() +"");
            mView.callBack(MainApplication.gson.toJson(params));
            LocationUtils.getInstance().stopLocation();
        }
    }
}
