/*
 * Collects network details and the given location, then sends one clock-in request through
 * StaffModel, with this presenter receiving the result. The values are kept in fields so a
 * session-timeout retry resends exactly what the last clock call captured. A successful plain
 * result passes its message to the view.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.gardevik.api.result.LoginResult;
import com.gardevik.common.NetWorkUtils;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.model.StaffModel;
import com.gardevik.glodonmain.staff.view.viewImp.IClockView;

import java.util.LinkedList;

/**
 * 打卡
 *
 */
public class ClockPresenter extends AbsBasePresenter<IClockView> {

    private String network_type; //当前网络类型2G,3G,4G,WiFi
    private String tele_operator; //电信运营商
    private String ip; //手机对应网络Ip地址
    private String wifi_name; //WIFI名称
    private String mac_address; //手机mac地址
    private double longitude; //经度
    private double latitude; //纬度

    public ClockPresenter(Context context, Activity activity, IClockView mViews) {
        super(context, activity, mViews);
    }


    /**
     * 打卡
     */
    public void clock(AMapLocation locationClient) {

        // Fetched fresh on every call, overwriting the values a pending retry would use.
        network_type = NetWorkUtils.getCurrentNetworkType(mContext);
        tele_operator = NetWorkUtils.getProvider(mContext);
        ip = NetWorkUtils.getIpAddress(mContext);
        wifi_name = NetWorkUtils.getWifiSsid(mContext);
        mac_address = NetWorkUtils.getLocalMacAddressFromIp();
        longitude = locationClient.getLongitude();
        latitude = locationClient.getLatitude();

        // The retry queue keeps one entry for the request now in flight; older entries are cleared
        // first.
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(StaffModel.class);

        StaffModel.setClock(network_type, tele_operator, ip, wifi_name, mac_address, longitude, latitude, this);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                // Entries are Class objects, so this class comparison holds for each entry and
                // each one resends the clock request with the stored fields.
                Object object = retryList.pollFirst();

                if (object.getClass().equals(StaffModel.class.getClass())) {
                    StaffModel.setClock(network_type, tele_operator, ip, wifi_name, mac_address, longitude, latitude, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        // Login results are excluded so only the clock response reaches the view.
        if (obj instanceof BaseResult && !(obj instanceof LoginResult)) {
            BaseResult result = (BaseResult) obj;
            mView.success(result.message);
        }
    }
}
